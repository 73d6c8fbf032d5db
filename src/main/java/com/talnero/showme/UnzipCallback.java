package com.talnero.showme;

class UnzipCallback implements SpaceCallback {
	final DownloadProgressListener owner;

	UnzipCallback(DownloadProgressListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onNoSpace() {
		// Running out of space while unpacking dismisses the update popup.
		owner.view.dismissUpdate();
	}
}
