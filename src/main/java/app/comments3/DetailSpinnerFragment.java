package app.comments3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrano.memedroid.R;

import app.base.DimmedDialogFragment;
import app.comments.network.ReportCommentTask;
import app.post.VoteRequest;
import app.ui.ClickHandler;
import core.ApiClientProvider;
import core.StringResolver;

/**
 * Dialog that reports a comment (id in the arguments) with a reason picked in a spinner and an
 * optional description; the send button (ClickHandler kind 8) starts the report through the
 * presenter's task. views is null whenever no view exists.
 */
public class DetailSpinnerFragment extends DimmedDialogFragment {
    public ItemViews views;
    public VoteRequest presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong gives 0 when the key is missing, so the presenter would then hold comment id 0.
        long commentId = getArguments().getLong("IkYnhnIK9/3_:gs");
        ApiResponse services = ApiResponse.getInstance(getActivity());
        Context context = (Context) services.context;
        ReportCommentTask task = new ReportCommentTask(ApiClientProvider.tracker, ApiClientProvider.retryPolicy, services.getRouter(), context);
        // VoteRequest keeps the comment id in its timeout field.
        this.presenter = new VoteRequest(this, commentId, task, new StringResolver(context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_comment, container, false);
        // Kind 3 looks up the reason spinner, the description, the send button and the progress in
        // fragment_report_comment.
        this.views = new ItemViews(3, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // views is non-null here because onCreateView has just set it.
        this.views.actionView.setOnClickListener(new ClickHandler(this, 8));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a late setLoading after the view is gone does nothing.
        this.views = null;
    }

    /** Shows the progress while a report runs and locks the form meanwhile. */
    public final void setLoading(boolean loading) {
        ItemViews views = this.views;
        if (views == null) {
            return;
        }
        views.iconView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The spinner, the description and dismissal are locked together while loading and
        // unlocked together afterwards.
        views.footerView.setEnabled(!loading);
        views.textView.setEnabled(!loading);
        // While a report runs, the dialog cannot be dismissed with back or an outside touch.
        setCancelable(!loading);
    }
}
