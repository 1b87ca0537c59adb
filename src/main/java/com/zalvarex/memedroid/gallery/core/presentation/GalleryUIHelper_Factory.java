package com.zalvarex.memedroid.gallery.core.presentation;

/**
 * Stateless singleton factory that creates a new helper on every get().
 */
public enum GalleryUIHelper_Factory implements dagger.internal.b {
	INSTANCE;

	@Override
	public Object b() {
		return get();
	}

	public GalleryUIHelper get() {
		return new GalleryUIHelper();
	}

	public static dagger.internal.b<GalleryUIHelper> createFactory() {
		return INSTANCE;
	}

}
