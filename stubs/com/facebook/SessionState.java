// Stand-in for the outside Facebook SDK 3.x (com.facebook.SessionState): the states a Session goes through.
package com.facebook;

public enum SessionState {
    CREATED,
    OPENING,
    OPENED,
    CLOSED;

    /**
     * The SDK also counts OPENED_TOKEN_UPDATED as opened.
     */
    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED;
    }
}
