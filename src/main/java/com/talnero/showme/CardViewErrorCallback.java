/*
 * Failure callback tied to one game card view: when its failure hook runs, it clears that view's
 * texts and does nothing else.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameCardView;

public class CardViewErrorCallback extends FailureCallback {
	final GameCardView view;

	public CardViewErrorCallback(GameCardView view) {
		super();
		this.view = view;
	}

	@Override
	public void onFailed(Exception e) {
		view.clearTexts();
	}
}
