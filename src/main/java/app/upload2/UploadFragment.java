/*
 * Drives the upload form: onAttach builds the tag controller, media type resolver and upload use
 * case, the view callbacks bind them to the layout, and the upload menu item checks the form and
 * runs an UploadTask on the shared pool. The picked image, permissions, category and busy flag
 * live in uploadState, which these paths share; busy swaps the upload and uploading menu items.
 * Launch arguments reach that state once per instance and saved state after them. Later images
 * arrive through onActivityResult and onImageSelected, each ending in refreshPreview.
 */
package app.upload2;

import app.base.BaseFragment;
import app.comments.ModuleFactory;
import app.comments.CommentJsonParser;
import app.comments.ProviderSwitch;
import app.comments.SwitchingProvider;
import app.concurrent.AppExecutors;
import app.config.ConfigProvider;
import app.di2.AppComponent;
import app.di2.DependencyHolder;
import app.di2.ServiceFactory;
import app.dialog.ConfirmDialog;
import app.dispatch.ComponentFactory2;
import app.dispatch.DispatchRunnable;
import app.dispatch.MultiRunnable;
import app.dispatch.ProviderFactory2;
import app.locale.EmoticonList;
import app.feed.PageLoadCallback;
import app.feedback.PlaybackHost;
import crop.MultiListener;
import app.imagepicker.ImagePickerCallback;
import app.forms.Builder;
import app.item.Item;
import app.locale.LanguageTag;
import app.media3.BaseTask;
import app.media3.ContextSupplierFactory;
import app.share.ShareUtils;
import app.tasks.ModuleProvider;
import app.upload.CompressorProvider;
import app.upload.MediaTypeResolver;
import app.upload3.UploadState;
import sync.ProviderFactory;
import app.util2.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvarex.memedroid.uploads.tags.TagChip;
import com.zalvarex.memedroid.uploads.tags.TagLayoutManager;
import com.zalvarex.memedroid.uploads.tags.TagSuggestionAdapter;
import com.pelrano.memedroid.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Retained across configuration changes (see onCreate), so fields set in onCreate survive while
 * onAttach and the view callbacks run again for each new activity.
 */
