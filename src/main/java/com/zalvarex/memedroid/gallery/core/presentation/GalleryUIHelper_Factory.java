/*
 * Dagger factory as a single-value enum: every get() call builds a fresh GalleryUIHelper, and
 * createFactory returns the one INSTANCE.
 */
package com.zalvarex.memedroid.gallery.core.presentation;

public enum GalleryUIHelper_Factory implements dagger.internal.Factory<GalleryUIHelper> {
	INSTANCE;

	@Override
	public GalleryUIHelper get() {
		return new GalleryUIHelper();
	}

	public static dagger.internal.Factory<GalleryUIHelper> createFactory() {
		return INSTANCE;
	}

}
