package app.di;

import app.di2.AppComponent;
import app.dispatch.ProviderFactory2;
import app.inject.Provider2;
import app.search2.TagRepository;

/**
 * The object graph of the search screen, filled in by the fragment: the app component it builds
 * on, the providers of the suggestion tasks (kinds 1 and 2, built over the tag repository binding)
 * and the provider of the search task runner.
 */
public final class SearchComponent {
    public AppComponent appComponent;
    public Provider2 suggestProvider;
    public Provider2 searchTaskRunner;
    public Provider2 suggestions;

    /**
     * The tag repository, taken from the repository binding the suggestion provider was built
     * over, so the screen and its tasks share it. suggestProvider must be set first.
     */
    public TagRepository tagRepository() {
        if (suggestProvider == null) {
            throw new IllegalStateException("suggestProvider is not set");
        }
        // Throws ClassCastException if suggestProvider is not a ProviderFactory2 or its third
        // binding does not supply a TagRepository.
        return (TagRepository) ((ProviderFactory2) suggestProvider).third.get();
    }
}
