/*
 * Adapter that lets a Facebook Session report status changes to StoreDetailActivity. It filters
 * nothing, so onSessionStateChanged sees every call, including those that carry an exception.
 */
package com.obrolor;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards every Facebook session state change to the store-detail activity.
 */
class StoreDetailFacebookSessionCallback implements Session.StatusCallback {
    final StoreDetailActivity activity;

    StoreDetailFacebookSessionCallback(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        activity.onSessionStateChanged(session, state, exception);
    }
}
