/*
 * Holds one final reference to a drawer view, set at construction.
 */
package views;

import com.pelrano.memedroid.views.widgets.AppDrawerView;

public final class AppDrawerHolder {
    public final AppDrawerView view;

    public AppDrawerHolder(AppDrawerView view) {
        this.view = view;
    }
}
