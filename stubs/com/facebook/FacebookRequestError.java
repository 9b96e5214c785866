// Stand-in for the outside Facebook SDK 3.x (com.facebook.FacebookRequestError): why a request failed.
package com.facebook;

public final class FacebookRequestError {
    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Gives only the message with a fixed prefix, where the SDK's toString also lists the HTTP
        // status, error code and type.
        return "FacebookRequestError: " + errorMessage;
    }
}
