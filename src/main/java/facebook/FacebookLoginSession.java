/*
 * Holds the state of one login attempt: the host activity, the fragments for success and error, a
 * callback manager assigned later, a pending flag, and the permission names requested.
 */
package facebook;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;

import java.util.ArrayList;

import app.account2.FacebookLoginFragment;

public final class FacebookLoginSession {
    
    public final ArrayList<String> permissions = new ArrayList<String>();
    
    public final FacebookLoginFragment successCallback;
    public final FacebookLoginFragment errorCallback;
    
    /**
     * Not set in the constructor, so it stays null until a caller assigns it.
     */
    public CallbackManager callbackManager;
    
    public final FragmentActivity activity;
    
    public boolean loginPending = false;
    
    public FacebookLoginSession(final FragmentActivity activity, 
                                final FacebookLoginFragment success,
                                final FacebookLoginFragment error) {
        this.activity = activity;
        this.successCallback = success;
        this.errorCallback = error;
        
        // Three permission names are added at construction; the list reference is final but its
        // contents can still be changed.
        permissions.add("public_profile");
        permissions.add("user_friends");
        permissions.add("email");
    }
    
}
