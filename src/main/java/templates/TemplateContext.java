package templates;

import com.google.gson.Gson;

import feedback.Navigator;

/** What parsing the meme maker templates needs: the JSON mapper, and the app's navigator. */
public final class TemplateContext {
    public final Navigator navigator;
    public final Gson gson = new Gson();

    public TemplateContext(Navigator navigator) {
        this.navigator = navigator;
    }
}
