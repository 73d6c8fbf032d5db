package com.talnero.showme;

class UnzipCallback implements SpaceCallback {
	final DownloadProgressListener owner;

	UnzipCallback(DownloadProgressListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onNoSpace() {
		// Running out of space while unpacking dismisses the update popup.
		// Called on the download's worker thread; the popup changes on the main thread.
		owner.view.post(new Runnable() {
			public void run() {
				owner.view.dismissUpdate();
			}
		});
	}
}
