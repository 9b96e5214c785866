/*
 * Signs the user in through Facebook or Google, each path ending in a request built from the
 * user's profile. Google: onStart connects googleApiClient, onConnectionFailed stores a resolvable
 * failure, connectGoogleClient starts its resolution under request code 0, onActivityResult
 * reconnects, and onConnected fetches the Plus profile and sends LoginRequestTask with "google".
 * Facebook: an open session seen in onResume or the session callback leads to a me request handled
 * by FacebookUserCallback. The two flags resolvingError and signInRequested keep a single
 * resolution running at a time, and every lifecycle step is forwarded to facebookHelper.
 */
package com.obrolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import obrolor.co.R;

import com.obrolor.gcm_pushnoti.GcmRegistrar;
import com.obrolor.org.utils.AppUtils;
import com.obrolor.org.utils.ContextHelper;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Login screen for Facebook, Google, email and mobile sign-in, or skipping. The three on...()
 * methods below are the callbacks of the two interfaces it implements.
 */
public class LoginActivity extends Activity implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    boolean autoLogin=true;

    /**
     * Only an open session leads to a profile request; onResume also passes closed sessions here,
     * and they do nothing.
     */
    final void onSessionStateChanged(Session session, SessionState state, Exception exception) {
        if (session != null && session.isOpened()) {
            fetchFacebookProfile(session);
        }
    }

    private void registerGcm() {
        // The registration result is handled by GcmRegistrationCallback, which gets this activity.
        new GcmRegistrar(LoginActivity.this, "YOUR_GCM_SENDER_ID").register(new GcmRegistrationCallback(LoginActivity.this));
    }

    private void fetchFacebookProfile(Session session) {
        // FacebookUserCallback gets the session as well as the activity, so the reply can be tied
        // to the session that made the request.
        Request request = Request.newMeRequest(session, new FacebookUserCallback(LoginActivity.this, session));
        request.executeAsync();
        Bundle nBundle = request.getParameters();
        nBundle.putString("fields", "email,name");
        request.setParameters(nBundle);
    }

    /**
     * onConnectionSuspended passes false, so only onConnected leads to a profile fetch.
     */
    private void fetchGoogleProfileIfConnected(boolean connected) {
        if (connected) {
            fetchGoogleProfile();
        }
    }

    /**
     * Needs a connectionResult stored by onConnectionFailed, and does nothing without one. Request
     * code 0 is the one onActivityResult handles. If the resolution intent cannot be sent, the
     * flag is cleared and the client simply reconnects.
     */
    private void resolveConnectionError() {
        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                resolvingError = true;
                connectionResult.startResolutionForResult(this, 0);
            } catch (IntentSender.SendIntentException e) {
                resolvingError = false;
                googleApiClient.connect();
            }
        }
    }

    /**
     * A null current person, or any exception on the way, ends in the same toast and no login
     * request.
     */
    private void fetchGoogleProfile() {

        try {
            if (com.google.android.gms.plus.Plus.PeopleApi.getCurrentPerson(googleApiClient) != null) {
                com.google.android.gms.plus.model.people.Person currentPerson = com.google.android.gms.plus.Plus.PeopleApi.getCurrentPerson(googleApiClient);
                String personName = currentPerson.getDisplayName();
                String personPhotoUrl = currentPerson.getImage().getUrl();
                String personGooglePlusProfile = currentPerson.getUrl();
                String googleid = currentPerson.getId();

                String email = com.google.android.gms.plus.Plus.AccountApi.getAccountName(googleApiClient);
                Log.e("MainActivity", "Name: " + personName + ", plusProfile: " + personGooglePlusProfile + ", email: " + email
                        + ", Image: " + personPhotoUrl);

                // deviceId + "" turns a null device id into the text "null". The second argument
                // is always empty for Google sign-in.
                LoginRequestTask loginRequestTask = new LoginRequestTask(LoginActivity.this, personName, "", email, deviceId + "", "google", googleid + "");
                loginRequestTask.execute();
            } else {
                Toast.makeText(getApplicationContext(), "Person information is null", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception here means no login request is sent, and the user is told.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Person information is null", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The call is skipped when googleApiClient.isConnecting() is true. Otherwise signInRequested also makes
     * any later failure in onConnectionFailed start a resolution.
     */
    final void connectGoogleClient() {
        if (!googleApiClient.isConnecting()) {
            signInRequested = true;
            resolveConnectionError();
        }
    }

    /**
     * The dialog is created here and handed to LoginTipsLoadTask.
     */
    final void loadTips() {
        final ProgressDialog progressDialog = AnimatedProgressDialog.create(LoginActivity.this, R.style.CustomAlertDialogStyle);
        new LoginTipsLoadTask(LoginActivity.this, progressDialog)
                .execute();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects at once after a suspension; the false argument below makes the next call a
        // no-op.
        googleApiClient.connect();
        fetchGoogleProfileIfConnected(false);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Cleared on success so a later connection failure is stored without starting a resolution
        // automatically.
        signInRequested = false;

        fetchGoogleProfileIfConnected(true);

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A failure with no resolution is never stored, so resolveConnectionError cannot act on
        // it.
        if (!result.hasResolution()) {
            android.app.Dialog errorDialog = com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0);
            // There is no dialog for an error the user cannot recover from.
            if (errorDialog != null) {
                errorDialog.show();
            }
            return;
        }
        // While a resolution is running, newer failures do not replace the stored result.
        if (!resolvingError) {
            this.connectionResult = result;
            if (signInRequested) {
                resolveConnectionError();
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // Request code 0 is the Google resolution started in resolveConnectionError. A
            // cancelled resolution clears signInRequested, so the next failure is only stored.
            case 0:
                if (resultCode != Activity.RESULT_OK) {
                    signInRequested = false;
                }
                resolvingError = false;
                if (!googleApiClient.isConnecting()) {
                    googleApiClient.connect();
                }
                break;
        }
        // Every result, whatever its request code, is also passed on so Facebook login can finish.
        facebookHelper.onActivityResult(requestCode, resultCode, data);
    }

    private boolean resolvingError;
    private boolean signInRequested;

    private ConnectionResult connectionResult;
    private com.google.android.gms.common.api.GoogleApiClient googleApiClient;

    private SignInButton googleSignInButton;

    private UiLifecycleHelper facebookHelper;
    String tipsResponse;
    String deviceId;
    ImageView emailLoginButton, mobileLoginButton;
    TextView termsText;
    ContextHelper helper;
    ImageView skipButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        emailLoginButton = (ImageView) findViewById(R.id.email_login_btn);
        mobileLoginButton = (ImageView) findViewById(R.id.mobile_login_btn);

        this.termsText = (TextView) this.findViewById(R.id.terms);
        this.termsText.setText(Html.fromHtml("<u> Terms of Service.</u>"));

        termsText.setOnClickListener(new LoginTermsClickListener(LoginActivity.this));
        this.googleSignInButton = (SignInButton) findViewById(R.id.btn_sign_in);

        skipButton = (ImageView) findViewById(R.id.mobile_skip_for_now_btn);

        registerGcm();
        skipButton.setOnClickListener(new LoginStoreListClickListener(LoginActivity.this));

        googleSignInButton.setOnClickListener(new LoginGoogleSignInClickListener(LoginActivity.this));

        googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(com.google.android.gms.plus.Plus.API, new com.google.android.gms.plus.Plus.PlusOptions.Builder().build())
                .addScope(com.google.android.gms.plus.Plus.SCOPE_PLUS_LOGIN).build();

        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // This id is the one later sent with the Google login request.
        deviceId = telephonyManager.getDeviceId();

        // sessionCallback is a field initializer, so it already exists here: initializers run
        // before the body of onCreate.
        facebookHelper = new UiLifecycleHelper(this, sessionCallback);
        facebookHelper.onCreate(savedInstanceState);

        // Logs the hash of each signing certificate of the app
        try {

            PackageInfo info = getPackageManager().getPackageInfo("obrolor.co", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // The "SHA" algorithm name in Java means SHA-1; the Base64 digest of each
                // signature is logged under "KeyHash:".
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", "......======" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }


        LoginButton authButton = (LoginButton) findViewById(R.id.fb_login_btn);
        authButton.setBackgroundResource(R.drawable.start_screen_facebook);
        authButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // These read permissions are requested when the Facebook login runs.
        authButton.setReadPermissions(Arrays.asList("public_profile", "email",
                "user_status"));
        authButton
                .setOnClickListener(new FacebookLoginClickListener(
                        LoginActivity.this));

        ImageView loginRetry = (ImageView) LoginActivity.this
                .findViewById(R.id.googleplush_login_btn);
        loginRetry
                .setOnClickListener(new LoginGooglePlusClickListener(
                        LoginActivity.this));
        mobileLoginButton
                .setOnClickListener(new LoginSignUpClickListener(LoginActivity.this));
        emailLoginButton
                .setOnClickListener(new LoginSignUpAnimClickListener(LoginActivity.this));

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        facebookHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        facebookHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.isNetworkAvailable(LoginActivity.this)) {
            AppUtils.showNoNetworkDialog(LoginActivity.this);
        } else {
            Session session = Session.getActiveSession();
            // A session that is already open or closed is fed back to the state handler, so an
            // open session sends a profile request on each online resume.
            if (session != null
                    && (session.isOpened() || session.isClosed())) {
                onSessionStateChanged(session, session.getState(), null);
            }

            // Offline, this forward is skipped, while onPause forwards every time.
            facebookHelper.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        facebookHelper.onSaveInstanceState(outState);
    }

    Session.StatusCallback sessionCallback = new FacebookSessionCallback(LoginActivity.this);

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, which disconnects only a connected client.
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // googleApiClient.disconnect() is called only when googleApiClient.isConnected() is true.
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

}
