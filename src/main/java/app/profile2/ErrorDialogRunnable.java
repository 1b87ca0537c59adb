/*
 * When run, shows the error_dialog_title / error_dialog_message dialog through the controller's
 * view holder, and shows nothing if that holder is gone.
 */
package app.profile2;

import android.content.Context;

import app.ui6.ViewContextHolder;
import app.view.ImageLoadTarget;
import com.pelrano.memedroid.R;

public final class ErrorDialogRunnable implements Runnable {

	/**
	 * Picks the switch branch in run; only 0 versus any other value is told apart.
	 */
	public final int kind;
	public final ProfileController holder;

	public ErrorDialogRunnable ( ProfileController holder, int kind ) {

		this.kind = kind;
		this.holder = holder;
	}

	@Override
	public void run ( ) {

		// Case 0 and the default branch build the same dialog, so every kind value has the same
		// visible effect.
		switch ( kind ) {

			case 0:

				ViewContextHolder holder = this.holder.holder;
				// A null view holder means the profile's views no longer exist, so there is
				// nothing to attach the dialog to.
				if ( holder != null ) {

					Context view = holder.context;
					ImageLoadTarget dialog = new ImageLoadTarget(view,
																		 R.string.error_dialog_title,
																		 R.string.error_dialog_message);

					this.holder.holder.callback.getHelper().showMessage(dialog);
				}

				break;

			default:

				holder = this.holder.holder;

				if ( holder != null ) {

					Context context = holder.context;

					ImageLoadTarget dialog = new ImageLoadTarget(context,
																		 R.string.error_dialog_title,
																		 R.string.error_dialog_message);

					this.holder.holder.callback.getHelper().showMessage(dialog);
				}

				break;
		}
	}
}
