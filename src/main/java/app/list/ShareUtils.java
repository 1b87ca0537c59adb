/*
 * Static helpers shared by list screens for share text, flag images, colored HTML text and number
 * formatting, plus three fixed RGB color constants.
 */
package app.list;

import com.pelrano.memedroid.R;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.ImageView;

import app.util.CommonUtils;
import app.util2.AppHelper;
import app.util2.SessionManager;
import app.util2.SessionStore;

import app.image.ImageLoader;
import app.image.ImageRequest2;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public abstract class ShareUtils {
    public static final int COLOR_GREEN = Color.rgb(177, 222, 40);
    public static final int COLOR_DARK_GREEN = Color.rgb(114, 150, 60);
    public static final int COLOR_RED = Color.rgb(205, 59, 59);

    static {
        Color.parseColor("#B8B8B8");
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
    }

    /**
     * Builds the localized title, a newline and the share URL. The URL ends in the session's
     * expiresAt value when the session is authenticated, or in 1 otherwise.
     */
    public static String buildShareText(Activity context) {
        // The cast requires the instance returned for this activity to be a SessionManager.
        SessionManager sessionManager = (SessionManager) AppHelper.getInstance(context);
        SessionStore sessionInfo = sessionManager.getSessionStore();

        long shareLink =
                sessionInfo.isAuthenticated() ? sessionInfo.expiresAt : 1L;
        return context.getString(R.string.title_share_app) +
                "\n" +
                "  https://www.app.example/share-app/" +
                shareLink;
    }

    /**
     * Looks up a drawable named flag_ plus the lowercased id, so "US" becomes flag_us. A null id,
     * or a name with no drawable (getIdentifier returns 0), falls back to flag_NOT_FOUND.
     */
    public static void loadFlag(ImageView view, String countryId) {
        ImageLoader imageLoader = ImageLoader.get(view.getContext());
        Context context = view.getContext();
        int resourceId = 0;
        if (countryId != null) {
            // Locale.US keeps lowercasing independent of the device locale, where Turkish rules
            // would turn "I" into a dotless i.
            String lowerCountryId = countryId.toLowerCase(Locale.US);
            Resources resources = context.getResources();
            String identifier = "flag_" + lowerCountryId;
            String packageName = context.getApplicationInfo().packageName;
            resourceId = resources.getIdentifier(identifier, "drawable", packageName);
        }
        if (resourceId == 0) {
            resourceId = R.drawable.flag_NOT_FOUND;
        }
        ImageRequest2.Builder builder = new ImageRequest2.Builder(imageLoader.context, imageLoader.config);
        // Only resourceId is set on the builder, so the image comes from the resolved drawable and
        // not from a uri, url or file.
        builder.uri = null;
        builder.url = null;
        builder.resourceId = resourceId;
        builder.file = null;
        imageLoader.prepare(builder);
        builder.into(view, null);
    }

    /**
     * Wraps the text in a font tag whose color is the resource color as six hex digits. Masking
     * with 0xFFFFFF drops the alpha byte, so opaque 0xFFB1DE28 becomes #B1DE28.
     */
    public static String colorText(Context context, String text, int colorId) {
        return CommonUtils.concatFive("<font color='", String.format("#%06X", context.getResources().getColor(colorId) & 0xFFFFFF), "'>", text, "</font>");
    }

    /**
     * Uses US formatting with a space as the grouping separator, so 1234567 becomes "1 234 567"; a
     * new formatter is built on each call.
     */
    public static String formatNumber(int number) {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        // getDecimalFormatSymbols returns a copy, so the edited symbols must be set back on the
        // format to take effect.
        decimalFormat.setDecimalFormatSymbols(symbols);
        return decimalFormat.format((long) number);
    }
}
