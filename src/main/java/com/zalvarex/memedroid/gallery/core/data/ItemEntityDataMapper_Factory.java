package com.zalvarex.memedroid.gallery.core.data;

/**
 * Stateless singleton factory; every get() builds a new mapper rather than reusing one.
 */
public enum ItemEntityDataMapper_Factory implements dagger.internal.b {
	INSTANCE;

	@Override
	public Object b() {
		return get();
	}

	public ItemEntityDataMapper get() {
		return new ItemEntityDataMapper();
	}

	public static dagger.internal.b<ItemEntityDataMapper> createFactory() {
		return INSTANCE;
	}

}
