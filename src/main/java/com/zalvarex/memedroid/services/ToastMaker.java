/*
 * Receives the award broadcast and shows it as a toast. An intent with a message extra shows that
 * text as a short toast and replaces any earlier one held in the field. An intent without it
 * reports the award to AwardsManager. If it also has a title, a long custom toast shows at the top
 * of the screen with the title, the image and the points. Each broadcast first stores the
 * application context in App.applicationContext, which IconPreference.wrapWithIcon reads.
 */
package com.zalvarex.memedroid.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.App;

public class ToastMaker extends BroadcastReceiver {
	Toast toast = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Set before the action check, so even broadcasts that are ignored refresh the shared
		// context.
		App.applicationContext = context.getApplicationContext();
		
		if (intent.getAction().equals("com.zalvarex.memedroid.awardachieved")) {
			String message = intent.getStringExtra("message");
			
			if (message!= null) {
				// Cancelling the earlier message toast lets the new one replace it instead of
				// waiting behind it.
				if (toast!=null) toast.cancel();
				toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				AwardsManager.getInstance().onAwardReceived();
				// The award toast is kept in this local, not the field, so a later message toast
				// never cancels it.
				Toast toast = null;

				String title = intent.getStringExtra("title");
				// A missing image gives -1 and missing points give 0. Without a title nothing is
				// shown, although onAwardReceived has already run.
				int imageResource = intent.getIntExtra("resource_id", -1);
				int addedPoints  = intent.getIntExtra("points", 0);
				
				if (title!=null) {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate(R.layout.toast_award_layout, null);

					TextView text = layout.findViewById(R.id.text);
					if (imageResource!=-1) {
						ImageView image = layout.findViewById(R.id.awards_toast_image);
						image.setImageResource(imageResource);
					}

					text.setText(title);
					TextView points = layout.findViewById(R.id.award_toast_points);
					// For example, 5 points and a ranking_points string of "Points" give the label
					// " (+5 points)".
					points.setText(" (+" + addedPoints + " " + context.getString(R.string.ranking_points).toLowerCase() + ")");


					toast = new Toast(App.applicationContext);
					toast.setGravity(Gravity.TOP, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
				}
				
				
				if (toast!=null) {
					toast.show();
				}

				String description = intent.getStringExtra("description");
			}
		}
		
	}

}
