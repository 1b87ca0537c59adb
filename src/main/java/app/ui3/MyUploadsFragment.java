/*
 * Hosts a paged item list. onCreate builds the FeedbackController presenter and the
 * SectionAdapter, and onCreateView binds a layout-0 PageViewHolder. onViewCreated starts the first
 * load and wires the list, buttons and InfiniteScrollListener. presenter.idle is set true before
 * every FeedbackState load, and onResume and the scroll listener check it before starting another.
 * presenter.holder points back to this fragment, and adapter.listener holds retryAction only while
 * the view exists, so listeners that reach the fragment through it stop acting once onDestroyView
 * clears it.
 */
package app.ui3;

import app.dispatch.ProviderFactory2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;
import app.di2.AppComponent;
import app.di2.MessageDialogHelper;
import app.di3.SingleCheckProvider;
import app.di4.ComponentProvider;
import app.comments.ProviderSwitch;
import app.util2.AppHelper;
import app.feedback.FeedbackController;
import app.image.ImageLoader;
import loading.FeedbackState;
import core.StringResolver;
import crop.MultiListener;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;
import com.tonicartos.superslim.LayoutManager;

public class MyUploadsFragment extends BaseFragment {

    public SectionAdapter adapter;
    public PageViewHolder holder;
    public FeedbackController presenter;

    /**
     * Set as the adapter's listener while the view exists; UploadItemClickListener reads its
     * target as this fragment.
     */
    public final MultiListener retryAction = new MultiListener(this, 4);

    // Create fragment

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent component = getAppComponent();
        // getClass only forces a null check on the component.
        component.getClass();

        MessageDialogHelper navigator = getNavigator();

        ProviderSwitch activityProvider = new ProviderSwitch(navigator, 7);

        SingleCheckProvider.wrap(activityProvider);

        ProviderFactory2 adapterProvider = new ProviderFactory2(
                new ComponentProvider(component, 7),
                new ComponentProvider(component, 5),
                new ComponentProvider(component, 6),
                5
        );

        StringResolver languageProvider = (StringResolver) component.languageProvider.get();

        AppHelper.requireNonNull(languageProvider, "Cannot return null from a non-@Nullable component method");

        this.presenter = new FeedbackController(
                adapterProvider,
                languageProvider
        );

        ImageLoader picasso = component.getHttpClientProvider();

        AppHelper.requireNonNull(picasso, "Cannot return null from a non-@Nullable component method");

        this.adapter = new SectionAdapter(picasso);

        setHasOptionsMenu(true);

