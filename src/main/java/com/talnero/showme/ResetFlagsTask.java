/*
 * Clears the used flag of every page in its deck. PageDeck hands it to TaskRunner after each
 * shuffle, and its failure hook does nothing.
 */
package com.talnero.showme;

class ResetFlagsTask extends AsyncCallback {
	final PageDeck owner;

	ResetFlagsTask(PageDeck deck) {
		super();
		this.owner = deck;
	}

	@Override
	public void execute() {
		for (int i = 0; i < owner.pages.size(); i++) {
			((CardResult) owner.pages.get(i)).used = false;
		}
	}

	@Override
	public void onFailed(Exception e) {

	}
}
