package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

/**
 * Dialog listener that ignores both buttons and changes no preference.
 */
public class NoopPermissionListener extends CommonDialog {
	final GameActivity activity;

	public NoopPermissionListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPositiveClick() {

	}

	@Override
	public void onNegativeClick() {

	}
}
