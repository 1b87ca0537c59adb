/*
 * Base grid screen that gets a presenter from initPresenter() during onCreate and starts a load
 * when the activity is created or the progress view is clicked. initPresenter() builds a
 * MemeMakerLoadTask from a shared PrefsEditor and two comment parsers. It stores that task in an
 * AppCoordinator alongside this fragment and a PlaybackHost. showContent() toggles the views and
 * runs the stored task on the primary executor. Subclasses must supply the adapter and the
 * controller, and may replace createViewHolder().
 */
package app.ui;

import app.media2.DataOwner;
import app.media2.MediaSaver;

import app.core.AppCoordinator;

import app.concurrent.AppExecutors;

import app.background.MemeMakerLoadTask;

import app.feedback.PlaybackHost;

import app.widget.adapter.ItemListAdapter;

import app.mapping.EntityMapper;

import app.comments.CommentJsonParser;

import crop.MultiListener;

import app.prefs.PrefsEditor;

import app.forms.Builder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

public abstract class GridFragment extends RetainedFragment {
    public AppCoordinator presenter;
    /**
     * Case 0 handler: a click on the progress view reruns showContent().
     */
    public final ClickHandler clickListener = new ClickHandler(this, 0);
    public Builder gridHolder;
    public ItemListAdapter listHolder;
    /**
     * Case 0 item listener, which opens the tapped item and counts the tap.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener(this, 0);

    public abstract DataOwner createAdapter();

    public Builder createViewHolder(View view) {
        return new Builder();
    }

    public abstract MediaSaver createController();

    public final void showContent() {
        AppCoordinator appCoordinator = this.presenter;
        // The views are reached through the coordinator's primary, which initPresenter() sets to
        // this fragment.
        GridFragment gridFragment = (GridFragment) appCoordinator.primary;
        Builder builder = gridFragment.gridHolder;
        // gridHolder stays null until onViewCreated runs. Before then the view toggles are
        // skipped, but the task still runs.
        if (builder != null) {
            ((View) builder.progressView).setVisibility(View.GONE);
        }
        Builder builder2 = gridFragment.gridHolder;
        if (builder2 != null) {
            ((View) builder2.contentView).setVisibility(0);
            ((TextView) builder2.messageView).setVisibility(View.GONE);
        }
        MemeMakerLoadTask memeMakerLoadTask = (MemeMakerLoadTask) appCoordinator.secondary;
        // The target is assigned on every call before execution, so the task reports to the
        // coordinator's PlaybackHost.
        memeMakerLoadTask.target = (PlaybackHost) appCoordinator.tertiary;
        AppExecutors.executors.executePrimary(memeMakerLoadTask);
    }

    @Override
    public final Context getContext() {
        Builder builder = this.gridHolder;
        // Uses the grid's context once the views exist, and the activity's application context
        // before that.
        if (builder != null) {
            return ((GridView) builder.gridView).getContext();
        }
        return getActivity().getApplicationContext();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // presenter is already set here, because RetainedFragment.onCreate calls initPresenter()
        // before this callback runs.
        showContent();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Builder createViewHolder = createViewHolder(view);
        this.gridHolder = createViewHolder;
        ((View) createViewHolder.progressView).setOnClickListener(this.clickListener);
        ((GridView) createViewHolder.gridView).setOnItemClickListener(this.itemClickListener);
    }

    @Override
    public final void initPresenter() {
        MediaSaver createController = createController();
        createController.getClass();
        PlaybackHost playbackHost = new PlaybackHost(createController, 16);
        Context context = createController.context;
        PrefsEditor prefsTarget = new PrefsEditor(context, playbackHost);
        EntityMapper secondCreator = new EntityMapper();
        EntityMapper thirdCreator = new EntityMapper();
        MultiListener mapperPair = new MultiListener(secondCreator, thirdCreator);
        // PrefsEditor.instance is created only on first use and reused afterwards, so once it
        // exists the prefsTarget and mapperPair built above go unused.
        if (PrefsEditor.instance == null) {
            synchronized (PrefsEditor.class) {
                PrefsEditor.instance = new PrefsEditor(0, prefsTarget, mapperPair);
            }
        }
        PrefsEditor firstPrefsEditor = PrefsEditor.instance;
        CommentJsonParser secondCommentParser = new CommentJsonParser();
        CommentJsonParser thirdCommentParser = new CommentJsonParser();
        MemeMakerLoadTask task = new MemeMakerLoadTask(firstPrefsEditor, secondCommentParser, thirdCommentParser);
        AppCoordinator builder = new AppCoordinator();
        // The host is constructed with the coordinator itself and 29. showContent() later assigns
        // it to the task as its target.
        builder.tertiary = new PlaybackHost(builder, 29);
        builder.primary = this;
        builder.secondary = task;
        this.presenter = builder;
    }
}
