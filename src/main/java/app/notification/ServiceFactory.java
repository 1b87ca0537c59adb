/*
 * One Provider2 implementation builds three products, and each constructor fixes which one by its
 * parameter types: switchId 0 builds a ChatNotifier, 1 a PushRegistrar, and 2 (or any other value)
 * an EmoticonUpdater. get() calls all six held providers on each call, so every call builds a new
 * object from newly provided dependencies. The field names don't carry the same role across
 * variants; each case casts its providers to the types its constructor accepted.
 */
package app.notification;

import app.callback3.AppSettings;
import app.chat.ChatDependencies;
import app.comments.ProviderSwitch;
import app.concurrent.MainThreadExecutor;
import app.dependency.DependencyProvider;
import app.di2.CoreServiceFactory;
import app.emoticon.EmoticonCache;
import app.emoticon.EmoticonFetcher;
import app.emoticon.EmoticonResources;
import app.emoticon.EmoticonUpdater;
import app.inject.Provider2;
import app.push.PushClientFactory;
import app.push.PushRegisterClient;
import app.push.PushRegistrar;
import app.push.PushUnregisterClient;
import sync.ServiceProvider;
import app.storage.PushStorage;
import app.sync.ActiveSessionCheck;
import app.sync.ServiceHolderOne;
import app.sync.ServiceHolderTwo;
import app.tasks.ModuleProvider;
import app.threading.PostingExecutor;
import app.util3.AppModule;

import android.content.Context;

public final class ServiceFactory implements Provider2 {
    /**
     * Set by the constructor and never changed; selects the branch that get() takes.
     */
    public final int switchId;
    public final Provider2 primary;
    public final Provider2 secondary;
    public final Provider2 tertiary;
    public final Provider2 quaternary;
    public final Provider2 quinary;
    public final Provider2 senary;

    /**
     * The ChatNotifier variant, with switchId 0.
     */
    public ServiceFactory(Provider2 primary, ProviderSwitch secondary, ModuleProvider tertiary, Provider2 quaternary, Provider2 quinary, Provider2 senary) {
        this.switchId = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
    }

    /**
     * The EmoticonUpdater variant, with switchId 2. Java chooses among the overloads at compile
     * time by argument types, so passing differently typed providers selects a different product.
     */
    public ServiceFactory(Provider2 primary, ModuleProvider quinary, ProviderSwitch senary, ServiceProvider secondary, Provider2 quaternary, CoreServiceFactory tertiary) {
        this.switchId = 2;
        this.primary = primary;
        this.quinary = quinary;
        this.senary = senary;
        this.secondary = secondary;
        this.quaternary = quaternary;
        this.tertiary = tertiary;
    }

    /**
     * The PushRegistrar variant, with switchId 1.
     */
    public ServiceFactory(Provider2 primary, Provider2 quaternary, ModuleProvider quinary, DependencyProvider senary, PushClientFactory secondary, PushClientFactory tertiary) {
        this.switchId = 1;
        this.primary = primary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0: {
                // Each cast throws ClassCastException if a provider returns some other type.
                ServiceHolderTwo account = (ServiceHolderTwo)this.primary.get();
                ItemPager counter = (ItemPager)((ProviderSwitch)this.secondary).get();
                // The tertiary provider's result is passed on as the DelayedRefresher.
                Object throttle = ((ModuleProvider)this.tertiary).get();
                ActiveSessionCheck filter = (ActiveSessionCheck)this.quaternary.get();
                ServiceHolderOne chatSource = (ServiceHolderOne)this.quinary.get();
                Context context = (Context)this.senary.get();
                return new ChatNotifier(account, counter, (DelayedRefresher)throttle, filter, chatSource, context);
            }
            case 1: {
                MainThreadExecutor mainExecutor = (MainThreadExecutor)this.primary.get();
                PostingExecutor postingExecutor = (PostingExecutor)this.quaternary.get();
                PushStorage storage = (PushStorage)((ModuleProvider)this.quinary).get();
                ChatDependencies chatDependencies = (ChatDependencies)((DependencyProvider)this.senary).get();
                PushRegisterClient registerClient = (PushRegisterClient)((PushClientFactory)this.secondary).get();
                PushUnregisterClient unregisterClient = (PushUnregisterClient)((PushClientFactory)this.tertiary).get();
                return new PushRegistrar(mainExecutor, postingExecutor, storage, chatDependencies, registerClient, unregisterClient);
            }
        }
        // Reached for switchId 2, because cases 0 and 1 both return.
        MainThreadExecutor mainExecutor = (MainThreadExecutor)this.primary.get();
        EmoticonCache cache = (EmoticonCache)((ModuleProvider)this.quinary).get();
        EmoticonFetcher fetcher = (EmoticonFetcher)((ProviderSwitch)this.senary).get();
        EmoticonResources resources = (EmoticonResources)((ServiceProvider)this.secondary).get();
        AppModule appModule = (AppModule)this.quaternary.get();
        AppSettings settings = (AppSettings)((CoreServiceFactory)this.tertiary).get();
        return new EmoticonUpdater(mainExecutor, cache, fetcher, resources, appModule, settings);
    }
}
