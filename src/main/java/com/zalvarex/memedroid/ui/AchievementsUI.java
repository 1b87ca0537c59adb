/*
 * Lists the logged-in user's achievements from FilterRepository, using the basic list layout.
 * Logged-out users get no adapter, so the list shows its emptyMessage view instead. App is
 * initialised on create and again on resume, and the screen closes itself when App.shouldFinish()
 * is true.
 */
package com.zalvarex.memedroid.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.R;
import achievements.AchievementAdapter;
import com.zalvarex.tracking.FilterRepository;

import java.util.ArrayList;

public class AchievementsUI extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.basiclistactivity);
		App.init(this.getApplicationContext());



		// The achievements list is only fetched for a logged-in user.
		if (App.getUser().isLoggedIn()) {

			ArrayList feats = FilterRepository.getInstance().getAchievements();

			setListAdapter(new AchievementAdapter(this,feats));
		} else {
			// With a null adapter the list has no rows, so setEmptyView makes the emptyMessage
			// view show in its place.
			setListAdapter(null);
			getListView().setEmptyView(findViewById(R.id.emptyMessage));
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		App.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		App.init(this.getApplicationContext());

		((TextView) this.findViewById(R.id.listactivity_title))
				.setText(R.string.account_achievements);

		if (App.shouldFinish()) {
			this.finish();
		}

	}

}
