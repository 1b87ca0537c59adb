/*
 * Dagger factory as a single-value enum: every get() call builds a fresh ItemEntityDataMapper, and
 * createFactory hands back the one INSTANCE.
 */
package com.zalvarex.memedroid.gallery.core.data;

public enum ItemEntityDataMapper_Factory implements dagger.internal.Factory<ItemEntityDataMapper> {
	INSTANCE;

	@Override
	public ItemEntityDataMapper get() {
		return new ItemEntityDataMapper();
	}

	public static dagger.internal.Factory<ItemEntityDataMapper> createFactory() {
		return INSTANCE;
	}

}
