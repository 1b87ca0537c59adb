/*
 * Binds PostItem rows for a RecyclerView. Each row shows a thumbnail URL derived from the user's
 * image, the user's name, one of three vote states, a score and a comment count, and it gets new
 * ClickHandlers on every bind. Data sits in the items list, whose size is the item count, and
 * clicks reach the PostLoader through presenter.presenter.
 */
package app.comments4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.imageloading.ImageRequest;
import app.subscriptions.BaseListFragment;
import app.util.CommonUtils;
import app.share.ShareUtils;
import meme.model.UserInfo;

import java.util.ArrayList;
import com.pelrano.memedroid.R;

public final class PostAdapter extends RecyclerView.Adapter {
    public final BaseListFragment presenter;
    /**
     * A raw list; onBindViewHolder casts each element to PostItem, so only PostItems may be put in
     * it.
     */
    public final ArrayList items = new ArrayList();

    public PostAdapter(BaseListFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final PostViewHolder holder = (PostViewHolder) viewHolder;
        Context context = holder.itemView.getContext();
        PostItem postItem = (PostItem) items.get(position);
        UserInfo user = postItem.post;
        ImageLoader imageLoader = ImageLoader.getInstance(context);

        String imageUrl = ((String) user.image.target);
        String thumbnailUrl;
        String imageUrl2;
        int dotIndex;

        // A null image URL is passed to load as null, without any suffix.
        if (imageUrl == null) {
            thumbnailUrl = null;
        } else {
            imageUrl2 = imageUrl;
            // lastIndexOf(46) finds the last '.' character.
            dotIndex = imageUrl.lastIndexOf(46);

            // Insert the small-thumbnail suffix before a short file extension.
            if (dotIndex != -1 && imageUrl.length() - dotIndex <= 5) {
                // For example, pics/cat.jpeg has length 13 and its last dot at index 8; 13 - 8 =
                // 5, so it becomes pics/cat_thumb_s.jpeg. host.com/img has its dot at index 4 and
                // 12 - 4 = 8, so it is loaded unchanged.
                imageUrl2 = imageUrl.substring(0, dotIndex) + "_thumb_s" + imageUrl.substring(dotIndex, imageUrl.length());
            }

            thumbnailUrl = imageUrl2;
        }

        ImageRequest imageRequest = imageLoader.load(thumbnailUrl);
        ImageView source = holder.thumbnailView;
        imageRequest.into(source, null);

        // thumbnailUrl is reused here to hold the display name.
        thumbnailUrl = user.name;
        holder.titleView.setText(thumbnailUrl);


        View voteView;
        View messageView;


        // Rows are recycled, so each branch sets the visibility of both the vote container and the
        // message view. isSelected hides both, an upvoted item hides the vote container and shows
        // the message, and any other item shows a clickable vote container.
        if (user.isSelected) {
            voteView = holder.voteContainer;
            voteView.setVisibility(View.INVISIBLE);
            voteView.setClickable(false);

            messageView = holder.messageView;
            messageView.setVisibility(View.GONE);
        } else if (postItem.upvoted) {
            voteView = holder.voteContainer;
            voteView.setVisibility(View.INVISIBLE);

            messageView = holder.messageView;
            messageView.setVisibility(View.VISIBLE);
        } else {
            View messageContainer = holder.messageView;
            messageContainer.setVisibility(View.GONE);

            View voteContainer = holder.voteContainer;
            voteContainer.setClickable(true);
            voteContainer.setVisibility(View.VISIBLE);

            boolean isHidden = user.isHidden;
            ImageView voteIcon = holder.voteIcon;

            // The icon follows isHidden, the same flag that VoteListener sets and clears through
            // PostLoader.
            if (isHidden) {
                voteIcon.setImageResource(R.drawable.ic_vote_up);
            } else {
                voteIcon.setImageResource(R.drawable.ic_vote_down);
            }
        }

        // A negative value hides the score view; a non-negative value shows it again on a reused
        // row.
        int commentCount = user.width;
        thumbnailUrl = String.valueOf(commentCount);
        TextView scoreView;
        TextView commentCountView;

        if (commentCount >= 0) {
            scoreView = holder.scoreView;
            scoreView.setText(thumbnailUrl);
            scoreView.setVisibility(View.VISIBLE);
        } else {
            scoreView = holder.scoreView;
            scoreView.setVisibility(View.GONE);
        }

        // dotIndex is reused for the comment count, which is shown one higher when isHidden is
        // set, so a height of 4 reads 5.
        dotIndex = user.height;

        if (dotIndex >= 0) {
            String commentText;

            if (user.isHidden) {
                commentText = String.valueOf(dotIndex + 1);
            } else {
                commentText = String.valueOf(dotIndex);
            }

            commentCountView = holder.commentCountView;
            commentCountView.setText(commentText);
            commentCountView.setVisibility(View.VISIBLE);
        } else {
            commentCountView = holder.commentCountView;
            commentCountView.setVisibility(View.GONE);
        }

        View voteView1 = holder.voteContainer;
        // New handlers are made on each bind so that a recycled row's listeners point at the item
        // now bound: action 0 goes on the vote container and action 1 on the thumbnail.
        ClickHandler clickHandler = new ClickHandler(this, user, postItem, holder);
        voteView1.setOnClickListener(clickHandler);

        ImageView thumbnailView = holder.thumbnailView;
        clickHandler = new ClickHandler(this, postItem, holder);
        thumbnailView.setOnClickListener(clickHandler);

        String description = user.description;
        ImageView avatarView = holder.avatarView;
        ShareUtils.load(avatarView, description);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = CommonUtils.inflateLayout(viewGroup, R.layout.item_post, viewGroup, false);
        return new PostViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
