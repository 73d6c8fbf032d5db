/*
 * Result callback for the push setting. It saves the first switch's checked state and logs a
 * setting_push event with the value on or off. The enabled argument is not read; the switch's
 * current state is used instead.
 */
package com.talnero.showme;

import com.talnero.showme.settings.UserSettingsActivity;

public class PushSettingListener implements ResultCallback {

    final UserSettingsActivity activity;

    public PushSettingListener(final UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean enabled) {
        AppSettings.setPushEnabled(activity, UserSettingsActivity.getFirstSwitch(activity).isChecked());
        String value = UserSettingsActivity.getFirstSwitch(activity).isChecked() ? "on" : "off";
        ActivityTracker.onEvent(activity, "setting_push", value);
    }
}
