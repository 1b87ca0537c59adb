/*
 * Base AsyncTask for state publishing. It holds a callback that stores the last state, runs on a
 * thread pool passed in by the caller, and after finishing hands itself to a listener if one was
 * set beforehand.
 */
package com.iab.omid.library.tappx.walking.async;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class b_2 extends AsyncTask<Object, Void, String> {

    private a_2 a;
    protected final b_3 b;

    public b_2(b_3 callback) {
        this.b = callback;
    }

    public void a(a_2 listener) {
        this.a = listener;
    }

    @Override
    public void onPostExecute(String result) {
        // Reads the field once so the null check and the call see the same listener.
        a_2 listener = a;
        if (listener != null) {
            listener.a(this);
        }
    }

    /**
     * Runs the task on the given pool instead of AsyncTask's default serial executor.
     */
    public void a(ThreadPoolExecutor pool) {
        executeOnExecutor(pool);
    }

    // Holds the last published state JSON.
    public interface b_3 {
        JSONObject a();
        void a(JSONObject newJson);
    }

    // Notified when a task has finished.
    public interface a_2 {
        void a(b_2 completedTask);
    }
}
