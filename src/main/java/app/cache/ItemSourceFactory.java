/*
 * Builds one of two item-data objects on each get(). Index 0 makes a new ItemSource from a
 * RequestHandler and an ItemParser. Any other index makes a new ItemsDatabaseFactory from a
 * Context and an ItemParser. contextProvider must therefore supply a RequestHandler or a Context
 * to match index, or the cast throws ClassCastException.
 */
package app.cache;

import app.di2.ServiceFactory;
import app.feed3.ItemParser;
import app.network.RequestHandler;
import app.inject.Provider2;
import items.storage.ItemsDatabaseFactory;

import android.content.Context;

public final class ItemSourceFactory implements Provider2 {
    public final int index;
    public final Provider2 contextProvider;
    public final ServiceFactory entityProvider;

    public ItemSourceFactory(final Provider2 contextProvider, final ServiceFactory entityProvider, final int index) {
        this.index = index;
        this.contextProvider = contextProvider;
        this.entityProvider = entityProvider;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                final RequestHandler client = (RequestHandler) this.contextProvider.get();
                final ItemParser converter = (ItemParser) this.entityProvider.get();
                return new ItemSource(client, converter);
            default:
                final Context context = (Context) this.contextProvider.get();
                final ItemParser itemLoader = (ItemParser) this.entityProvider.get();
                return new ItemsDatabaseFactory(context, itemLoader);
        }
    }
}
