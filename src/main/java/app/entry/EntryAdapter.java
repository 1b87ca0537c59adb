/*
 * Backs the ignored-users list: each row shows one username, and its remove button gets a
 * ClickActionListener built with this adapter and that name. Rows are recycled through an
 * EntryViewHolder kept as the view's tag.
 */
package app.entry;

import com.pelrano.memedroid.R;
import app.gallery.ClickActionListener;
import app.ignore2.IgnoredUser;
import app.util.CommonUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class EntryAdapter extends BaseAdapter
{
	public final ArrayList<IgnoredUser> entries = new ArrayList<>();
	public final FeedFragment callback;

	public EntryAdapter(FeedFragment callback)
	{
		super();

		this.callback = callback;
	}

	@Override
	public int getCount()
	{
		return entries.size();
	}

	@Override
	public Object getItem(int i)
	{
		return entries.get(i).username;
	}

	@Override
	public long getItemId(int i)
	{
		// Ids come from the username's hash, so entries with equal names get the same id.
		return entries.get(i).username.hashCode();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		if(view == null) {
			view = CommonUtils.inflateLayout(viewGroup, R.layout.list_item_ignored, viewGroup, false);
			view.setTag(new EntryViewHolder(view));
		}

		EntryViewHolder holder = (EntryViewHolder) view.getTag();
		String name = entries.get(i).username;

		holder.label.setText(name);
		holder.removeButton.setOnClickListener(new ClickActionListener(3, this, name));

		return view;
	}

}
