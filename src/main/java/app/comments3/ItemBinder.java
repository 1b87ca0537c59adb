/*
 * Fills comment rows from PostItem data and drives the fade animations of each row's actions view.
 * bindHolder runs the shared bindItem step (name, text, score, age, avatar, icons, vote areas,
 * click listeners, highlight) and then adds layout-specific colours and visibility for compact and
 * expanded holders. Which row has its actions open is tracked in expandedId; animateVisibility,
 * fadeOut and the fade listeners keep it and each item's state in step. The weak pendingAction
 * lets the last scheduled callback be run at once, before a new toggle or an icon action.
 */
package app.comments3;

import com.pelrano.memedroid.R;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelrano.memedroid.framework.App;

import java.lang.ref.WeakReference;

import app.emoticon.EmoticonSpanner;
import app.alsavio.VidassoCache;
import app.media.MediaTaskHandler;
import app.model.TreeNode;
import app.ui.toast.ToastLongClickListener;
import app.util.CommonUtils;
import app.results.ResultCache;
import app.display.DisplayModeResolver;
import app.image.ImageLoader;
import app.share.ShareUtils;

public final class ItemBinder {
    public int animationToken;
    /**
     * Node id of the row whose actions view is open or opening, and -1 after fadeOut. bindItem
     * keeps the actions view visible only for this id, so the open state survives view recycling.
     */
    public long expandedId;
    public final MediaTaskHandler mediaHandler;
    /**
     * When true, bindItem attaches no click listeners and hides and disables the vote areas,
     * bindTitle never shows the collapsed label, and expanded rows hide their content area.
     */
    public boolean readOnly;
    /**
     * Holds the last delayed callback queued by FadeInListener; the weak reference means the
     * binder alone does not keep the runnable alive.
     */
    public WeakReference pendingAction;
    public final EmoticonSpanner settings;
    public final VidassoCache voteHelper;

    public ItemBinder(FragmentActivity activity) {
        VidassoCache voteHelper = new VidassoCache(activity);
        this.animationToken = Integer.MIN_VALUE;
        // The activity's application context is cast to App, so the binder can only be built
        // inside that application class.
        this.settings = ((App) activity.getApplicationContext()).appComponent.createNetworkClient();
        this.voteHelper = voteHelper;
        this.mediaHandler = new MediaTaskHandler(activity, new ResultCache());
    }

    /**
     * Chooses the next animation from the item's state. Every row other than the expanded one is
     * treated as state 1, whatever its own state. The pending callback runs first so a scheduled
     * action finishes before the new toggle. A resolved action of 0 fades the actions in, 3 fades
     * them out, and any other value does nothing.
     */
    public final void animateVisibility(ItemViewHolder itemViewHolder, PostItem postItem) {
        int i2 = postItem.state;
        int i3 = i2;
        // With expandedId 5, a tap on node 7 in state 4 is resolved as state 1, so node 7 is
        // handled as closed rather than as open.
        if (this.expandedId != postItem.post.nodeId) {
            if (i2 != 1) {
                i3 = 1;
            }
        }
        runPendingAction();
        switch (DisplayModeResolver.resolveAction(i3)) {
            case 0:
                // Recorded before the animation starts, so a rebind during the fade already sees
                // this row as the open one.
                this.expandedId = postItem.post.nodeId;
                itemViewHolder.actionsView.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(300L);
                alphaAnimation.setAnimationListener(new FadeInListener(this, postItem, itemViewHolder));
                itemViewHolder.actionsView.startAnimation(alphaAnimation);
                return;
            case 3:
                fadeOut(itemViewHolder, postItem);
                return;
            default:
                return;
        }
    }

