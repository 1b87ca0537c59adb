package app.forms;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

/**
 * Small value holder shared by several screens (R8 merged them into one class); each caller uses
 * only its own group of fields:
 * <ul>
 * <li>registration form: email, password, username, token (external sign-in token);</li>
 * <li>upload arguments: uri, tags, permissions (the meme texts), category (template id), read
 * from a share or editor intent by {@link #fromIntent(Intent)};</li>
 * <li>image saving: context, coordinator, mediaSaver, multiListener;</li>
 * <li>grid screen views: progressView, contentView, messageView, gridView.</li>
 * </ul>
 */
public final class Builder {

    /** Extra keys written by the meme editor when it hands a picture on. */
    public static final String EXTRA_TEXTS = "memeText";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_TEMPLATE_ID = "template_id";

    // registration form
    public Object email;
    public Object password;
    public Object username;
    public Object token;

    // upload arguments
    public Uri uri;
    public String tags;
    public String[] permissions;
    public String category;

    // image saving
    public Object context;
    public Object coordinator;
    public Object mediaSaver;
    public Object multiListener;

    // grid screen views
    public Object progressView;
    public Object contentView;
    public Object messageView;
    public Object gridView;

    public Builder() {
    }

    /**
     * Reads the upload arguments of a share or editor intent: the image from EXTRA_STREAM (or the
     * intent data), the tags, the meme texts and the template id. Missing extras stay null.
     */
    public static Builder fromIntent(Intent intent) {
        Builder builder = new Builder();
        if (intent == null) {
            return builder;
        }
        Parcelable stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream instanceof Uri) {
            builder.uri = (Uri) stream;
        } else {
            builder.uri = intent.getData();
        }
        builder.tags = intent.getStringExtra(EXTRA_TAGS);
        builder.permissions = intent.getStringArrayExtra(EXTRA_TEXTS);
        builder.category = intent.getStringExtra(EXTRA_TEMPLATE_ID);
        return builder;
    }
}
