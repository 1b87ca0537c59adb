package com.zalvarex.memedroid.gallery.core.data;

/**
 * Stateless singleton factory; each get() returns a fresh parser.
 */
public enum ResponseJsonParser_Factory implements dagger.internal.b {
	INSTANCE;

	@Override
	public Object b() {
		return get();
	}

	public ResponseJsonParser get() {
		return new ResponseJsonParser();
	}

	public static dagger.internal.b<ResponseJsonParser> createFactory() {
		return INSTANCE;
	}

}
