/*
 * Handles the reply to a Facebook user request made from the store detail screen. For the active
 * session it sends the profile to StoreDetailLoginTask in "facebook" mode, using
 * activity.autoLogin as a one-shot guard, and then closes the session. A response error also shows
 * the server-down toast.
 */
package com.obrolor;

import android.util.Log;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

/**
 * Receives the Facebook user profile and submits it for registration.
 */
class StoreDetailFacebookUserCallback implements Request.GraphUserCallback {
    final StoreDetailActivity activity;
    /**
     * The session the request was made for. Replies are matched against the session that is active
     * now.
     */
    final Session session;

    StoreDetailFacebookUserCallback(StoreDetailActivity activity, Session session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onCompleted(GraphUser fbuser, Response response) {
        // Skips replies for a session that is no longer active, or that carry no user.
        if (session == Session.getActiveSession() && fbuser != null) {
            // Submit the user details only once per login attempt
            if (activity.autoLogin) {
                activity.autoLogin = false;
                String memail = (String) fbuser.getProperty("email");
                // Only the email from the graph object is submitted; memail is just logged.
                String email = (String) response.getGraphObject().getProperty("email");
                Log.e("", "email=" + email);
                Log.e("", "memail=" + memail);
                // The Facebook id becomes socialId and the activity's deviceId is sent as text;
                // mobile is sent empty.
                String facebookId = fbuser.getId().toString();
                String name = fbuser.getName().toString();
                new StoreDetailLoginTask(activity, name, "", email, "" + activity.deviceId, "facebook",
                        "" + facebookId).execute();
            }
            try {
                // Closed after every matching reply, even when the submit was skipped.
                session.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This check runs whether or not the session matched, so an error on a stale reply still
        // shows the toast.
        if (response.getError() != null) {
            Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
        }
    }
}
