/*
 * Handles connectivity broadcasts for a ConnectivityMonitor by reading the active network again
 * and storing the result in the monitor. Only a change from disconnected to connected does more:
 * it restarts the unfinished requests in the RequestTracker reached through the monitor's
 * requestManager.
 */
package app.network2;

import app.common.Utils;
import com.bumptech.glide.request.Request;
import app.request.RequestTask;
import app.tracker.RequestTracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
public final class ConnectivityReceiver extends BroadcastReceiver {
  public final ConnectivityMonitor monitor;

  public ConnectivityReceiver(ConnectivityMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The previous value is kept so that only changes act. A repeated broadcast with an unchanged
    // state does nothing.
    boolean wasConnected = monitor.isConnected;
    ConnectivityManager connectivityManager = (ConnectivityManager)
        context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    monitor.isConnected = networkInfo != null && networkInfo.isConnected();
    if (wasConnected != monitor.isConnected) {
      if (monitor.isConnected) {
        // Back online: restart every request that neither completed nor was cleared
        RequestTracker tracker = (RequestTracker) monitor.requestManager.target;
        for (Request request : (ArrayList<Request>) Utils.snapshot(tracker.requests)) {
          RequestTask task = (RequestTask) request;
          if (!task.isComplete() && !task.isCleared()) {
            // Each unfinished request is cleared and given status 8. It is then begun at once, or
            // queued in pendingRequests if the tracker is paused.
            task.clear();
            task.status = 8;
            if (!tracker.isPaused) {
              task.begin();
              continue;
            }
            tracker.pendingRequests.add(task);
          }
        }
      }
    }
  }
}
