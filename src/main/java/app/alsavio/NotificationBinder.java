/*
 * Fills a notification row's title from one feed item, with the kind fixed at construction
 * selecting the branch. Each branch casts the item to the one class it handles: 0 TextItem, 1
 * ImageItem, 2 VideoItem, 3 RankedItem and any other kind LinkItem. Every branch first runs the
 * base ViewBinder binding, then sets text parsed from an HTML string built out of resources and
 * item fields. Kinds other than 0 switch to a plural resource when the item's position exceeds 1,
 * and attach an avatar click handler only when a callback is given.
 */
package app.alsavio;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import app.comments4.ClickHandler;
import app.display.DisplayModeResolver;
import app.feed2.FeedItem;
import app.feed2.FeedTracker;
import app.feed2.ImageItem;
import app.feed2.LinkItem;
import app.feed2.RankedItem;
import app.feed2.TextItem;
import app.feed2.VideoItem;
import app.gallery.ClickActionListener;
import app.vote.AgreementCallback;
import mvp.ViewBinder;
import com.pelrano.memedroid.R;

public final class NotificationBinder extends ViewBinder {

    /**
     * The value is fixed per instance, and the adapter keeps one instance for each item class.
     */
    public final int kind;

    public NotificationBinder(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final void bindItem(FeedTracker r, FeedItem u, View s, NotificationViewHolder n, AgreementCallback cc) {
        switch (kind) {
            case 0:
                TextItem ne = (TextItem)u;
                super.bindItem(r, ne, s, n, cc);
                Spanned s1 = Html.fromHtml(ne.url);
                n.titleView.setText(s1);
                int pattern = ne.score;
                String pattern2 = ne.caption;
                TextView mentionInfo = n.timeView;
                // A score of 6 or a null caption hides the time label (8 is View.GONE); the
                // caption is only tested, never shown.
                if (pattern == 6 || pattern2 == null) {
                    mentionInfo.setVisibility(8);
                }
                else {
                    Resources res = mentionInfo.getContext().getResources();
                    int n2 = ne.type.ordinal();
                    // The background color comes from the type's ordinal: 0 gives comment, 1
                    // reply, 3 upload, and any other ordinal the default color.
                    int color = n2 != 0 ? n2 != 1 ? n2 != 3 ? R.color.mention_bg_default : R.color.mention_bg_upload : R.color.mention_bg_reply : R.color.mention_bg_comment;
                    mentionInfo.setBackgroundColor(res.getColor(color));
                    mentionInfo.setVisibility(0);
                    Context ctx2 = mentionInfo.getContext();
                    String label;
                    // The label follows the resolved score, not the type used for the color; a
                    // resolved value outside 0 to 4 sets null text on a visible label.
                    switch (DisplayModeResolver.resolve(pattern)) {
                        case 0:
                            label = ctx2.getString(R.string.mention_label_comment);
                            break;
                        case 1:
                            label = ctx2.getString(R.string.mention_label_reply);
                            break;
                        case 2:
                            label = ctx2.getString(R.string.mention_label_mention);
                            break;
                        case 3:
                            label = ctx2.getString(R.string.mention_label_upload);
                            break;
                        case 4:
                            label = ctx2.getString(R.string.mention_label_subscription);
                            break;
                        default:
                            label = null;
                            break;
                    }
                    mentionInfo.setText(label);
                }
                break;
            case 1:
                ImageItem tc = (ImageItem)u;
                super.bindItem(r, tc, s, n, cc);
                Context ctx = s.getContext();
                String s2 = wrapBold(tc.thumbnail);
                String s3 = wrapBold(tc.label);
                String str;
                // Position 4 gives quantity 3, which both picks the plural form and fills the last
                // format argument; a position of 1 or less uses the single string.
                if (tc.position > 1) {
                    str = ctx.getResources().getQuantityString(R.plurals.notification_comments,
                            tc.position - 1, s2, s3, tc.position - 1);
                }
                else {
                    str = ctx.getResources().getString(R.string.notification_comment_single, s2, s3);
                }
                Spanned s4 = Html.fromHtml(str);
                n.titleView.setText(s4);
                // The listener is only set here, never cleared, so with a null callback the
                // recycled view keeps any listener it had before.
                if (cc != null) {
                    n.avatarView.setOnClickListener(new ClickHandler(cc, tc, n, 3));
                }
                break;
            case 2:
                VideoItem wf = (VideoItem)u;
                super.bindItem(r, wf, s, n, cc);
                Context a = s.getContext();
                String s5 = wrapBold(wf.label);
                String str1;
                if (wf.position > 1) {
                    str1 = a.getResources().getQuantityString(R.plurals.notification_follows,
                            wf.position - 1, s5, wf.position - 1);
                }
                else {
                    str1 = a.getResources().getString(R.string.notification_upload_single, s5);
                }
                Spanned s6 = Html.fromHtml(str1);
                n.titleView.setText(s6);
                if (cc != null) {
                    n.avatarView.setOnClickListener(new ClickHandler(cc, wf, n, 4));
                }
                break;
            case 3:
                RankedItem ob = (RankedItem)u;
                super.bindItem(r, ob, s, n, cc);
                Context s7 = s.getContext();
                String s8 = wrapBold(ob.label);
                // A resolved rank of 0, 1 or 2 picks the first, second or third string, and
                // anything else picks rank_other; the chosen text is then wrapped like the label.
                int rankMode = DisplayModeResolver.resolve(ob.rank);
                String s9 = wrapBold(rankMode != 0
                        ? rankMode != 1 ? rankMode != 2 ? s7.getString(R.string.rank_other) : s7.getString(R.string.rank_third)
                        : s7.getString(R.string.rank_second) : s7.getString(R.string.rank_first));
                String str2;
                if (ob.position > 1) {
                    str2 = s7.getResources().getQuantityString(R.plurals.notification_replies,
                            ob.position - 1, s8, s9, ob.position - 1);
                }
                else {
                    str2 = s7.getResources().getString(R.string.notification_reply_single, s8, s9);
                }
                Spanned s10 = Html.fromHtml(str2);
                n.titleView.setText(s10);
                if (cc != null) {
                    n.avatarView.setOnClickListener(new ClickHandler(cc, ob, n, 5));
                }
                break;
            default:
                LinkItem ab = (LinkItem)u;
                super.bindItem(r, ab, s, n, cc);
                Context c = s.getContext();
                String s11 = wrapBold(ab.link);
                String str3;
                if (ab.position > 1) {
                    str3 = c.getResources().getQuantityString(R.plurals.notification_uploads,
                            ab.position - 1, s11, ab.position - 1);
                }
                else {
                    str3 = c.getResources().getString(R.string.notification_follow_single, s11);
                }
                Spanned s12 = Html.fromHtml(str3);
                n.titleView.setText(s12);
                if (cc != null) {
                    // Unlike the other branches, this one uses ClickActionListener and does not
                    // pass the view holder.
                    n.avatarView.setOnClickListener(new ClickActionListener(cc, 6, ab, false));
                }
                break;
        }
    }
}
