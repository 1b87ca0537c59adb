/*
 * Wraps a root view through ViewContextHolder and carries a click callback that its owner sets;
 * initView does nothing.
 */
package app.profile;

import android.view.View;

import app.comments3.ApiResponse;
import app.ui6.ViewContextHolder;

public final class ProfileViewHolder extends ViewContextHolder {
    public ApiResponse onClickCallback;

    @Override
    public final void initView(View view) {
    }

    public ProfileViewHolder(View rootView) {
        super(rootView);
    }
}
