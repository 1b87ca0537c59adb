package app.share;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Small view helpers shared by the list, profile and upload screens: score colours, number
 * formatting, coloured or linked HTML snippets, the share text and image loading into views.
 * The text helpers reuse {@link app.list.ShareUtils}.
 */
public final class ShareUtils {

    /** Colour of positive scores and votes. */
    public static final int positiveColor = app.list.ShareUtils.COLOR_GREEN;
    /** Colour of negative scores and votes. */
    public static final int negativeColor = app.list.ShareUtils.COLOR_RED;
    public static final int colorPositive = positiveColor;
    public static final int colorNegative = negativeColor;
    public static final int highScoreColor = positiveColor;
    public static final int lowScoreColor = negativeColor;

    private ShareUtils() {
    }

    /** The text shared when the user recommends the app, with the user's share link. */
    public static String getShareText(Activity activity) {
        return app.list.ShareUtils.buildShareText(activity);
    }

    /** Groups thousands with spaces, e.g. 1234567 gives "1 234 567". */
    public static String formatNumber(int number) {
        return app.list.ShareUtils.formatNumber(number);
    }

    public static String formatCount(int count) {
        return formatNumber(count);
    }

    /** HTML of name in the colour of the given colour resource. */
    public static String formatColoredName(Context context, String name, int colorRes) {
        return app.list.ShareUtils.colorText(context, name, colorRes);
    }

    /** HTML link showing text and pointing at the URL held by the string resource. */
    public static String applyLinkStyle(Context context, String text, int urlRes) {
        String url = context.getString(urlRes);
        return "<a href='" + url + "'>" + text + "</a>";
    }

    /** Loads the image at url into view; a null or empty url clears the view. */
    public static void load(ImageView view, String url) {
        if (url == null || url.length() == 0) {
            Glide.clear(view);
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view.getContext()).load(core.ApiClientProvider.pointAtServer(url)).into(view);
    }

    public static void loadAvatar(ImageView view, String url) {
        load(view, url);
    }

    /** Loads a wide banner image, cropped to fill the view. */
    public static void loadBanner(ImageView view, String url) {
        if (url == null || url.length() == 0) {
            Glide.clear(view);
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view.getContext()).load(core.ApiClientProvider.pointAtServer(url)).centerCrop().into(view);
    }
}
