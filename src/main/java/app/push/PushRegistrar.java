/*
 * Keeps the server's push registration in line with the current session and the Firebase token.
 * refreshRegistration reads the last stored registration and the session's push id, then asks
 * Firebase for a token. When the token arrives, a PushRegistrationListener compares the three and
 * calls saveRegistration or the unregister client. The stored status in PushStatusStorage is the
 * state shared between these steps.
 */
package app.push;

import app.chat.ChatDependencies;
import app.concurrent.MainThreadExecutor;
import app.dispatch.MultiCallback;
import app.error.NovaJsonException;
import app.pushconfig.PushStatusStorage;
import app.task.BaseTask;
import app.threading.PostingExecutor;
import app.util2.SessionManager;
import app.util2.SessionStore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalvarex.push.core.model.PushRegistrationStatus;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushRegistrar extends BaseTask {
    public final PushStatusStorage storage;
    public final ChatDependencies userSession;
    public final PushRegisterClient registerRequest;
    public final PushUnregisterClient unregisterRequest;

    public PushRegistrar(MainThreadExecutor mainExecutor, PostingExecutor postingExecutor, PushStatusStorage storage,
                         ChatDependencies userSession, PushRegisterClient registerRequest,
                         PushUnregisterClient unregisterRequest) {
        super(mainExecutor, postingExecutor);
        this.storage = storage;
        this.userSession = userSession;
        this.registerRequest = registerRequest;
        this.unregisterRequest = unregisterRequest;
    }

    public final void refreshRegistration(RegistrationCallback registrar) {
        PushRegistrationStatus tmpReg = null;
        // The stored value is JSON with keys id, reg and t. If it is absent or malformed, tmpReg
        // stays null and the listener treats the device as never registered.
        String tmpRegistered = storage.preferences.getString("push_inuKnl5AEX8INtC9KbHR", null);
        if (tmpRegistered != null) {
            try {
                JSONObject tmpRegisteredJson = new JSONObject(tmpRegistered);
                String registered = tmpRegisteredJson.getString("id");
                boolean type = tmpRegisteredJson.getBoolean("reg");
                String token = tmpRegisteredJson.getString("t");

                tmpReg = new PushRegistrationStatus(registered, token, type);
            } catch (JSONException exception) {
            }
        }
        String pushId = null;
        SessionStore session = ((SessionManager) this.userSession.store).getSessionStore();
        // The push id is the session's expiresAt as a string, and only for an authenticated
        // session. Otherwise it stays null, which the listener takes as a cue to unregister a
        // registered device.
        if (session.isAuthenticated()) {
            pushId = String.valueOf(session.expiresAt);
        }
        PushRegistrationListener listener = new PushRegistrationListener(this, tmpReg, pushId, registrar);
        Task<String> tmpTask = FirebaseMessaging.getInstance().getToken();
        // MultiCallback adapts the listener to the token task's completion, so the outcome reaches
        // registrar asynchronously.
        tmpTask.addOnCompleteListener(new MultiCallback(listener, 21));
    }


    /**
     * The status is stored only after the request returns without NovaJsonException. On that
     * exception nothing is saved, so the next refresh still sees the old status.
     */
    public final void saveRegistration(String pushId, String token) {
        try {
            // The server receives the Firebase token as push_id, while the session-derived pushId
            // is only stored locally.
            registerRequest.sendRegistration(token);
            storage.save(new PushRegistrationStatus(pushId, token, true));
        } catch (NovaJsonException tmpException) {
        }
    }
}
