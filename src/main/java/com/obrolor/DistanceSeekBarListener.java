/*
 * Copies the distance seek bar's value into a label and into AppConfig.filterDistanceKm while the
 * user drags, so the stored distance is updated on every change; touch start and stop are ignored.
 */
package com.obrolor;

import android.widget.SeekBar;
import android.widget.TextView;

import com.obrolor.api.AppConfig;

class DistanceSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MyFilterActivity activity;
    final TextView distanceText;
    DistanceSeekBarListener(MyFilterActivity activity, TextView distanceText) {
        this.activity = activity;
        this.distanceText = distanceText;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Progress is used directly as kilometres: a progress of 5 shows "5 Km." and stores 5.
        distanceText.setText(String.valueOf(progress) + " Km.");
        AppConfig.filterDistanceKm = progress;
    }
}
