/*
 * Shows the gallery screen in its favorites mode. Each onResume sets the title, sets the shared
 * ImageNavigator to gallery type 1, and passes the "favoriteid" extra (-1 if absent) as the
 * starting image. It then runs EmptyStoreRunnable. onPause flushes FavoritesManager.
 */
package com.zalvarex.memedroid.ui;

import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import com.zalvarex.memedroid.FavoritesManager;
import com.zalvarex.memedroid.ImageNavigator;
import com.zalvarex.memedroid.R;

public class FavoriteGalleryUI extends AbstractGalleryUI {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		((TextView)findViewById(R.id.gallery_tittle)).setText(getString(R.string.favorites));
		// The navigator is set up before the runnable runs. Calling run() directly executes it on
		// the UI thread, in this order.
		ImageNavigator.getInstance().setGalleryType(1);

		long favoriteid = getIntent().getLongExtra("favoriteid", -1);
		ImageNavigator.getInstance().setInitialImageId(favoriteid);
		
		(new EmptyStoreRunnable(this)).run();			
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Flushes on every pause, so changes made while the screen was in front are written when
		// the user leaves.
		FavoritesManager.getInstance().flush();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
}
