/*
 * Click listener whose mode picks the action: mode 0 does nothing, and every other mode calls
 * AppNavigator.openPlayStore with the view's context.
 */
package app.search;

import android.view.View;

import app.ignore2.AppNavigator;

public final class ClickHandler implements View.OnClickListener
{

	public final int mode;

	public ClickHandler(int mode)
	{
		this.mode = mode;
	}

	@Override
	public final void onClick(View v)
	{
		switch (this.mode)
		{
			case 0:
			{
				break;
			}
			default:
			{
				AppNavigator.openPlayStore(v.getContext());
				break;
			}
		}
	}

	private void handleClick(View view)
	{
	}
}
