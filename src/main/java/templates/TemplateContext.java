package templates;

import com.google.gson.Gson;

import app.feedback.PlaybackHost;

/** What parsing the meme maker templates needs: the JSON mapper, and the grid's host (PlaybackHost kind 16). */
public final class TemplateContext {
    public final PlaybackHost navigator;
    /**
     * One Gson per context, reused for every template of a parse.
     */
    public final Gson gson = new Gson();

    public TemplateContext(PlaybackHost navigator) {
        this.navigator = navigator;
    }
}
