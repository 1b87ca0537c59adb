/*
 * Error text resolver used by BaseDialogFragment. Code 8010 gets the owner fragment's own message,
 * and every other code falls back to ResponseUtils.
 */
package ui;

import app.ads2.ResponseUtils;
import app.comments3.ApiResponse;
import app.api.ApiError;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * A UI util for resolving request errors for fragments.
 * 
 */
public final class ResultTextProvider extends ApiResponse {

	public final BaseDialogFragment owner;

	public ResultTextProvider(BaseDialogFragment owner, FragmentActivity activity) {
		super(activity, 11);

		this.owner = owner;
	}

	@Override
	public final String getResultText(Context context, ApiError result) {
		// The switch has no default, so every code other than 8010 falls through to the shared
		// message.
		switch (result.code) {
			case 8010: {
				return owner.buildMessage(context);
			}
		}

		return ResponseUtils.getErrorMessage(context, result);
	}

}
