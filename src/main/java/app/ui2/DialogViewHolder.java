/*
 * Holds the views of the shared dialog layout. initView looks them up by id, and variant decides
 * which fields they land in.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui6.ViewContextHolder;

import com.pelrano.memedroid.R;

public final class DialogViewHolder extends ViewContextHolder {

    /**
     * These fields stay null until initView has run.
     */
    public TextView titleView;
    public TextView messageView;
    public TextView actionView;
    public TextView secondaryView;
    public View progressView;
    public ViewGroup contentContainer;

    /**
     * With variant 1, R.id.auxiliaryTitleView lands in actionView and R.id.actionView lands in
     * titleView. progressView and contentContainer are the same for every variant.
     */
    public final int variant;

    public DialogViewHolder(int variant, View view) {
        super(view);
        this.variant = variant;
    }

    @Override
    public final void initView(View root) {
        // any variant other than 0 swaps the title/message and action/secondary views
        switch (variant) {
            case 0:
                titleView = root.findViewById(R.id.auxiliaryTitleView);
                messageView = root.findViewById(R.id.messageView);
                actionView = root.findViewById(R.id.actionView);
                secondaryView = root.findViewById(R.id.secondaryView);
                progressView = root.findViewById(R.id.loadingView);
                contentContainer = root.findViewById(R.id.contentContainer);
                break;
            default:
                actionView = root.findViewById(R.id.auxiliaryTitleView);
                secondaryView = root.findViewById(R.id.messageView);
                titleView = root.findViewById(R.id.actionView);
                messageView = root.findViewById(R.id.secondaryView);
                progressView = root.findViewById(R.id.loadingView);
                contentContainer = root.findViewById(R.id.contentContainer);
                break;
        }

    }
}
