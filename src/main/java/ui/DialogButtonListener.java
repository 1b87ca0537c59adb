/*
 * Click handler shared by both dialog buttons. Action 0 consults the positive hook and any other
 * value consults the negative hook.
 */
package ui;

import android.view.View;

/**
 * A listener in charge of the motion of dialog button.
 * 
 */
public final class DialogButtonListener implements View.OnClickListener {

	public final int action;
	public final InfoDialogFragment dialog;

	public DialogButtonListener(InfoDialogFragment dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: {
				InfoDialogFragment dialog = this.dialog;
				// Dismisses only when the hook returns false; any exception thrown by dismiss is
				// swallowed.
				if (!dialog.isDismissOnPositive(view)) {
					try {
						dialog.dismiss();
					} catch (Exception ignored) {}
				}

				break;
			}
			// Every non-zero action takes this branch, including the 1 that InfoDialogFragment
			// passes.
			default: {
				InfoDialogFragment dialog = this.dialog;
				if (!dialog.isDismissOnNegative()) {
					try {
						dialog.dismiss();
					} catch (Exception ignored) {}
				}

				break;
			}
		}
	}

}