    /**
     * The holder's class decides the branch: a CompactViewHolder gets its own colour set and a
     * divider only when the node has children, and every other holder is cast to
     * ExpandedViewHolder. Both branches call bindItem first and then override the text and
     * background colours it left.
     */
    public final void bindHolder(ItemViewHolder itemViewHolder, int i, PostItem postItem, PostActionsListener postActionsListener) {
        VidassoCache vidassoCache = this.voteHelper;
        if (itemViewHolder instanceof CompactViewHolder) {
            CompactViewHolder compactViewHolder = (CompactViewHolder) itemViewHolder;
            bindItem(compactViewHolder, postItem, postActionsListener);
            Resources resources = compactViewHolder.itemView.getContext().getResources();
            int titleColor = resources.getColor(R.color.filter_label_on);
            TreeNode treeNode = postItem.post;
            int backgroundColor;
            int timeColor;
            // Colour priority: a node matching the account wins over a locked node, which wins
            // over the default colours.
            if (vidassoCache.matchesAccount(treeNode)) {
                backgroundColor = resources.getColor(R.color.comment_bg_own);
                timeColor = resources.getColor(R.color.comment_time_own);
            } else if (treeNode.isLocked) {
                backgroundColor = resources.getColor(R.color.comment_bg_locked);
                timeColor = resources.getColor(R.color.comment_time_locked);
            } else {
                backgroundColor = resources.getColor(R.color.accent);
                timeColor = resources.getColor(R.color.comment_time_highlight);
            }
            compactViewHolder.titleView.setTextColor(titleColor);
            compactViewHolder.timeView.setTextColor(timeColor);
            compactViewHolder.backgroundView.setBackgroundColor(backgroundColor);
            if (treeNode.children.isEmpty()) {
                compactViewHolder.divider.setVisibility(View.GONE);
            } else {
                compactViewHolder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            ExpandedViewHolder expandedViewHolder = (ExpandedViewHolder) itemViewHolder;
            bindItem(expandedViewHolder, postItem, postActionsListener);
            Resources view3 = expandedViewHolder.itemView.getContext().getResources();
            int color = view3.getColor(R.color.comment_tag_text);
            TreeNode treeNode2 = postItem.post;
            int titleColor;
            int timeColor;
            if (vidassoCache.matchesAccount(treeNode2)) {
                titleColor = view3.getColor(R.color.comment_text_hidden);
                timeColor = view3.getColor(R.color.comment_text_hidden);
            } else if (treeNode2.isLocked) {
                titleColor = view3.getColor(R.color.comment_bg_locked);
                timeColor = view3.getColor(R.color.comment_bg_locked);
            } else {
                titleColor = view3.getColor(R.color.comment_text_deleted);
                timeColor = view3.getColor(R.color.comment_text_deleted);
            }
            expandedViewHolder.titleView.setTextColor(titleColor);
            expandedViewHolder.timeView.setTextColor(timeColor);
            expandedViewHolder.backgroundView.setBackgroundColor(color);
            // The footer is hidden for children that rebuildItems marked hidden because the filter
            // rejected them.
            expandedViewHolder.footer.setVisibility(postItem.hidden ? View.GONE : View.VISIBLE);
            // parentItem is the item of the node's root, set when PostListAdapter.getOrCreateItem
            // created the item; expanded rows are only used for nodes that have a root.
            PostItem postItem2 = postItem.parentItem;
            // Only the last reply in a group shows the content area with reply controls and no
            // divider, and only outside read-only mode; other replies show the divider instead.
            if (postItem.lastInRow && !this.readOnly) {
                expandedViewHolder.contentArea.setVisibility(View.VISIBLE);
                expandedViewHolder.replyDivider.setVisibility(treeNode2.isFull() ? View.VISIBLE : View.GONE);
                // This branch decides the reply divider's final visibility: hidden when the node
                // is full, otherwise shown, with the root item's selected flag choosing between
                // the reply button and the downvote button.
                if (treeNode2.isFull()) {
                    expandedViewHolder.replyDivider.setVisibility(View.GONE);
                } else {
                    expandedViewHolder.replyDivider.setVisibility(View.VISIBLE);
                    boolean selected = postItem2.selected;
                    expandedViewHolder.downvoteButton.setVisibility(selected ? View.GONE : View.VISIBLE);
                    expandedViewHolder.replyButton.setVisibility(selected ? View.VISIBLE : View.GONE);
                }
                expandedViewHolder.downvoteButton.setOnClickListener(new ActionClickListener(postActionsListener, postItem, 3));
                expandedViewHolder.upvoteButton.setOnClickListener(new ActionClickListener(postItem, postActionsListener, 4));
                expandedViewHolder.divider.setVisibility(View.GONE);
            } else {
                expandedViewHolder.divider.setVisibility(View.VISIBLE);
                expandedViewHolder.contentArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * View type 0, which getItemViewType returns for nodes without a root, inflates the compact
     * layout and fills the inherited view fields here, because CompactViewHolder's constructor
     * does not. Any other type gets the expanded layout, whose holder finds its own views.
     */
    public static ItemViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            View compactVar = CommonUtils.inflateLayout(viewGroup, R.layout.item_comment_compact, viewGroup, false);
            CompactViewHolder compactViewHolder = new CompactViewHolder(compactVar);
            compactViewHolder.upvoteArea = compactVar.findViewById(R.id.compact_upvote_area);
            compactViewHolder.downvoteArea = compactVar.findViewById(R.id.compact_downvote_area);
            compactViewHolder.pinnedIcon = compactVar.findViewById(R.id.compact_pinned_icon);
            compactViewHolder.lockedIcon = compactVar.findViewById(R.id.compact_locked_icon);
            compactViewHolder.deletedIcon = compactVar.findViewById(R.id.compact_deleted_icon);
            compactViewHolder.actionsView = compactVar.findViewById(R.id.compact_actions_view);
            compactViewHolder.backgroundView = compactVar.findViewById(R.id.compact_background_view);
            compactViewHolder.titleView = compactVar.findViewById(R.id.compact_title_view);
            compactViewHolder.bodyView = compactVar.findViewById(R.id.compact_body_view);
            compactViewHolder.timeView = compactVar.findViewById(R.id.compact_time_view);
            compactViewHolder.scoreView = compactVar.findViewById(R.id.compact_score_view);
            compactViewHolder.avatarView = compactVar.findViewById(R.id.compact_avatar_view);
            compactViewHolder.avatarBorderView = compactVar.findViewById(R.id.compact_avatar_border_view);
            compactViewHolder.clickArea = compactVar.findViewById(R.id.compact_click_area);
            compactViewHolder.divider = compactVar.findViewById(R.id.compact_divider);
            return compactViewHolder;
        }
        return new ExpandedViewHolder(CommonUtils.inflateLayout(viewGroup, R.layout.item_comment_expanded, viewGroup, false));
    }

    /**
     * z2 plays the pop-in animation and keeps the view enabled even when it is not clickable. z3
     * switches between visible and invisible, keeping the space. z alone enables the view and
     * makes it clickable. For example, an area the user already voted on, with z false, is shown,
     * animated and enabled, but cannot be clicked.
     */
    public static void setViewState(View view, boolean z, boolean z2, boolean z3) {
        if (z2) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.pop_in));
        } else {
            view.clearAnimation();
        }
        view.setVisibility(z3 ? View.VISIBLE : View.INVISIBLE);
        view.setEnabled(z2 | z);
        view.setClickable(z);
    }

    /**
     * Runs the last queued callback at once if it is still reachable. The reference is left in
     * place, so a later call can run the same runnable again, and its delayed post on the actions
     * view still fires.
     */
    public final void runPendingAction() {
        Runnable reference = null;
        WeakReference weakReference = this.pendingAction;
        if (weakReference != null) {
            reference = (Runnable) weakReference.get();
        }
        if (reference != null) {
            reference.run();
        }
    }

    /**
     * Does nothing unless this item's node is the open one. expandedId is cleared before
     * animating, so a rebind during the fade already treats the row as closed. The actions view is
     * made visible for the fade, and FadeOutListener hides it at the end.
     */
    public final void fadeOut(ItemViewHolder itemViewHolder, PostItem postItem) {
        if (postItem.post.nodeId != this.expandedId) {
            return;
        }
        this.expandedId = -1L;
        itemViewHolder.actionsView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300L);
        alphaAnimation.setAnimationListener(new FadeOutListener(itemViewHolder, postItem));
        itemViewHolder.actionsView.startAnimation(alphaAnimation);
    }

    /**
     * The node id is stored on the holder first, because the fade and highlight listeners compare
     * against it to skip work on a recycled holder.
     */
    public final void bindItem(ItemViewHolder itemViewHolder, PostItem postItem, PostActionsListener postActionsListener) {
        PostItem postItem2 = postItem;
        TreeNode treeNode = postItem2.post;
        itemViewHolder.boundNodeId = treeNode.nodeId;
        TextView titleView = itemViewHolder.titleView;
        titleView.setText(treeNode.displayName);
        bindTitle(itemViewHolder.bodyView, postItem2);
        TreeNode node2 = postItem2.post;
        // Score is position * 2 - depth: position 7 and depth 10 give "+4", and position 2 and
        // depth 10 give "-6". Only positive values get a plus sign.
        int i2 = node2.position * 2 - node2.depth;
        itemViewHolder.scoreView.setText((i2 > 0 ? "+" : "") + i2);
        // position > depth - position is the same test as a positive score, e.g. 7 > 3 for the
        // "+4" case, so zero gets the negative colour.
        itemViewHolder.scoreView.setTextColor(node2.position > node2.depth - node2.position ? ShareUtils.positiveColor : ShareUtils.negativeColor);
        TextView timeView = itemViewHolder.timeView;
        long updatedAt = node2.updatedAt;
        MediaTaskHandler mediaTaskHandler = this.mediaHandler;
        timeView.setText(mediaTaskHandler.formatElapsed(System.currentTimeMillis(), updatedAt));
        RoundedImageView avatarView = itemViewHolder.avatarView;
        RoundedImageView avatarBorderView = itemViewHolder.avatarBorderView;
        ImageLoader forContext = ImageLoader.forContext(avatarView.getContext());
        String text = node2.text;
        if (text != null) {
            // 46 is the '.' character. For "a/b.jpg" the last dot is 4 characters from the end, so
            // the avatar loads "a/b_thumb_s.jpg"; a text whose last dot is more than 5 characters
            // from the end, or with no dot, is loaded unchanged.
            int i6 = text.lastIndexOf(46);
            // the thumbnail suffix goes in front of a short file extension
            if (i6 != -1 && text.length() - i6 <= 5) {
                text = text.substring(0, i6) + "_thumb_s" + text.substring(i6, text.length());
            }
        }
        forContext.load(text).into(avatarView, null);
        Resources resources7 = avatarView.getContext().getResources();
        VidassoCache vidassoCache = this.voteHelper;
        int i9 = vidassoCache.matchesAccount(node2) ? resources7.getColor(R.color.comment_bg_own) : node2.isLocked ? resources7.getColor(R.color.comment_bg_locked) : resources7.getColor(R.color.comment_border_default);
        avatarView.setBorderColor(i9);
        // The outer border repeats the same colour at alpha 85 of 255, giving a translucent ring
        // around the avatar.
        avatarBorderView.setBorderColor(Color.argb(85, Color.red(i9), Color.green(i9), Color.blue(i9)));
        View upvoteArea = itemViewHolder.upvoteArea;
        View downvoteArea = itemViewHolder.downvoteArea;

        // viewType 1 marks the up area as voted and 2 the down area; PostItem starts at 3, which
        // is neither, so both areas start unvoted.
        int viewType = postItem2.viewType;
        boolean upvoted = viewType == 1;
        boolean downvoted = viewType == 2;
        int i10 = !upvoted && !downvoted ? 0 : 1;
        boolean matchesAccount = vidassoCache.matchesAccount(node2);
        // The vote areas are clickable only for a node that does not match the account, is not
        // edited, has isDeleted set and no existing vote, and only outside read-only mode.
        boolean z2 = !matchesAccount && !node2.isEdited && i10 == 0 && !this.readOnly && node2.isDeleted;
        // The vote areas' state is set after their click listeners below, which make them clickable.
        boolean votesShown = !node2.isEdited && !matchesAccount && !this.readOnly;
        matchesAccount = vidassoCache.matchesAccount(node2);
        boolean isPinned = node2.isPinned;
        boolean showDeleted = !matchesAccount && node2.isDeleted;
        boolean z5 = !matchesAccount && node2.isDeleted;
        // On rebind the actions view stays open only for the expanded node, and only when that row
        // shows the deleted, pinned or locked icon.
        boolean z6 = node2.nodeId == this.expandedId && (showDeleted || isPinned || z5);
        itemViewHolder.actionsView.setVisibility(z6 ? View.VISIBLE : View.GONE);
        itemViewHolder.pinnedIcon.setVisibility(isPinned ? View.VISIBLE : View.GONE);
        itemViewHolder.lockedIcon.setVisibility(z5 ? View.VISIBLE : View.GONE);
        View deletedIcon = itemViewHolder.deletedIcon;
        if (showDeleted) {

            deletedIcon.setVisibility(View.VISIBLE);

        } else{
            deletedIcon.setVisibility(View.GONE);

        }
        // Listeners are created anew on every bind, so each one holds the item and holder of the
        // current binding.
        if (!this.readOnly) {
            itemViewHolder.avatarView.setOnClickListener(new ActionClickListener(postActionsListener, postItem2, 0));
            // Both clickArea and actionsView use ActionClickListener2; the argument order picks
            // its mode, with (binder, item, holder) giving kind 0 and (binder, holder, item)
            // giving kind 1.
            itemViewHolder.clickArea.setOnClickListener(new ActionClickListener2(this, postItem2, itemViewHolder));
            itemViewHolder.upvoteArea.setOnClickListener(new ActionClickListener(postItem2, postActionsListener, 1));
            itemViewHolder.downvoteArea.setOnClickListener(new ActionClickListener(postItem2, postActionsListener, 2));
            // The icons' option codes are fixed here: locked icon 0, deleted icon 1, pinned icon
            // 2.
            itemViewHolder.lockedIcon.setOnClickListener(new OptionClickListener(this, postActionsListener, postItem, 0));
            itemViewHolder.deletedIcon.setOnClickListener(new OptionClickListener(this, postActionsListener, postItem, 1));
            itemViewHolder.pinnedIcon.setOnClickListener(new OptionClickListener(this, postActionsListener, postItem, 2));
            itemViewHolder.actionsView.setOnClickListener(new ActionClickListener2(this, itemViewHolder, postItem2));
            Context context = itemViewHolder.itemView.getContext();
            itemViewHolder.deletedIcon.setOnLongClickListener(new ToastLongClickListener(context.getString(R.string.comment_deleted_hint)));
            itemViewHolder.pinnedIcon.setOnLongClickListener(new ToastLongClickListener(context.getString(R.string.avatar_option_change)));
            itemViewHolder.lockedIcon.setOnLongClickListener(new ToastLongClickListener(context.getString(R.string.comment_locked_hint)));
        }
        setViewState(upvoteArea, z2, upvoted, votesShown);
        setViewState(downvoteArea, z2, downvoted, votesShown);
        // A highlight plays only once: the flag is cleared here, so later rebinds set a
        // transparent background. The one-second animation fades from the own-comment colour to
        // the label colour.
        if (!postItem2.highlight) {
            itemViewHolder.itemView.setBackgroundColor(0);
        } else {
            postItem2.highlight = false;
            long j = itemViewHolder.boundNodeId;
            Object obj = itemViewHolder.itemView.getContext().getResources().getColor(R.color.comment_bg_own);
            Object obj2 = itemViewHolder.itemView.getContext().getResources().getColor(R.color.filter_label_on);
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), obj, obj2);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(1000L);
            animator.addUpdateListener(new HighlightAnimatorListener(j, itemViewHolder));
            animator.start();
        }
    }

    /**
     * Chooses one of three texts from the node's flags: the deleted label when isDeleted is false;
     * the collapsed label for an unread item scoring below -20 outside read-only mode; otherwise
     * the node's imageUrl with emoticons. ActionClickListener2 calls this again after marking an
     * item read, which moves the item out of the second case.
     */
    public final void bindTitle(TextView textView, PostItem postItem) {
        CharSequence charSequence;
        TreeNode treeNode = postItem.post;
        if (!treeNode.isDeleted) {
            textView.setText(textView.getContext().getString(R.string.comment_label_deleted));
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.comment_label_deleted_text));
        } else if (!postItem.read && treeNode.position * 2 - treeNode.depth < -20 && !this.readOnly) {
            textView.setText(textView.getContext().getString(R.string.comment_label_locked));
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.comment_label_default_text));
        } else {
            charSequence = treeNode.imageUrl;
            TreeNode node = treeNode.root;
            // When the parent is not the thread root, the text gets the parent's name and a colon
            // in the accent colour in front, e.g. "name:" followed by the body.
            if (node != null && !node.equals(treeNode.parent) && treeNode.parent != null) {
                Spanned spanned = Html.fromHtml(ShareUtils.formatColoredName(textView.getContext(), treeNode.parent.displayName + ":", R.color.accent));
                charSequence = new SpannableStringBuilder(spanned).append(charSequence);
            }
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.comment_label_locked_text));
            settings.setEmoticonText(textView, charSequence);
        }
    }
}
