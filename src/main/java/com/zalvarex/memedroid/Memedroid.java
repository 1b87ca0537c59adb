package com.zalvarex.memedroid;

import android.app.Application;

import org.acra.ACRA;

/**
 * Application subclass that starts crash reporting before any other app setup runs.
 */
public class Memedroid extends Application {

	@Override
	public void onCreate() {

	    // The following line triggers the initialization of ACRA
	    ACRA.init(this);

	    super.onCreate();
	}
}
