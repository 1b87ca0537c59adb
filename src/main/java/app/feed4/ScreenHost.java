package app.feed4;

/**
 * An activity hosting gallery pages with an ad banner below them; the gallery hides the banner
 * while a filled page is on screen.
 */
public interface ScreenHost {

    void setBannerShown(boolean shown);
}
