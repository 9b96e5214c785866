// Stand-in for the outside Facebook SDK 3.x (com.facebook.Request). No network: the me-request
// answers with the one signed-in account, read from the System properties stub.facebook.id,
// stub.facebook.name and stub.facebook.email.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.Map;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;
    private Bundle parameters = new Bundle();

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public final Bundle getParameters() {
        return parameters;
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main looper, so parameters set right after this call still apply.
     */
    public final void executeAsync() {
        // The callback runs on a later main-looper turn with no network call; the SDK's
        // executeAsync sends the request on a background task and returns that RequestAsyncTask,
        // while this one returns nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Response response;
                GraphUser user = null;
                if (session == null || !session.isOpened()) {
                    response = new Response(null, new FacebookRequestError("session is not open"));
                } else {
                    user = readUser(parameters.getString("fields"));
                    response = new Response(user, null);
                }
                if (callback != null) {
                    callback.onCompleted(user, response);
                }
            }
        });
    }

    /**
     * The id always comes back; other fields only when asked for (by default id and name).
     */
    private static GraphUser readUser(String fields) {
        final Map<String, Object> properties = new HashMap<String, Object>();
        // The id comes from a System property with a fixed default, not from the Graph API.
        properties.put("id", System.getProperty("stub.facebook.id", "100000000000001"));
        String asked = "," + (fields == null ? "id,name" : fields.replace(" ", "")) + ",";
        if (asked.contains(",name,")) {
            properties.put("name", System.getProperty("stub.facebook.name", "Test User"));
        }
        if (asked.contains(",email,")) {
            properties.put("email", System.getProperty("stub.facebook.email", "test.user@example.com"));
        }
        return new GraphUser() {
            @Override
            public Object getProperty(String propertyName) {
                return properties.get(propertyName);
            }

            @Override
            public String getId() {
                return (String) properties.get("id");
            }

            @Override
            public String getName() {
                return (String) properties.get("name");
            }
        };
    }
}
