/*
 * Receives the Facebook user fetched for a session. On the first result after a login tap, it
 * starts a server login with that user's name, email and id, and then closes the session. Results
 * for a session that is no longer active are ignored, but a response error still shows a toast.
 */
package com.obrolor;

import android.util.Log;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

class FacebookUserCallback implements
		Request.GraphUserCallback {
	final LoginActivity activity;
	final Session session;

	FacebookUserCallback(LoginActivity activity, Session session) {
		this.activity = activity;
		this.session = session;
	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		if (session == Session.getActiveSession()) {
			if (user != null) {

				// autoLogin is cleared before the task starts, so a second user result for the
				// same tap does not start another login.
				if (activity.autoLogin) {
					activity.autoLogin = false;
					String email = (String) user.getProperty("email");
					GraphObject graphObject = response.getGraphObject();

					String memail = (String) graphObject.getProperty("email");
					Log.e("", "email=" + memail);
					Log.e("", "memail=" + email);
					String fbId = user.getId().toString();
					String name = user.getName().toString();
					LoginRequestTask loginRequestTask = new LoginRequestTask(activity, name, "", memail, activity.deviceId+"", "facebook", fbId+"");
					loginRequestTask.execute();
				}
				try {
					session.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (response.getError() != null) {
			Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
		}
	}
}
