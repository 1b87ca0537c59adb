/*
 * Decides, once a Firebase token arrives, whether to register, re-register, unregister or do
 * nothing. It bases this on the stored previous status and the current push id, then tells the
 * RegistrationCallback it is done. The four Object fields hold different types depending on the
 * constructor used: the registrar, status and callback in the push role, or the logger, status
 * callback and a string in the login role.
 */
package app.push;

import android.os.Bundle;

import app.error.NovaJsonException;

import com.facebook.LoginStatusCallback;
import com.facebook.internal.PlatformServiceClient;
import com.facebook.login.LoginLogger;
import com.facebook.login.LoginManager;
import com.zalvarex.push.core.model.PushRegistrationStatus;

// Serves both as the push token completion handler and as a login status callback.
public final class PushRegistrationListener implements PlatformServiceClient.CompletedListener {
    public final Object callback;
    public final Object registration;
    public final String pushId;
    public final Object owner;

    public PushRegistrationListener(PushRegistrar callback, PushRegistrationStatus registration, String pushId, RegistrationCallback owner) {
        this.callback = callback;
        this.registration = registration;
        this.pushId = pushId;
        this.owner = owner;
    }

    /**
     * No stored status registers when a push id exists. A registered status re-registers only if
     * the token or the id changed. An unregistered status registers. No push id with a registered
     * status unregisters the old token and stores an empty, unregistered status.
     */
    public final void onTokenReceived(String token) {
        PushRegistrar tmpThisX = (PushRegistrar) this.callback;
        String newPushId = this.pushId;
        boolean hasNewPushId = newPushId != null;
        PushRegistrationStatus reg = (PushRegistrationStatus) this.registration;
        if (reg == null) {
            if (hasNewPushId) {
                tmpThisX.saveRegistration(newPushId, token);
            }
        } else {
            String prevToken = reg.message;
            boolean prevRegistered = reg.registered;
            if (hasNewPushId) {
                if (prevRegistered) {
                    // Two null tokens compare as equal, the same as Objects.equals.
                    boolean isPrevId = token == null ? prevToken == null : token.equals(prevToken);
                    String prevPushId = reg.token;
                    boolean samePushId = newPushId == null ? prevPushId == null : newPushId.equals(prevPushId);
                    if (!isPrevId || !samePushId) {
                        tmpThisX.saveRegistration(newPushId, token);
                    }
                } else {
                    tmpThisX.saveRegistration(newPushId, token);
                }
            } else if (prevRegistered) {
                try {
                    // A failed unregistration is ignored and the empty status is saved anyway, so
                    // the device is treated locally as unregistered either way.
                    tmpThisX.unregisterRequest.sendUnregistration(prevToken);
                } catch (NovaJsonException exception) {
                }
                tmpThisX.storage.save(new PushRegistrationStatus(null, null, false));
            }
        }
        ((RegistrationCallback) this.owner).onFinished();
    }

    @Override
    public void completed(Bundle task) {
        // The casts succeed only on an instance built by the login constructor below.
        LoginManager.c(this.pushId, (LoginLogger) this.callback, (LoginStatusCallback) this.registration, (String) this.owner, task);
    }

    public PushRegistrationListener(String pushId, LoginLogger callback, LoginStatusCallback registration, String owner) {
        this.pushId = pushId;
        this.callback = callback;
        this.registration = registration;
        this.owner = owner;
    }
}
