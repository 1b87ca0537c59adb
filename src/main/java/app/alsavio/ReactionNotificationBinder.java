/*
 * Binds the two reaction-style rows: kind 0 casts the item to DetailedItem and any other kind
 * casts it to SocialItem. Both branches run the base binding and build an HTML string from
 * resources. That string switches to a plural form, with position − 1 as its quantity, when
 * position exceeds 1. The parsed text goes through an EmoticonSpanner instead of being set on the
 * title directly.
 */
package app.alsavio;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import app.comments4.ClickHandler;
import app.emoticon.EmoticonSpanner;
import app.feed2.DetailedItem;
import app.feed2.FeedItem;
import app.feed2.FeedTracker;
import app.feed2.SocialItem;
import app.vote.AgreementCallback;
import com.pelrano.memedroid.framework.App;
import mvp.ViewBinder;
import com.pelrano.memedroid.R;

public final class ReactionNotificationBinder extends ViewBinder {

    public final int kind;
    /**
     * It is created on the first bind from the application's component and reused by every later
     * bind of this instance. The application context must be an App, or the cast fails.
     */
    public EmoticonSpanner htmlFormatter;

    public ReactionNotificationBinder(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final void bindItem(FeedTracker r, FeedItem u, View s, NotificationViewHolder n, AgreementCallback cc) {
        switch (kind) {
            case 0:
                DetailedItem ua = (DetailedItem)u;
                super.bindItem(r, ua, s, n, cc);
                Context a = s.getContext();
                if (htmlFormatter == null)
                    htmlFormatter =
                            ((App)a.getApplicationContext()).appComponent.createNetworkClient();
                String s2 = wrapBold(ua.description);
                String s3 = wrapBold(ua.label);
                String str;
                if (ua.position > 1) {
                    str = a.getResources().getQuantityString(R.plurals.notification_reactions,
                            ua.position - 1, s2, s3, ua.position-1);
                }
                else {
                    str = a.getResources().getString(R.string.notification_reaction_single, s2, s3);
                }
                Spanned s1 = Html.fromHtml(str);
                htmlFormatter.setEmoticonText(n.titleView, s1);
                if (cc != null) {
                    n.avatarView.setOnClickListener(new ClickHandler(cc, ua, n, 2));
                }
                break;
            default:
                SocialItem uc = (SocialItem)u;
                super.bindItem(r, uc, s, n, cc);
                Context a1 = s.getContext();
                if (htmlFormatter == null)
                    htmlFormatter =
                            ((App) a1.getApplicationContext()).appComponent.createNetworkClient();
                String s4 = wrapBold(uc.author);
                // The handle gets literal double quotes around it before wrapBold is applied.
                String s5 = wrapBold("\"" + uc.handle + "\"");
                String str1;
                if (uc.position > 1) {
                    str1 = a1.getResources().getQuantityString(R.plurals.notification_reactions_other,
                            uc.position - 1, s4, s5, uc.position - 1);
                }
                else {
                    str1 = a1.getResources().getString(R.string.notification_reaction_other, s4, s5);
                }
                Spanned s6 = Html.fromHtml(str1);
                htmlFormatter.setEmoticonText(n.titleView, s6);
                if (cc != null) {
                    n.avatarView.setOnClickListener(new ClickHandler(cc, uc, n, 6));
                }
                break;
        }
    }
}
