/*
 * Relays a notification tap. On first creation it reads the notification group and timestamp
 * extras, saves the timestamp of a group 1 notification in the default shared preferences if it is
 * newer, forwards the same intent to the component it carries, and then finishes. A recreated
 * instance only finishes.
 */
package com.pelrano.memedroid.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

public class NotificationRedirectActivity extends Activity
{
    /** The notification group whose newest timestamp onCreate remembers (group 1). */
    public static final int defaultValue = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(0xFFFF0000);
        setContentView(view);
        // savedInstanceState is null only on the first launch, so recreation does not record or
        // forward the intent again.
        if(savedInstanceState == null) {
            Intent intent = getIntent();
            int type = intent.getIntExtra("com.pelrano.memedroid.services.NOTIFICATION_GROUP", 0);
            long timestamp = intent.getLongExtra("com.pelrano.memedroid.services.TIMESTAMP", 0);
            // Remember the newest timestamp of group 1 notifications
            if(type == 1) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                // Example: with 500 stored, an incoming 400 leaves 500 in place and 700 replaces
                // it. A missing timestamp, 0, is never written over the default 0.
                long lastNotification = preferences.getLong("lno_uaZAi2JWvrixVe_2", 0);
                if(timestamp > lastNotification)
                    preferences.edit().putLong("lno_uaZAi2JWvrixVe_2", timestamp).apply();
            }

            // Forward the same intent to the component it carries
            if(intent.hasExtra("com.pelrano.memedroid.services.COMPONENT")){
                ComponentName targetComponent = intent.getParcelableExtra("com.pelrano.memedroid.services.COMPONENT");
                // The original intent is reused, so its extras and flags all reach the target.
                intent.setComponent(targetComponent);
                startActivity(intent);
            }
        }

        // finish runs on every path, even when the intent names no component.
        finish();
    }
}
