package com.zalvarex.memedroid.gallery.core.presentation;

/**
 * Stateless singleton factory that creates a new mapper on every get().
 */
public enum ViewModelItemMapper_Factory implements dagger.internal.b {
	INSTANCE;

	@Override
	public Object b() {
		return get();
	}

	public ViewModelItemMapper get() {
		return new ViewModelItemMapper();
	}

	public static dagger.internal.b<ViewModelItemMapper> createFactory() {
		return INSTANCE;
	}

}
