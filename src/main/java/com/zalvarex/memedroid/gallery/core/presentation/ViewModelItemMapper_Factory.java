/*
 * Dagger factory as a single-value enum: every get() call builds a fresh ViewModelItemMapper, and
 * createFactory hands back the one INSTANCE.
 */
package com.zalvarex.memedroid.gallery.core.presentation;

public enum ViewModelItemMapper_Factory implements dagger.internal.Factory<ViewModelItemMapper> {
	INSTANCE;

	@Override
	public ViewModelItemMapper get() {
		return new ViewModelItemMapper();
	}

	public static dagger.internal.Factory<ViewModelItemMapper> createFactory() {
		return INSTANCE;
	}

}
