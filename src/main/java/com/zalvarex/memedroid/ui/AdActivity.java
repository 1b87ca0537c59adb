/*
 * Activity base that measures time spent away after a banner. c() stamps bannerShownAt, and d()
 * records event 1500 when more than 8000 ms have passed since that stamp. The other callbacks only
 * log in debug builds.
 */
package com.zalvarex.memedroid.ui;

import android.app.Activity;
import android.util.Log;

import com.zalvarex.memedroid.App;
import com.zalvarex.tracking.FilterRepository;

import java.util.Date;

public class AdActivity extends Activity implements com.google.ads.b {
	
	/**
	 * Starts at construction time, so a d() call with no earlier c() measures from when the
	 * activity was built.
	 */
	Date bannerShownAt = new Date();
	/**
	 * Reset by AbstractGalleryUI when it requests a banner.
	 */
	Date createdAt = new Date();

	@Override
	public final void d() {
		if (App.debug)
			Log.d("Memedroid17",
					"Returning to the app after banner "
							+ (new Date().getTime() - bannerShownAt.getTime()));

		// Strictly greater than 8000 ms. For example, a stamp at t and a return at t + 9000 is
		// tracked, while t + 5000 is not.
		if (new Date().getTime() - bannerShownAt.getTime() > 8000) {
			if (App.debug)
				Log.d("Memedroid17", "Banners clicked+1");
			FilterRepository.getInstance().trackEvent(
					1500, 1, true, true, false);
		}

	}

	@Override
	public final void b() {
		if (App.debug)
			Log.d("Memedroid17", "onFailedToReceiveAd");

	}

	@Override
	public final void e() {
		if (App.debug)
			Log.d("Memedroid17", "onLeaveApplication");
	}

	@Override
	public final void c() {

		if (App.debug)
			Log.d("Memedroid17", "onPresetnScreen");

		bannerShownAt = new Date();

	}

	@Override
	public final void a() {
		if (App.debug)
			Log.d("Memedroid17", "onReceiveAd");
	}

}
