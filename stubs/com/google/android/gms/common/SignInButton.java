// Stand-in for the outside Google Play services library (com.google.android.gms.common.SignInButton):
// a plain button that can be inflated from layouts.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The library's SignInButton is a FrameLayout, not a Button.
 */
public final class SignInButton extends Button {

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText("Sign in");
        }
    }
}
