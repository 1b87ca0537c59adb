/*
 * Holds one ApiResponse, set once in the constructor and never changed.
 */
package app.ui.fragment;

import app.comments3.ApiResponse;

public final class ResourceWrapper {
    public final ApiResponse source;

    public ResourceWrapper(ApiResponse source) {
        this.source = source;
    }
}
