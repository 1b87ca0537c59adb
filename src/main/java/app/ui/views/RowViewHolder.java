package app.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui6.ViewContextHolder;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

/**
 * View lookups vary with kind: kind 0 for the meme action row, any other kind for the list layout.
 */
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
		initView(view);
	}

	@Override
	public final void initView(final View view) {
		switch (kind) {
		// Non-zero kinds bind the recycler, feedback view and two containers; extraView stays
		// null.
		default:
			{
				secondaryView = (EmptyRecyclerView) view.findViewById(2131296939);
				primaryView = (BackgroundFeedbackView) view.findViewById(2131296940);
				tertiaryView = (ViewGroup) view.findViewById(2131296938);
				footerView = (ViewGroup) view.findViewById(2131296937);
				return;
			}

		case 0:
			{
				// Kind 0 is the only layout that sets extraView.
				primaryView = (TextView) view.findViewById(2131296592);
				secondaryView = view.findViewById(2131296589);
				tertiaryView = view.findViewById(2131296588);
				footerView = view.findViewById(2131296593);
				extraView = view.findViewById(2131296590);
				return;
			}
		}
	}

}
