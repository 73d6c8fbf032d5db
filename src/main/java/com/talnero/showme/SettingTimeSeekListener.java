/*
 * Seek bar listener for game length. Touch start calls SoundPlayer.log with "click". Release snaps
 * the bar to one of three stops, then saves and reports the chosen duration.
 */
package com.talnero.showme;

import android.widget.SeekBar;

import com.talnero.showme.settings.UserSettingsActivity;

public class SettingTimeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final UserSettingsActivity activity;

    public SettingTimeSeekListener(final UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isUser) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        SoundPlayer.log("click");
    }

    // Snaps the bar to 60, 90 or 120 seconds.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int duration = 60;
        // The bar's progress is an offset from 60 seconds. For example, progress 40 gives 100,
        // which falls in 75 to 104, so the duration is 90 and the bar moves to 30.
        int progress = seekBar.getProgress() + 60;

        if (progress < 75) {
            duration = 60;
            seekBar.setProgress(0);
        } else if (progress >= 75 && progress < 105) {
            duration = 90;
            seekBar.setProgress(30);
        } else if (progress >= 105) {
            duration = 120;
            seekBar.setProgress(60);
        }

        AppSettings.setGameDuration(activity, duration);
        ActivityTracker.onEvent(activity, "setting_time", String.valueOf(duration));
    }
}
