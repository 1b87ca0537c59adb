package app.media2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.concurrent.AppExecutors;
import app.core.AppCoordinator;
import app.forms.Builder;
import app.loader.ImageLoadListener;
import app.loader.ImageSaveTask;
import app.mapping.EntityMapper;
import app.media.MediaTaskHandler;
import app.settings.CallbackRouter;
import app.storage.FileFactory;
import core.ActionHandler;
import crop.MultiListener;
import o4.MemeParser;
import viewitems.SortKey;

import com.pelrano.memedroid.views.widgets.ShadowImageView;
import com.pelrano.memedroid.R;

/**
 * The meme editor: shows the template rendered with the captions entered so far; a tap on a
 * caption box is reported to the host (a {@link TapCallback}), which asks for the text and hands
 * it back through {@link #presenter} and {@link #updateView()}. The done action renders the meme
 * to a file and gives it to the host's onImageClicked.
 */
public class EditorFragment extends ImageFragment implements ImageLoadListener {
    static final int MENU_DONE = 1;
    static final String ARG_KEY = "key";
    static final String ARG_PICK_MODE = "pick_mode";

    public EditorPresenter presenter;
    public ShadowImageView imageView;
    public ProgressBar progressView;
    /** Draws the meme (AppCoordinator's renderer: sticker drawer, caption typeface, logo). */
    public AppCoordinator renderer;
    public Builder saveContext;
    /** Bumped on every redraw request, so only the latest rendering is shown. */
    public int renderGeneration;
    public boolean saving;

    public EditorFragment() {
    }

    /**
     * The template is set on the presenter directly and also stored in the arguments.
     */
    public static EditorFragment newInstance(SortKey key, boolean pickMode) {
        EditorFragment fragment = new EditorFragment();
        // The template also goes into the arguments (as the JSON the editor activity passes), so
        // a fragment the system re-creates without its fields can rebuild it.
        Bundle args = new Bundle();
        args.putString(ARG_KEY, new ApiResponse(14).toParcelable(key));
        args.putBoolean(ARG_PICK_MODE, pickMode);
        fragment.setArguments(args);
        // Set here so onCreate skips parsing the arguments for a new fragment.
        fragment.presenter = new EditorPresenter(key, pickMode);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The template is held in fields, so the fragment is kept across configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Set by newInstance and kept while retained. It is null only when the system re-created
        // the fragment, and then the template is parsed from the arguments.
        if (presenter == null) {
            Bundle args = requireArguments();
            MultiListener mapper = new MultiListener(new EntityMapper(), new EntityMapper());
            SortKey key = mapper.toViewItem(new MemeParser(null).parse(args.getString(ARG_KEY)));
            presenter = new EditorPresenter(key, args.getBoolean(ARG_PICK_MODE));
        }
        // The application context is used so that the renderer and save builder kept by this
        // retained fragment never hold an activity.
        Context appContext = requireActivity().getApplicationContext();
        MediaSaver mediaSaver = new MediaSaver(appContext);
        // Only the targets are read by the renderer: the sticker loader's MediaSaver, the caption
        // typeface and the logo (none; templates here don't ask for it).
        renderer = new AppCoordinator(new MediaTaskHandler(new CallbackRouter(mediaSaver, 0)),
                new ActionHandler(Typeface.DEFAULT_BOLD, 0), new ApiResponse((Bitmap) null));
        // Everything the save task works with: the context, the renderer, the MediaSaver and the
        // output file factory.
        Builder builder = new Builder();
        builder.context = appContext;
        builder.coordinator = renderer;
        builder.mediaSaver = mediaSaver;
        // The saved meme goes into a file made by MediaSaver.createImageFile.
        builder.multiListener = new MultiListener((FileFactory) mediaSaver::createImageFile, 0);
        saveContext = builder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ShadowImageView image = new ShadowImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progress = new ProgressBar(context);
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Kept in fields and cleared in onDestroyView, because the retained fragment outlives its
        // views.
        imageView = image;
        progressView = progress;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taps are hit-tested against the template's regions (presenter.items) and reported to the
        // host.
        imageView.setOnTouchListener(new ImageTapListener(this, imageView, presenter.key));
        // Renders with the captions held by the presenter, so a re-created view shows what was
        // already entered.
        updateView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Background renderings and save callbacks can still arrive. They check these fields for
        // null before touching the views.
        imageView = null;
        progressView = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, android.R.string.ok)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item gets the default handling.
        if (item.getItemId() != MENU_DONE) {
            return super.onOptionsItemSelected(item);
        }
        // One save at a time; the result comes back through onResult2 / onError.
        if (!saving) {
            // Only onResult2 or onError clears this flag. Until then, further taps on done start
            // nothing.
            saving = true;
            // Captions entered since the last redraw go into the template before it is saved.
            presenter.applyTexts();
            showProgress(true);
            new ImageSaveTask(saveContext, new CommentJsonParser(), new CommentJsonParser())
                    .configure(presenter.key, true, this);
        }
        // Returns true even during a save, so that tap is consumed as well.
        return true;
    }

    /** Redraws the preview from the current captions (rendering runs in the background). */
    public void updateView() {
        // Captions are applied even without a view, so the template stays current for a save.
        presenter.applyTexts();
        if (imageView == null) {
            return;
        }
        // Each request gets a new number. If two quick edits start renders 1 and 2 and render 1
        // finishes last, its result is dropped.
        final int generation = ++renderGeneration;
        // Read now, on the calling thread, for use by the background task.
        final SortKey key = presenter.key;
        showProgress(true);
        AppExecutors.executors.executeBackground(() -> {
            // Runs off the main thread. A null bitmap is treated as a failed rendering.
            final Bitmap bitmap = renderer.renderBitmap(key, null, true);
            // The views are touched only inside the posted task.
            AppExecutors.executors.postToHandler(() -> {
                // For a stale result the progress stays shown, because the newer request is still
                // running.
                if (generation != renderGeneration || imageView == null) {
                    return;
                }
                showProgress(false);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(imageView.getContext(), R.string.error_try_again, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Null-safe, since callbacks may arrive after onDestroyView.
     */
    void showProgress(boolean shown) {
        if (progressView != null) {
            progressView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResult2(ApiResponse response) {
        // Cleared before anything else, so another save can start even when no host takes the
        // result.
        saving = false;
        showProgress(false);
        FragmentActivity activity = getActivity();
        // The host gets the template and the save result. If the activity is another kind, or
        // absent, the result is dropped.
        if (activity instanceof TapCallback) {
            ((TapCallback) activity).onImageClicked(presenter.key, response);
        }
    }

    @Override
    public void onError() {
        saving = false;
        showProgress(false);
        FragmentActivity activity = getActivity();
        // Null when the fragment has been detached before the save failed.
        if (activity != null) {
            Toast.makeText(activity, R.string.error_try_again, Toast.LENGTH_SHORT).show();
        }
    }
}
