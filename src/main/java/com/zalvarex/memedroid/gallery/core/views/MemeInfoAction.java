/*
 * Lists the actions offered for a meme, from favoriting to comments.
 */
package com.zalvarex.memedroid.gallery.core.views;

public enum MemeInfoAction {
    ADD_FAVORITE, REMOVE_FAVORITE, UPLOADERS_PROFILE, DOWNLOAD, REPORT, SHARE, COMMENTS
}
