/*
 * Login screen that wires five views to LoginButtonListener, colors the HTML title with the accent
 * color and runs Google Sign-In. The GoogleApiClient built in onCreate connects in onStart and
 * disconnects in onStop. The sign-in result arrives in onActivityResult, which forwards any ID
 * token to OAuthLoginRegisterActivity and then signs out of the Google session. The loading flag
 * decides whether the progress panel or the link view is shown.
 */
package app.account2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.pelrano.memedroid.OAuthLoginRegisterActivity;

import app.base.BaseFragment;
import app.upload2.UploadErrorMessageProvider;
import app.util.CommonUtils;
import app.util2.AccountController;
import app.util2.AppHelper;
import crop.MultiListener;
import com.pelrano.memedroid.R;

public class LoginFragment2 extends BaseFragment {
    /**
     * Read by updateLoadingState: true shows the progress panel and makes progressView
     * unclickable.
     */
    public boolean loading = false;
    public GoogleClientHolder signInHelper;
    public final MultiListener resultCallback = new MultiListener(this, 0x10);
    /**
     * Null between onDestroyView and the next onViewCreated; code that runs while the view is gone
     * must not touch it.
     */
    public LoginFormViews views;

    public AccountController component;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.component = AppHelper.getInstance(getActivity());
        Context activity = getActivity();
        GoogleClientHolder holder = new GoogleClientHolder();
        GoogleConnectionCallbacks callbacks = new GoogleConnectionCallbacks(holder);
        Context applicationContext = activity.getApplicationContext();
        // Asks for an ID token for the given server client ID, plus profile and email, so a
        // successful result carries a token to pass on.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestProfile().requestEmail().build();
        // Built on the application context rather than the activity; the callbacks receive the
        // holder whose client is assigned here.
        holder.client = new GoogleApiClient.Builder(applicationContext).addConnectionCallbacks(callbacks)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options).build();
        this.signInHelper = holder;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.views = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the loading flag on every resume, so the panel matches it when the user
        // returns to the screen.
        updateLoadingState();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Connect and disconnect follow the fragment's started lifetime; the sign-out in
        // onActivityResult runs only while the client is connected.
        this.signInHelper.client.connect();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.signInHelper.client.disconnect();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9002 is the only request code handled here; results for any other code are passed to
        // super and otherwise ignored.
        if (requestCode == 9002) {
            GoogleClientHolder session = this.signInHelper;

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                String idToken = account.getIdToken();
                // With no ID token nothing is launched, but the sign-out below still runs.
                if (idToken != null) {
                    // Reads views.context, so the view must still exist when the result arrives.
                    Context context = this.views.context;
                    Intent authIntent = new Intent(context, OAuthLoginRegisterActivity.class);
                    // The receiving activity gets the provider type from
                    // CommonUtils.normalizeType(2) under the first key and the raw ID token under
                    // the second.
                    authIntent.putExtra("IOkiMgoklhmCkADgHaxKKt", CommonUtils.normalizeType(2));
                    authIntent.putExtra("KiUYh8IgDgAdjA3cadD", idToken);
                    startActivity(authIntent);
                }
            }
            // Signs out after every sign-in result, whether it succeeded or not, so the Google
            // session is not kept once the token has been handed on.
            SignOutResultCallback callback = new SignOutResultCallback();

            // signOut needs a connected client; when the client is disconnected the sign-out is
            // skipped.
            if (session.client.isConnected()) {
                PendingResult<Status> signOutPendingResult =
                        Auth.GoogleSignInApi.signOut(session.client);
                signOutPendingResult.setResultCallback(callback);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        LoginFormViews registerFragment2 = new LoginFormViews(view);
        this.views = registerFragment2;

        this.views.listener = new UploadErrorMessageProvider(getActivity(), 2);
        Resources resources = getResources();
        // The mask drops the alpha byte so %06X gives exactly six digits. For example, an accent
        // of 0xFF33AA55 becomes "#33AA55", which is inserted into the HTML title string.
        this.views.titleText.setText(Html.fromHtml(getString(R.string.login_title_html, String.format("#%06X", new Object[]{Integer.valueOf(resources.getColor(R.color.accent) & 0xFFFFFF)}))));
        // Each of the five views gets a distinct code from 0 to 4, and that code selects the
        // listener's behavior.
        this.views.actionView.setOnClickListener(new LoginButtonListener(this, 0));
        this.views.cancelView.setOnClickListener(new LoginButtonListener(this, 1));
        this.views.progressView.setOnClickListener(new LoginButtonListener(this, 2));
        this.views.hintView.setOnClickListener(new LoginButtonListener(this, 3));
        this.views.footerView.setOnClickListener(new LoginButtonListener(this, 4));


        LoginFormViews rf2 = this.views;
        // 0 is ConnectionResult.SUCCESS, so the footer is shown only when Play services is usable
        // on the device, and is GONE otherwise.
        rf2.footerView.setVisibility(GooglePlayServicesUtil.isGooglePlayServicesAvailable(rf2.context) == 0 ? View.VISIBLE : View.GONE);
    }

    public final void updateLoadingState() {
        if (this.loading) {
            // 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE. While loading, the link view stays
            // INVISIBLE and keeps its space in the layout.
            this.views.panelView.setVisibility(0);
            this.views.linkView.setVisibility(4);
            this.views.progressView.setClickable(false);
            return;
        }
        this.views.panelView.setVisibility(8);
        this.views.linkView.setVisibility(0);
        this.views.progressView.setClickable(true);
    }
}
