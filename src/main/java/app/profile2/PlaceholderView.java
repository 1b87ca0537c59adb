package app.profile2;

import android.content.Context;

import app.ui6.ViewContextHolder;

/**
 * Only supplies a context to the base holder.
 */
public final class PlaceholderView extends ViewContextHolder {

	public PlaceholderView ( Context context ) {

		super(context);
	}
}
