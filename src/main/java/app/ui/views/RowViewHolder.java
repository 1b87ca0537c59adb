/*
 * Looks up child views by kind. Kind 0 maps the meme_action title, share, save, footer and extra
 * views; any other kind maps the row list, feedback, header and footer containers and does not
 * assign extraView.
 */
package app.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui6.ViewContextHolder;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;
import com.pelrano.memedroid.R;

public final class RowViewHolder extends ViewContextHolder {

	public final int kind;
	public View primaryView;
    public View tertiaryView;
    public View secondaryView;
    public View footerView;
    public Object extraView;

	public RowViewHolder(final int kind1, final View view) {
		// super(view) already calls initView, before kind is set; it runs again once kind is known.
		super(view);
		this.kind = kind1;
		// During the super call, kind still holds Java's default of 0, so the kind-0 ids are
		// looked up first and then overwritten here. For other kinds, extraView keeps the value
		// from that first pass.
		initView(view);
	}

	@Override
	public final void initView(final View view) {
		// Ids missing from the inflated layout leave the matching field null, because findViewById
		// returns null for them.
		switch (kind) {
		default:
			{
				secondaryView = view.findViewById(R.id.row_list);
				primaryView = view.findViewById(R.id.row_feedback);
				tertiaryView = view.findViewById(R.id.row_header_container);
				footerView = view.findViewById(R.id.row_footer_container);
				return;
			}

		case 0:
			{
				primaryView = view.findViewById(R.id.meme_action_title);
				secondaryView = view.findViewById(R.id.meme_action_share);
				tertiaryView = view.findViewById(R.id.meme_action_save);
				footerView = view.findViewById(R.id.meme_action_footer);
				extraView = view.findViewById(R.id.meme_action_extra);
				return;
			}
		}
	}

}
