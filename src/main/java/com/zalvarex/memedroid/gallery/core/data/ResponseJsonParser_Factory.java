/*
 * Dagger factory as a single-value enum: every get() call builds a fresh ResponseJsonParser, and
 * createFactory hands back the one INSTANCE.
 */
package com.zalvarex.memedroid.gallery.core.data;

public enum ResponseJsonParser_Factory implements dagger.internal.Factory<ResponseJsonParser> {
	INSTANCE;

	@Override
	public ResponseJsonParser get() {
		return new ResponseJsonParser();
	}

	public static dagger.internal.Factory<ResponseJsonParser> createFactory() {
		return INSTANCE;
	}

}
