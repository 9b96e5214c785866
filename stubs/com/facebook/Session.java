// Stand-in for the outside Facebook SDK 3.x (com.facebook.Session). No network: opening signs in
// the one account described by the System properties stub.facebook.id/name/email (see Request).
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        final Activity activity;
        StatusCallback callback;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    private static Session activeSession;

    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;

    /**
     * The context is ignored and no token cache is read, so a session here always starts CREATED;
     * the SDK's constructor loads a cached token and may start in CREATED_TOKEN_LOADED.
     */
    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /**
     * Makes a new active session and opens it. Without login UI there is no way to sign in, so
     * nothing is opened and null is returned.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        // The SDK still opens a session from a cached token when login UI is not allowed; with no
        // cache here, this branch always returns null.
        if (!allowLoginUI) {
            return null;
        }
        Session session = new Session(activity);
        setActiveSession(session);
        session.openForRead(new OpenRequest(activity).setCallback(callback));
        return session;
    }

    public final SessionState getState() {
        return state;
    }

    public final boolean isOpened() {
        return state.isOpened();
    }

    public final boolean isClosed() {
        return state.isClosed();
    }

    /**
     * The sign-in succeeds at once; the OPENED state reaches the callbacks through the main looper.
     * Only a new session can be opened, as in the SDK.
     */
    public final void openForRead(OpenRequest openRequest) {
        if (state != SessionState.CREATED) {
            throw new UnsupportedOperationException("Session is already " + state);
        }
        if (openRequest != null && openRequest.callback != null) {
            addCallback(openRequest.callback);
        }
        state = SessionState.OPENING;
        postState(SessionState.OPENED);
    }

    public final void close() {
        if (state != SessionState.CLOSED) {
            state = SessionState.CLOSED;
            postState(SessionState.CLOSED);
        }
    }

    final void addCallback(StatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    final void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    private void postState(final SessionState newState) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (newState == SessionState.OPENED && state != SessionState.OPENING) {
                    return;
                }
                state = newState;
                for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
                    callback.call(Session.this, newState, null);
                }
            }
        });
    }
}
