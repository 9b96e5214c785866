/*
 * Shows an indeterminate progress dialog that the user cannot cancel, with a frame animation on a
 * transparent window in place of the default content. create configures it, onCreate inflates the
 * layout and captures the animation, show starts the animation and dismiss stops it.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import obrolor.co.R;

public class AnimatedProgressDialog extends ProgressDialog {
    private AnimationDrawable animation;

    public AnimatedProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Returns the base ProgressDialog type; with setCancelable(false), neither the back key nor a
     * tap outside closes it.
     */
    public static ProgressDialog create(Context context, int theme) {
        AnimatedProgressDialog dialog = new AnimatedProgressDialog(context, theme);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            // The window is already gone at this point; if onCreate never ran, animation is still
            // null and the exception is printed and ignored.
            animation.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.view_custom_progress_dialog);
        ImageView imageView = (ImageView) findViewById(R.id.animation);
        imageView.setBackgroundResource(R.drawable.custom_progress_dialog_animation);
        // The cast requires the custom_progress_dialog_animation resource to be an animation-list;
        // any other drawable type throws ClassCastException here.
        animation = (AnimationDrawable) imageView.getBackground();

    }

    @Override
    public void show() {
        super.show();
        // On first display super.show() runs onCreate, so animation is assigned before start() is
        // called.
        animation.start();
    }
}
