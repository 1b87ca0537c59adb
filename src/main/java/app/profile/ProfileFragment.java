/*
 * A dialog fragment whose choices come from the profile report reasons array. onCreate wires a
 * provider graph from the app component and stores a CacheSaveTask in sessionHolder.target.
 * createDescriptor uses that task: it sets the account's timestamp and a PrefsEditor holding the
 * result and a one-count latch, submits the task and waits on the latch before returning. So
 * createDescriptor needs onCreate to have run first.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.checks.NullChecks;
import app.comments.ProviderSwitch;
import app.comments.SwitchingProvider;
import app.concurrent.MainThreadExecutor;
import app.di2.AppComponent;
import app.di2.MessageDialogHelper;
import app.di2.MessageDialogHolder;
import app.di2.ServiceFactory;
import app.di4.ComponentProvider;
import app.dispatch.ComponentFactory2;
import app.ads2.ResponseUtils;
import app.inject.ScopedProviders;
import app.moderation.ModerationApi;
import app.prefs.PrefsEditor;
import app.provision.InstanceSource;
import app.base2.ReportTask;
import app.task2.CacheSaveTask;
import app.task2.PageLoadTaskFactory;
import app.tasks.ModuleProvider;
import app.threading.PostingExecutor;
import crop.MultiListener;
import ui.AccountRecord;
import ui.BaseDialogFragment;

import java.util.concurrent.CountDownLatch;
import com.pelrano.memedroid.R;

@Deprecated
public class ProfileFragment extends BaseDialogFragment {
    /**
     * Its target is set in injectMembers and read by createDescriptor.
     */
    public final MultiListener sessionHolder = new MultiListener(8);

    @Override
    public final ReportTask createDescriptor(Context context, AccountRecord item) {
        final CountDownLatch latch = new CountDownLatch(1);
        ReportTask result = new ReportTask();
        final CacheSaveTask saveTask = (CacheSaveTask) sessionHolder.target;

        saveTask.value = item.timestamp;
        saveTask.cache = new PrefsEditor(7, result, latch);
        saveTask.count = 1;
        saveTask.submit();

        // Blocks until the listener counts the latch down.
        try {
            latch.await();
        } catch (InterruptedException ignored) {
        }

        return result;
    }

    @Override
    public final String buildMessage(Context context) {
        return context.getString(R.string.profile_tab_title_own);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.profile_tab_title_other);
    }

    @Override
    public final int getChoicesResId() {
        return R.array.profile_report_reasons;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AppComponent component = getComponent();
        injectMembers(component);
    }

    private void injectMembers(AppComponent component) {
        MessageDialogHelper messageDialogHelper;
        final FragmentActivity activity = getActivity();

        // An activity that provides a MessageDialogHelper shares its own; otherwise a new one is
        // made for this fragment.
        if (activity instanceof MessageDialogHolder) {
            messageDialogHelper = ((MessageDialogHolder) activity).getMessageDialogHelper();
        } else {
            messageDialogHelper = new MessageDialogHelper(activity);
        }

        // Providers are built in dependency order, each binding from ones already constructed, and
        // ScopedProviders.cache wraps the sources that later bindings receive.
        final ResponseUtils module = new ResponseUtils(0);
        ScopedProviders.cache(new ProviderSwitch(messageDialogHelper, 7));
        final ComponentProvider sourceProvider = new ComponentProvider(component, 4);
        final SwitchingProvider serviceProvider = new SwitchingProvider(component, 28);
        final ComponentProvider clientProvider = new ComponentProvider(component, 2);
        final ComponentProvider factoryProvider = new ComponentProvider(component, 1);
        final SwitchingProvider helperProvider = new SwitchingProvider(component, 29);
        final ModuleProvider moduleProvider = new ModuleProvider(helperProvider, 6);
        final ServiceFactory serviceFactory = new ServiceFactory(moduleProvider, 7);
        final ModuleProvider factoryBinding = new ModuleProvider(factoryProvider, serviceFactory, 6);
        final InstanceSource clientSource = ScopedProviders.cache(new ModuleProvider(module, factoryBinding, 17));
        final ModuleProvider clientBinding = new ModuleProvider(clientProvider, clientSource, 5);
        final InstanceSource apiProvider = ScopedProviders.cache(new ModuleProvider(module, clientBinding, 16));
        final PageLoadTaskFactory getPageLoadTaskProvider = new PageLoadTaskFactory(sourceProvider, serviceProvider, apiProvider, 0);
        final PageLoadTaskFactory profilePageLoadFactoryProvider = new PageLoadTaskFactory(sourceProvider, serviceProvider, apiProvider, 1);
        final ComponentProvider downloadManagerProvider = new ComponentProvider(component, 3);
        final ComponentProvider schedulerIoProvider = new ComponentProvider(component, 0);
        ComponentFactory2 componentFactory = new ComponentFactory2(getPageLoadTaskProvider, profilePageLoadFactoryProvider, downloadManagerProvider, schedulerIoProvider, 1);
        ScopedProviders.cache(new ModuleProvider(module, componentFactory, 15));

        final MainThreadExecutor taskExecutor = component.getDatabaseProvider();
        // Fails at once, with the message given, if the component returns null.
        NullChecks.check(taskExecutor, "Cannot return null from a non-@Nullable component method");
        final PostingExecutor postingExecutor = component.getSqlCache();
        NullChecks.check(postingExecutor, "Cannot return null from a non-@Nullable component method");
        // The API used by the task comes from the same apiProvider that both page-load factories
        // draw from.
        final ModerationApi moderationApi = (ModerationApi) apiProvider.get();
        // Stored last, once every dependency exists; createDescriptor reads it from here.
        this.sessionHolder.target = new CacheSaveTask(taskExecutor, postingExecutor, moderationApi);
    }
}
