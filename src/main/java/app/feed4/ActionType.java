package app.feed4;

// Action type for meme interactions
public enum ActionType {
    ADD_FAVORITE,
    REMOVE_FAVORITE,
    UPLOADERS_PROFILE,
    DOWNLOAD,
    REPORT,
    SHARE,
    COMMENTS
}
