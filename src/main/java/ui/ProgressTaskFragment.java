/*
 * Undimmed dialog that shows a please-wait message and starts a background task as soon as its
 * view exists. Subclasses supply the task through createTask. onViewCreated runs it on AsyncTask's
 * thread pool executor. Because onViewCreated runs again whenever the view is recreated, each
 * recreation starts a new task.
 */
package ui;

import com.pelrano.memedroid.R;
import app.base.DimmedDialogFragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment showing a wait message while running a task.
 */
public abstract class ProgressTaskFragment<E, F, G> extends DimmedDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the inherited dimmed flag to false; ItemsFragment sets it to true.
        dimmed = false;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_wait, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleView = view.findViewById(android.R.id.title);
        Context context = view.getContext();
        titleView.setText(context.getString(R.string.msg_please_wait));
        // THREAD_POOL_EXECUTOR lets the task run in parallel instead of queuing behind the serial
        // default executor; the cast passes a null params array rather than an empty one.
        createTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
    }

    public abstract AsyncTask createTask();

}