public class UploadFragment extends BaseFragment implements
        ImagePickerCallback {

    // service attributes
    public Context appContext;
    /**
     * Used by refreshPreview to decide whether a picked uri is loaded with the thumbnail flag.
     */
    public MediaTypeResolver mediaTypeResolver;
    /**
     * Assembled in onAttach from the application's component and replaced on each attach.
     */
    public ProviderFactory uploadUseCase;
    /**
     * Holds the chips read when uploading; onAttach creates a new, empty instance every time, so
     * tags must be added again after recreation.
     */
    public TagLayoutManager tagsController;

    // UI attributes
    public PageLoadCallback imageFileHelper;
    /**
     * Backs the category spinner; its items are LanguageTag values that selectLanguage matches by
     * language code.
     */
    public CategoryAdapter languageAdapter;
    /**
     * Null between onDestroyView and the next onCreateView; callers that can run without a view
     * check it first.
     */
    public UploadViewHolder views;

    // state attributes
    public final UploadState uploadState = new UploadState();
    /**
     * Survives recreation along with the retained instance, so the launch arguments are applied on
     * the first view only.
     */
    private boolean argumentsApplied;

    /**
     * Stores the four launch values under fixed keys only when the builder has a uri; otherwise
     * the bundle stays empty and restoreState finds nothing to apply.
     */
    public static UploadFragment newInstance(Builder builder) {
        UploadFragment fragment = new UploadFragment();
        Bundle args = new Bundle();
        if (builder.uri != null) {
            args.putParcelable("OkI87JHgOPl_ktY", builder.uri);
            args.putStringArray("UjOKg=d25GxVhAdsD", builder.permissions);
            args.putString("IkXmj4Df_5gsAd", builder.tags);
            args.putString("k=o89k8K8juBt_sfgj", builder.category);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context must implement DependencyHolder; every provider below is built
        // fresh from its component on each attach, and the integer arguments go to the provider
        // classes unchanged.
        AppComponent dependency = ((DependencyHolder) context.getApplicationContext()).getDependency();
        CommentJsonParser module = new CommentJsonParser();
        SwitchingProvider provider15 = new SwitchingProvider(dependency, 15);
        SwitchingProvider provider7 = new SwitchingProvider(dependency, 7);
        SwitchingProvider provider13 = new SwitchingProvider(dependency, 13);
        SwitchingProvider provider9 = new SwitchingProvider(dependency, 9);
        ConfigProvider searchParserProvider = new ConfigProvider(12);
        ProviderFactory2 factory15 = new ProviderFactory2(provider13, provider9, searchParserProvider, 15);
        ProviderSwitch switch1 = new ProviderSwitch(module, factory15, 1);
        ModuleFactory valueProvider = new ModuleFactory(module, 0);
        SwitchingProvider provider11 = new SwitchingProvider(dependency, 11);
        SwitchingProvider provider12 = new SwitchingProvider(dependency, 12);
        ComponentFactory2 componentFactory = new ComponentFactory2(switch1, valueProvider, provider11, provider12);
        ProviderSwitch switch0 = new ProviderSwitch(module, componentFactory, 0);
        ProviderFactory2 tagsFactory = new ProviderFactory2(provider15, provider7, switch0, 1);
        ModuleProvider moduleProvider2 = new ModuleProvider(dependency, 2);
        ServiceFactory service2 = new ServiceFactory(moduleProvider2, 2);
        ConfigProvider configProvider = new ConfigProvider(provider9, service2, 14);
        SwitchingProvider provider10 = new SwitchingProvider(dependency, 10);
        SwitchingProvider provider14 = new SwitchingProvider(dependency, 14);
        SwitchingProvider provider8 = new SwitchingProvider(dependency, 8);
        ServiceFactory service1 = new ServiceFactory(provider8, 1);
        ContextSupplierFactory supplierFactory = new ContextSupplierFactory(provider8);
        CompressorProvider compressor = new CompressorProvider(provider8, supplierFactory);
        CompressorProvider reversedCompressor = new CompressorProvider(supplierFactory, provider8);
        ProviderFactory2 factory6 = new ProviderFactory2(service1, compressor, reversedCompressor, 6);
        ProviderFactory useCase = new ProviderFactory(configProvider, provider10, provider14, provider8, factory6, 2);
        Context tagsContext = dependency.getAppContext();
        // Fails at once if the component returns a null context, since the tag adapter is built
        // from it.
        AppHelper.checkNotNull(tagsContext, "Cannot return null from a non-@Nullable component method");
        TagSuggestionAdapter suggestionAdapter = new TagSuggestionAdapter(tagsContext, tagsFactory);
        // Replacing the controller drops any chips from an earlier attach, which is why
        // onViewCreated adds the launch tags again.
        tagsController = new TagLayoutManager(suggestionAdapter);
        uploadUseCase = useCase;
        Context resolverContext = dependency.getAppContext();
        AppHelper.checkNotNull(resolverContext, "Cannot return null from a non-@Nullable component method");
        mediaTypeResolver = new MediaTypeResolver(resolverContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it uploadState and imageFileHelper, across activity
        // recreation, so onCreate runs once per instance.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        languageAdapter = new CategoryAdapter(getActivity().getApplicationContext(),
                R.layout.spinner_item_action_bar, new EmoticonList().getItems());
        appContext = getActivity().getApplicationContext();
        imageFileHelper = new PageLoadCallback();
        imageFileHelper.context = appContext.getApplicationContext();
        // The help dialog opens by itself while the stored flag is true (true when unset); the tag
        // lookup stops a second copy when one is already in the fragment manager.
        if (BaseTask.getInstance(appContext).editorHolder.prefs.getBoolean("up_Wli0KXQQUOfEi30Q2yuH", true) &&
                getFragmentManager().findFragmentByTag("o9kIMUmj9K90kljF") == null) {
            ConfirmDialog.newInstance(appContext, true).show(getFragmentManager(), "o9kIMUmj9K90kljF");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_upload, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload, container, false);
        views = new UploadViewHolder(view);
        // onActivityResult routes a picked image through this listener's target.
        views.host = new MultiListener(this, 17);
        // Needs the controller built in onAttach, which the lifecycle runs before onCreateView.
        tagsController.attachTo(views.progressContainer);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper's file is deleted only when the activity is really finishing; during a
        // configuration change the retained fragment still needs it.
        if (getActivity().isFinishing() && imageFileHelper.waiter != null) {
            //noinspection ResultOfMethodCallIgnored
            ((File) imageFileHelper.waiter).delete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the old view tree so the retained instance does not keep it alive.
        views = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        if (item.getItemId() == R.id.menu_help) {
            // Without a view the item is consumed but nothing opens; here false is passed where
            // the automatic opening in onCreate passes true.
            if (views != null) {
                if (getFragmentManager().findFragmentByTag("o9kIMUmj9K90kljF") == null) {
                    ConfirmDialog.newInstance(appContext, false).show(getFragmentManager(), "o9kIMUmj9K90kljF");
                }
            }
            return true;
        } else if (item.getItemId() == R.id.menu_upload) {
            // Nothing happens while uploadState.busy is set or without a view, and login is
            // checked before the form is read.
            if (views != null && AppHelper.requireLogin(views.context) && !uploadState.busy) {

                String title = views.titleInput.getText().toString();
                ArrayList<TagChip> chips = tagsController.chips;
                List<String> tags = new ArrayList<>(chips.size());
                for (TagChip chip : chips) {
                    tags.add(chip.text);
                }
                // The selected spinner item is cast to LanguageTag, and its language code is sent
                // with the upload.
                String language = ((LanguageTag) views.categorySpinner.getSelectedItem()).language;
                ArrayList<String> errors = new ArrayList<>();
                // Each flag starts as "field missing" and is flipped below to mean "field valid":
                // a null uri gives true here, then the else branch shakes the view, records the
                // error and sets it false.
                boolean pictureZero = uploadState.uri == null;
                boolean titleZero = title.length() == 0;

                if (!pictureZero) {
                    pictureZero = true;
                } else {
                    views.descriptionInput.startAnimation(views.shakeAnimation);
                    errors.add(getString(R.string.EmptyPicture));
                    pictureZero = false;
                }
                if (!titleZero) {
                    titleZero = true;
                } else {
                    views.titleInput.startAnimation(views.shakeAnimation);
                    errors.add(getString(R.string.EmptyTitle));
                    titleZero = false;
                }
                // Example: a picture with an empty title leaves pictureZero true and titleZero
                // false, so no task starts and the toast shows only the empty-title message.
                if (pictureZero & titleZero) {
                    // The tag texts are copied out of the chips in order, and the task runs on the
                    // shared pool executor from AppExecutors.
                    new UploadTask(this,
                            views.context, uploadState.uri, title, (ArrayList) tags, language, uploadState.permissions,
                            uploadState.category).executeOnExecutor((ThreadPoolExecutor) AppExecutors.pool.executor, new Void[0]);
                } else if (!errors.isEmpty()) {
                    // Joins the messages one per line; with both fields missing it gives the
                    // picture message, a newline, then the title message.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < errors.size(); i++) {
                        String error = errors.get(i);
                        if (i > 0) {
                            builder.append('\n');
                        }
                        builder.append(error);
                    }
                    Toast.makeText(views.context, builder, Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Exactly one of the two items is visible, chosen by busy; invalidateMenu in onViewCreated
        // runs this again once the view exists.
        menu.findItem(R.id.menu_upload).setVisible(!uploadState.busy);
        menu.findItem(R.id.menu_uploading).setVisible(uploadState.busy);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created for every view because onCreateView builds a new view holder each time.
        views.errorProvider = new UploadErrorMessageProvider(getActivity(), 0);

        views.uploadButton.requestFocus();

        // One listener class serves both containers, told apart by action 0 for the category
        // container and 1 for the preview container.
        views.categoryContainer.setOnClickListener(new UploadClickListener(this, 0));
        views.previewContainer.setOnClickListener(new UploadClickListener(this, 1));

        String rulesMessage = getString(R.string.UploadRules);
        // Swaps the link text inside the rules string for a styled link before the HTML is
        // rendered.
        String replacement = ShareUtils.applyLinkStyle(views.context, "www.imageboard.example", R.string.app_link);
        views.errorLabel.setText(Html.fromHtml(rulesMessage.replace("www.imageboard.example", replacement)));

        views.categorySpinner.setAdapter(languageAdapter);
        views.categorySpinner.setOnItemSelectedListener(new CategorySelectionListener(this));

        UploadState state = uploadState;
        // Selection order: the language already in uploadState, then the last upload language
        // stored in preferences, then the device locale's language code.
        if (state.languageTag != null) {
            for (int i = 0; i < languageAdapter.getCount(); i++) {
                // Matched with equals against the whole adapter item, while the fallbacks compare
                // only language codes and ignore case.
                if (state.languageTag.equals(languageAdapter.getItem(i))) {
                    views.categorySpinner.setSelection(i);
                    break;
                }
            }
        } else {
            String prefsLang = BaseTask.getInstance(getActivity()).editorHolder.prefs.getString("last_upload_lang", null);
            if (prefsLang != null) {
                selectLanguage(prefsLang);
            } else {
                selectLanguage(Locale.getDefault().getLanguage());
            }
        }

        // Rebuilds the menu so its visible item matches the current busy flag.
        invalidateMenu();

        // Arguments are applied first and saved state second, so saved values override the launch
        // values for the same keys. Arguments are applied only once per fragment instance.
        if (!argumentsApplied) {
            restoreState(state, getArguments());
            argumentsApplied = true;
        } else {
            // onAttach made a new, empty tag controller, so the launch tags are added again.
            for (String tag : splitTags(getArguments().getString("IkXmj4Df_5gsAd"))) {
                tagsController.addTag(tag);
            }
        }
        if (savedInstanceState != null) {
            restoreState(state, savedInstanceState);
        }
        // Shows the launch, restored or earlier picked image, if any, in the new view.
        refreshPreview();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Only keys present in the bundle are applied, so absent keys keep the current state; tags are
     * appended to the controller and do not replace its chips.
     */
    public void restoreState(UploadState state, Bundle data) {
        if (data.containsKey("OkI87JHgOPl_ktY")) {
            state.uri = data.getParcelable("OkI87JHgOPl_ktY");
        }
        if (data.containsKey("UjOKg=d25GxVhAdsD")) {
            state.permissions = data.getStringArray("UjOKg=d25GxVhAdsD");
        }
        if (data.containsKey("IkXmj4Df_5gsAd")) {
            List<String> it = splitTags(data.getString("IkXmj4Df_5gsAd"));
            if (!it.isEmpty()) {
                for (String tag : it) {
                    tagsController.addTag(tag);
                }
            }
        }
        if (data.containsKey("k=o89k8K8juBt_sfgj")) {
            state.category = data.getString("k=o89k8K8juBt_sfgj");
        }
    }

    /**
     * Picks the first item whose language equals the code ignoring case, so "EN" matches "en";
     * with no match the spinner keeps its current selection. Needs views to be set.
     */
    public void selectLanguage(String requestedLanguage) {
        for (int i = 0; i < languageAdapter.getCount(); i++) {
            if (languageAdapter.getItem(i).language.equalsIgnoreCase(requestedLanguage)) {
                views.categorySpinner.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onImageSelected(Uri uri, Intent args) {
        // The new uri replaces any earlier one before the intent's extras are read.
        uploadState.uri = uri;
        if (args != null) {
            Builder builder = Builder.fromIntent(args);

            List<String> tags = splitTags(builder.tags);
            if (tags != null && !tags.isEmpty()) {
                for (String tag : tags) {
                    tagsController.addTag(tag);
                }
            }
            // Permissions and category from the intent's builder replace the earlier values
            // whenever an intent is given.
            uploadState.permissions = builder.permissions;
            uploadState.category = builder.category;
        }
        refreshPreview();
    }

    /**
     * Splits on commas and trims each piece: null gives an empty list, and "cat, dog ," gives
     * [cat, dog] because String.split drops trailing empty pieces.
     */
    public static ArrayList<String> splitTags(String input) {
        if (input == null) {
            return new ArrayList<>();
        }
        String[] split = input.split(",");
        ArrayList<String> result = null;
        if (split != null) {
            result = new ArrayList<>();
            for (String item : split) {
                result.add(item.trim());
            }
        }
        return result;
    }

    @Override
    public void onChooserReady(Intent chooserIntent) {
        // Uses request code 2, the code onActivityResult handles for a picked image.
        startActivityForResult(chooserIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                MultiListener host = views.host;
                // -1 is Activity.RESULT_OK; a cancelled pick or a result with no uri changes
                // nothing.
                if (resultCode == -1) {
                    Uri selected = data.getData();
                    UploadFragment target = (UploadFragment) host.target;
                    if (selected != null) {
                        target.onImageSelected(selected, data);
                    }
                }
                break;

            // Code 4 results carry the image in the "output" extra, processed in the background or
            // on the main thread depending on the helper's refreshing flag (the source had the keyword).
            case 4:
                PageLoadCallback helper = imageFileHelper;
                getActivity();
                // Receives the output uri on whichever path is chosen below; a result without an
                // "output" extra is ignored.
                PlaybackHost callback = new PlaybackHost(this, 6);
                if (resultCode == -1) {
                    Uri output = data.getParcelableExtra("output");
                    if (output != null) {
                        if (helper.refreshing) {
                            AppExecutors.executors.executeBackground(new MultiRunnable(helper, 3, output, callback));
                        } else {
                            AppExecutors.executors.postToHandler(new DispatchRunnable(19, callback, output));
                        }
                    }
                }
                break;

            default:
                // Other request codes go to the base fragment.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public void refreshPreview() {
        // onImageSelected can call this with no view; the uri stays in uploadState and
        // onViewCreated shows it later.
        if (views == null) {
            return;
        }

        Uri targetUri = uploadState.uri;

        // These two become visible even without an image, before the null check returns.
        views.submitContainer.setVisibility(View.VISIBLE);
        views.tagsInput.setVisibility(View.VISIBLE);
        if (targetUri == null) {
            return;
        }

        // media type 2 is loaded with the thumbnail flag set
        if (mediaTypeResolver.resolveMediaType(targetUri).flags == 2) {
            loadImage(targetUri, true);
        } else {
            loadImage(targetUri, false);
        }
    }

    public void loadImage(Uri uri, boolean thumbnail) {
        // Once an image loads, the cancel button appears and the category container stops
        // responding to taps.
        views.cancelButton.setVisibility(View.VISIBLE);
        views.categoryContainer.setClickable(false);
        views.previewImage.setBackgroundColor(Color.TRANSPARENT);
        // Both Glide caches are bypassed, so every call decodes the uri again even if content at
        // the same uri has changed; the Item listener receives the thumbnail flag.
        Glide.with(views.context)
            .load(uri)
                .listener(new Item(this, thumbnail))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(views.previewImage);
    }
}
