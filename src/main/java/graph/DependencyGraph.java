package graph;

import app.comments.CommentJsonParser;
import app.di2.AppComponent;
import app.di2.MessageDialogHelper;
import app.feed3.ItemRepository;
import app.gallery3.PagedItemList;
import app.screen.ScreenModule;
import app.util2.AppHelper;

import binding.PageBinder;

/**
 * Object graph of the gallery screens that page through a fixed id list (app.gallery3): the list
 * screen graph plus the paged id list.
 */
public final class DependencyGraph extends ScreenModule {

    public DependencyGraph(MessageDialogHelper navigator, CommentJsonParser parser, AppComponent component) {
        super(navigator, parser, component);
    }

    /** A new paged list over the id list, binding its pages from the item repository. */
    public final PagedItemList providePagedItemList() {
        ItemRepository repository = (ItemRepository) this.component.downloadManager.get();
        AppHelper.checkNotNull(repository, "Cannot return null from a non-@Nullable component method");
        return new PagedItemList(new PageBinder(
                AppHelper.checkNotNull(this.component.getDatabaseProvider(),
                        "Cannot return null from a non-@Nullable component method"),
                AppHelper.checkNotNull(this.component.getSqlCache(),
                        "Cannot return null from a non-@Nullable component method"),
                repository));
    }
}
