package app.values;

import ads.config.AdConfigLoader;

import app.ads4.AdState;
import app.config.ConfigSource;
import app.configsource.ConfigSourceProvider;
import app.connectivity.ContextStore;
import app.dependency.DependencyProvider;
import app.feed4.AutoplayPolicy;
import app.inject.Provider2;
import app.language.LanguageState;

/**
 * Provider of one binding selected by kind. first is either a module object (kinds 0 and 1) or the
 * provider of the first input; second provides the (other) input. The kinds:
 * <ul>
 * <li>0: the config source of the API base URL that second provides (ConfigSource);</li>
 * <li>1: the module binding of what second provides (the chat dependencies);</li>
 * <li>2: the ad configuration loader of the ad state that first provides (AdConfigLoader);</li>
 * <li>4: the autoplay policy from the connectivity (first) and the language settings (second).</li>
 * </ul>
 * Every call builds a new object; callers wanting one shared instance wrap this provider.
 */
public final class ValueFactory implements ConfigSourceProvider, DependencyProvider, source.ProviderSource {
    public final Object first;
    public final Provider2 second;
    public final int kind;

    public ValueFactory(Object first, Provider2 second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // getClass() only makes a null module object throw a NullPointerException here;
                // its result is unused.
                this.first.getClass();
                // second must provide a String, or the cast fails.
                return new ConfigSource((String) this.second.get());
            case 1:
                this.first.getClass();
                return this.second.get();
            case 2:
                // For kinds 2 and 4, first must be a Provider2, or the cast throws
                // ClassCastException.
                return new AdConfigLoader((AdState) ((Provider2) this.first).get());
            case 4:
                return new AutoplayPolicy((ContextStore) ((Provider2) this.first).get(),
                        (LanguageState) this.second.get());
            // Every other kind, including 3 and 5, throws on every call.
            default:
                // Kind 6 (context and default preferences) has no known user of its result.
                throw new IllegalStateException("No binding known for value factory kind " + this.kind);
        }
    }
}
