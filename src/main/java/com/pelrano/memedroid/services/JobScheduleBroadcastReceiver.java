package com.pelrano.memedroid.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.core.app.JobIntentService;

/**
 * Unwraps an Intent carried as an extra and enqueues it as JobIntentService work for the given job
 * id.
 */
public class JobScheduleBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WRAPPED_INTENT =
            "xCn_JaFkKg-23_sjGk";
    private static final String EXTRA_JOB_ID =
            "xCn_OkyH6GrMkOg)s-2";

    public static Intent createWrappedIntent(
            Context context,
            Intent intent,
            int jobId
    ) {

        // The job id as action keeps the alarms of different jobs apart: PendingIntents that differ
        // only in extras are one and the same, so one job's alarm would replace the other's.
        return new Intent(context, JobScheduleBroadcastReceiver.class)
                .setAction(String.valueOf(jobId))
                .putExtra(EXTRA_WRAPPED_INTENT, intent)
                .putExtra(EXTRA_JOB_ID, jobId);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Parcelable wrapped =
                intent.getParcelableExtra(EXTRA_WRAPPED_INTENT);
        // The job id falls back to 10 when the extra is missing.
        int jobId =
                intent.getIntExtra(EXTRA_JOB_ID, 10);

        if (wrapped instanceof Intent) {
            ComponentName component =
                    ((Intent) wrapped).getComponent();
            // Wrapped intents without an explicit component are dropped, because enqueueWork needs
            // a target service.
            if (component == null) {
                return;
            }

            JobIntentService.enqueueWork(context, component, jobId, (Intent) wrapped);
        }
    }
}
