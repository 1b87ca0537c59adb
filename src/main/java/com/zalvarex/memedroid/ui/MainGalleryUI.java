/*
 * Shows the gallery screen in its main mode. Each onResume may schedule a task depending on the
 * hour, sets the shared ImageNavigator to gallery type 0 and runs EmptyStoreRunnable on the UI
 * thread.
 */
package com.zalvarex.memedroid.ui;

import android.os.Bundle;
import android.util.Log;

import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.ImageNavigator;
import com.zalvarex.scheduling.TaskScheduler;

import java.util.Calendar;

public class MainGalleryUI extends AbstractGalleryUI {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(App.debug)
			Log.d("Memedroid0","Save Instance");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The two hour windows do not overlap, so at most one call is made per resume. Worked
		// example: at 01:30 the hour is 1 and the first call runs, at 07:10 the second runs, and
		// at 05:59 neither runs. Every resume inside a window makes the call again.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour>= 0 && hour < 2){
			TaskScheduler.getInstance().schedule(600, 1, false, true, false);
		}
		if (hour >= 6 && hour < 8){
			TaskScheduler.getInstance().schedule(610, 1, false, true, false);
		}	
		
		// Set before the runnable runs, so the main gallery type is in place first.
		ImageNavigator.getInstance().setGalleryType(0);

		(new EmptyStoreRunnable(this)).run();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(App.debug)
			Log.d("Memedroid","onPause");
	}
}
