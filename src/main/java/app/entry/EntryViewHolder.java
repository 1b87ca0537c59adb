/*
 * Holds the name label and the remove button of a list row, looked up by id in initView, so a
 * recycled row can be rebound without searching its views again.
 */
package app.entry;

import com.pelrano.memedroid.R;
import app.ui6.ViewContextHolder;

import android.view.View;
import android.widget.TextView;

public final class EntryViewHolder extends ViewContextHolder
{
	public TextView label;
	public View removeButton;

	@Override
	public final void initView(View itemView)
	{
		label = itemView.findViewById(R.id.txtName);
		removeButton = itemView.findViewById(R.id.btnRemoveIgnored);
	}

	public EntryViewHolder(View itemView)
	{
		super(itemView);
	}

}
