package app.profile2;

import android.content.Context;
import android.view.View;

import app.ui6.ViewContextHolder;

/**
 * Only supplies a context to the base holder.
 */
public final class PlaceholderView extends ViewContextHolder {

	public PlaceholderView ( Context context ) {

		super(context);
	}

	@Override
	public final void initView(View rootView) {
		// not reached: the Context constructor binds no root view
	}
}
