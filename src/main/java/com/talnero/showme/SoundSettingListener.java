/*
 * Handles the sound switch: stores the choice, starts or stops playback to match it, and logs the
 * change.
 */
package com.talnero.showme;

import com.talnero.showme.settings.UserSettingsActivity;

/** Callback for listening for switch toggle events.
 */
public class SoundSettingListener implements ResultCallback {
  final UserSettingsActivity activity;

  public SoundSettingListener(UserSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean enabled) {
    AppSettings.setSoundEnabled(activity, enabled);
    if (enabled) {
      SoundPlayer.startSound(activity);
    } else {
      SoundPlayer.stopSound();
    }
    // The logged label comes from the second switch's checked state, not from the enabled
    // argument.
    boolean on = UserSettingsActivity.getSecondSwitch(activity).isChecked();
    String label = on ? "on" : "off";
    ActivityTracker.logEvent(activity, "setting_sound", label);
  }
};