        // Lets the presenter, button and item listeners reach this fragment for getActivity and
        // its view holder.
        this.presenter.holder = this;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.my_uploads, menu);
    }

    /**
     * Layout type 0 makes PageViewHolder look up the button, list, progress, caption, count and
     * feedback views of this layout.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_uploads, container, false);

        //noinspection ConstantConditions
        this.holder = new PageViewHolder(0, view);

        return view;
    }

    @Override
    public final void onDestroyView() {
        // The adapter outlives the view, so its listener is cleared to stop item clicks reaching
        // this fragment.
        super.onDestroyView();

        //noinspection ConstantConditions
        this.adapter.listener = null;
        //noinspection ConstantConditions
        ((EmptyRecyclerView) this.holder.listView).clearOnScrollListeners();

        // InfiniteScrollListener, onResume and the info menu item check for this null holder and
        // skip their view work.
        this.holder = null;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        FragmentManager fragmentManager;

        // The tag lookup keeps repeated taps from stacking a second dialog; the item is consumed
        // even when no dialog is shown.
        if (item.getItemId() == R.id.menu_info) {
            fragmentManager = getFragmentManager();

            //noinspection ConstantConditions
            if (fragmentManager.findFragmentByTag("OkLdF9nfXCbvDeClf3") == null) {
                //noinspection ConstantConditions
                if (this.holder != null) {
                    // Show uploads info dialog

                    UploadInfoDialog dialog = new UploadInfoDialog();

                    Context context = this.holder.context;

                    String title = context.getString(R.string.caption_uploads_info_title);

                    // getArguments returns the bundle set on the first pass, so all three strings
                    // land in one Bundle.
                    Bundle arguments = dialog.getArguments();

                    if (arguments == null) {
                        arguments = new Bundle();
                        dialog.setArguments(arguments);
                    }

                    arguments.putString("OTjf1a6nsr", title);

                    String message = context.getString(R.string.caption_uploads_info_content);

                    Bundle arguments2 = dialog.getArguments();

                    if (arguments2 == null) {
                        arguments2 = new Bundle();
                        dialog.setArguments(arguments2);
                    }

                    arguments2.putString("0dKNZWp8cb", message);

                    String button = context.getString(R.string.button_ok_uc);

                    Bundle arguments3 = dialog.getArguments();

                    if (arguments3 == null) {
                        arguments3 = new Bundle();
                        dialog.setArguments(arguments3);
                    }

                    arguments3.putString("8Cj1Vs7LEz", button);

                    // The same tag as the lookup above is used, which is what the duplicate check
                    // relies on.
                    dialog.show(getFragmentManager(), "OkLdF9nfXCbvDeClf3");
                }
            }
            return true;
        } else {
            if (item.getItemId() == R.id.menu_delete_all) {
                // Reload feed

                this.presenter.reset();
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FeedbackController presenter = this.presenter;

        // Start loading unless a load is already running
        if (!presenter.idle) {
            // presenter.holder is this fragment, so this is its own PageViewHolder, null while no
            // view exists.
            PageViewHolder viewHolder = presenter.holder.holder;
            //noinspection ConstantConditions
            if (viewHolder != null) {
                ((BackgroundFeedbackView) viewHolder.contentView).showProgress();
            }
            presenter.idle = true;

            // Offset 0 restarts from the first item, reported through hideCallback rather than the
            // showCallback used by onViewCreated.
            FeedbackState feed = (FeedbackState) presenter.provider.get();

            feed.callback = presenter.hideCallback;
            feed.offset = 0;

            feed.load();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load feed

        FeedbackController presenter = this.presenter;

        PageViewHolder holder2 = presenter.holder.holder;
        if (holder2 != null) {
            ((BackgroundFeedbackView) holder2.contentView).showProgress();
        }
        // onViewCreated runs before onResume, so idle is already true then, and onResume starts no
        // second load unless it has been reset to false.
        presenter.idle = true;

        FeedbackState feed = (FeedbackState) presenter.provider.get();

        feed.callback = presenter.showCallback;

        int feedId = 0;

        feed.offset = feedId;

        feed.load();

        //noinspection ConstantConditions
        this.holder.buttonView.setOnClickListener(new ActionClickListener(this, 0));
        //noinspection ConstantConditions
        ((BackgroundFeedbackView) this.holder.contentView).setActionButtonOnClickListener(new ActionClickListener(this, 1));

        // The separate progress view is hidden; progress is shown on the feedback view, which also
        // serves as the list's empty view.
        this.holder.progressView.setVisibility(View.GONE);

        this.adapter.listener = this.retryAction;

        PageViewHolder holder = this.holder;

        // Apply adapter

        ((EmptyRecyclerView) holder.listView).setAdapter(this.adapter);

        ((EmptyRecyclerView) this.holder.listView).setEmptyView((BackgroundFeedbackView) this.holder.contentView);

        // InfiniteScrollListener casts refreshLayout to LayoutManager and reads counts and
        // positions from it, so it must be set before that listener is added.
        this.holder.refreshLayout = new LayoutManager(this.holder.context);

        ((EmptyRecyclerView) this.holder.listView).setLayoutManager((LayoutManager) this.holder.refreshLayout);

        //noinspection ConstantConditions
        ((EmptyRecyclerView) this.holder.listView).addOnScrollListener(new InfiniteScrollListener(this));
    }
}
