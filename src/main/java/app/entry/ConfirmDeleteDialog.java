/*
 * Asks the user to confirm an action on a named user; the title is fixed, while the message and
 * toast depend on the trigger argument. Confirming shows a toast and posts an IntAction on the
 * primary executor. The trigger and the name come from the fragment arguments read in onCreate, so
 * they must be set before the dialog is created.
 */
package app.entry;

import com.pelrano.memedroid.R;
import app.concurrent.AppExecutors;
import app.ignore2.AppNavigator;
import app.ignore2.IgnoreManager;
import app.actions.IntAction;
import ui.InfoDialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Confirmation dialog for ignoring the named user (trigger 1) or, from the ignored-users list, no
 * longer ignoring him (trigger 2).
 */
public class ConfirmDeleteDialog extends InfoDialogFragment
{
	public String name;
	public int trigger;
	public IgnoreManager ignoreManager;

	@Override
	public String getTitle()
	{
		return getString(R.string.dlg_are_you_sure_q);
	}

	@Override
	public CharSequence getMessage()
	{
		// For a trigger other than 1 or 2, the resource id stays 0 and the message is null.
		int string = 0;

		switch (trigger) {
			case 1:
				string = R.string.action_ignore_q;
				break;
			case 2:
				string = R.string.action_block_q;
				break;
		}

		return string == 0 ? null : getString(string, name);
	}

	@Override
	public String getPositiveText()
	{
		return getString(R.string.ok);
	}

	@Override
	public boolean isDismissOnPositive(View v)
	{
		Context context = v.getContext();

		switch (trigger) {
			case 1:
				Toast.makeText(context, context.getString(R.string.ignored_message, name), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, context.getString(R.string.user_blocked, name), Toast.LENGTH_SHORT).show();
				break;

		}

		// The action is posted for every trigger, including one with no toast, and the method
		// returns false in every case.
		AppExecutors.executors.executePrimary(new IntAction(this, 5));

		return false;
	}

	@Override
	public String getNegativeText()
	{
		return getString(R.string.dlg_cancel);
	}

	@Override
	public boolean isDismissOnNegative()
	{
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// getArguments() must be non-null here; a missing trigger key reads as 0, which gives no
		// message and no toast.
		trigger = getArguments().getInt("4rplcnOR0XpIdOwWD1To");
		name = getArguments().getString("g1xzoLalHJwav210HqxS");
		ignoreManager = AppNavigator.getInstance(getActivity());
	}

}
