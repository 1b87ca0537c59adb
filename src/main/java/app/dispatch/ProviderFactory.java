/*
 * Builds one of three objects, chosen by kind: the pending message sender (0), the sync scheduler
 * (1), or the ad manager (2 and any other value). Each constructor's parameter types decide which
 * of the seven provider slots hold typed providers, and get() relies on those types in its casts.
 * Some slots are resolved through get(), while others are handed over as providers for the
 * receiving object to resolve. Each call builds a new object.
 */
package app.dispatch;

import android.content.Context;

import app.util2.AccountController;
import app.ads3.AdConfigPair;
import app.ads3.AdManager;
import app.ads3.AdSettings;
import app.chat2.ChatApi;
import app.chat2.ChatRepository2;
import app.sync.ChatCacheManager;
import app.comments.ProviderSwitch;
import app.concurrent.MainThreadExecutor;
import app.di.AppConfig;
import app.di.SwitchingProvider;
import app.favorites.sync.FavoriteSyncHolder;
import app.file.FileOrStreamDecoder;
import app.inject.Provider2;
import app.language.LanguageState;
import app.listeners.ListenerRegistry;
import app.values.ValueFactory;
import app.notification.ChatNotifier;
import sync.ServiceProvider;
import sync.SyncScheduler;
import sync.TaskProvider;
import app.tasks.ModuleProvider;
import app.threading.PostingExecutor;

public final class ProviderFactory implements Provider2 {
    public final Provider2 firstProvider;
    public final Provider2 secondProvider;
    public final Provider2 thirdProvider;
    public final Provider2 fourthProvider;
    public final Provider2 fifthProvider;
    public final Provider2 sixthProvider;
    public final Provider2 seventhProvider;
    /**
     * Fixed by the constructor chosen and final, so an instance always builds the same kind.
     */
    public final int kind;

    /**
     * Kind 0: the fourth slot yields the ChatRepository2 and the fifth the ChatApi; the other five
     * are plain providers resolved in get().
     */
    public ProviderFactory(
            SwitchingProvider fourthProvider,
            ProviderSwitch fifthProvider,
            Provider2 firstProvider,
            Provider2 secondProvider,
            Provider2 thirdProvider,
            Provider2 sixthProvider,
            Provider2 seventhProvider)
    {
        this.kind = 0;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }

    /**
     * Kind 1: the four typed slots are passed to the SyncScheduler unresolved; only the first
     * three are resolved in get().
     */
    public ProviderFactory(
            sync.ProviderFactory fourthProvider,
            sync.ProviderFactory fifthProvider,
            TaskProvider sixthProvider,
            ServiceProvider seventhProvider,
            Provider2 firstProvider,
            Provider2 secondProvider,
            Provider2 thirdProvider)
    {
        this.kind = 1;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public ProviderFactory(
            Provider2 firstProvider,
            ValueFactory fourthProvider,
            TaskProvider fifthProvider,
            Provider2 secondProvider,
            ModuleProvider seventhProvider,
            Provider2 thirdProvider,
            Provider2 sixthProvider)
    {
        // Kind 2 builds an AdManager. The value factory, task provider and third provider are
        // passed in without being resolved.
        this.kind = 2;
        this.firstProvider = firstProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.secondProvider = secondProvider;
        this.seventhProvider = seventhProvider;
        this.thirdProvider = thirdProvider;
        this.sixthProvider = sixthProvider;
    }

    // Builds the dependency selected by kind.
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                {
                    // Each call creates a new sender with a new FileOrStreamDecoder(9) as its
                    // retry policy, and the sender's constructor adds a new StateHolder to the
                    // ChatCacheManager.
                    PendingMessageSender pendingMessageSender =
                            new PendingMessageSender(
                                    (ChatRepository2) ((SwitchingProvider) this.fourthProvider).get(),
                                    (ChatApi) ((ProviderSwitch) this.fifthProvider).get(),
                                    (PostingExecutor) this.firstProvider.get(),
                                    (ChatNotifier) this.secondProvider.get(),
                                    (MainThreadExecutor) this.thirdProvider.get(),
                                    (ChatCacheManager) this.sixthProvider.get(),
                                    new FileOrStreamDecoder(9),
                                    (LanguageState) this.seventhProvider.get());
                    return pendingMessageSender;
                }
            case 1:
                {
                    ListenerRegistry listenerRegistry = (ListenerRegistry) this.firstProvider.get();
                    FavoriteSyncHolder favoriteSyncHolder = (FavoriteSyncHolder) this.secondProvider.get();
                    // The listener registry, favorite sync holder and account controller are
                    // resolved here; the four sync providers are cast and passed as they are.
                    var companion = (AccountController) this.thirdProvider.get();
                    sync.ProviderFactory provi2 = (sync.ProviderFactory) this.fourthProvider;
                    sync.ProviderFactory provi4 = (sync.ProviderFactory) this.fifthProvider;
                    TaskProvider provi5 = (TaskProvider) this.sixthProvider;
                    ServiceProvider provi6 = (ServiceProvider) this.seventhProvider;
                    var scheduler = new SyncScheduler(provi2, provi4, provi5, provi6, listenerRegistry, favoriteSyncHolder, companion);
                    return scheduler;
                }
            default:
                {
                    // Resolves the context, ad config pair and ad settings from their providers;
                    // the seventh slot must be a ModuleProvider.
                    Context context = (Context) this.firstProvider.get();
                    AppConfig appComponents = (AppConfig) this.secondProvider.get();
                    AdConfigPair adConfigPair =
                            (AdConfigPair) ((ModuleProvider) this.seventhProvider).get();
                    AdSettings adSettings = (AdSettings) this.sixthProvider.get();
                    Provider2 provider2 = this.thirdProvider;
                    ValueFactory factory = (ValueFactory) this.fourthProvider;
                    TaskProvider provider = (TaskProvider) this.fifthProvider;
                    return new AdManager(
                            context,
                            factory,
                            provider,
                            adConfigPair,
                            provider2,
                            adSettings);
                }
        }
    }
}
