/*
 * Dialog fragment whose negative and positive dismiss hooks both return false. The positive hook
 * touches the delegate only through getClass, which throws NullPointerException when the delegate
 * is null.
 */
package app.ui5;

import android.view.View;

import ui.ArgumentsDialogFragment;
import app.view.ImageLoadTarget;

public final class NoOpViewHandler extends ArgumentsDialogFragment {
	public final ImageLoadTarget delegate;

	public NoOpViewHandler(ImageLoadTarget delegate) {
		this.delegate = delegate;
	}

	@Override
	public final boolean isDismissOnNegative() {
		return false;
	}

	@Override
	public final boolean isDismissOnPositive(View view) {
		this.delegate.getClass();
		return false;
	}
}
