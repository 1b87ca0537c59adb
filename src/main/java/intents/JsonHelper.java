package intents;

import android.content.Intent;

import app.forms.Builder;

/** Reads screen arguments out of the intents that start them. */
public final class JsonHelper {

    private JsonHelper() {
    }

    /** The upload arguments (image, tags, meme texts, template) carried by a share or editor intent. */
    public static Builder fromIntent(Intent intent) {
        // Only delegates. All parsing of the intent is done by Builder.fromIntent.
        return Builder.fromIntent(intent);
    }
}
