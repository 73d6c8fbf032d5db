/*
 * Dialog whose two buttons do the same thing: each turns the app preference on and then sets up
 * the activity's motion detector. With the preference on, the start-up checks elsewhere stop
 * offering this dialog.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

public class DeviceNotSupportedDialog extends CommonDialog {
	final GameActivity activity;

	public DeviceNotSupportedDialog(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPositiveClick() {
		AppPrefs.setEnabled(true);
		GameActivity.invokeInitMotionDetector(activity);
	}

	@Override
	public void onNegativeClick() {
		AppPrefs.setEnabled(true);
		GameActivity.invokeInitMotionDetector(activity);
	}
}
