package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

/**
 * The cancel-game dialog: it ignores both buttons and changes no preference.
 */
public class CancelGameDialog extends CommonDialog {
	final GameActivity activity;

	public CancelGameDialog(GameActivity activity) {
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
