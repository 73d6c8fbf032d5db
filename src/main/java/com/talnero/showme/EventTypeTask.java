/*
 * Runnable that passes one fixed upload action to the uploader's scheduleTask when it runs.
 */
package com.talnero.showme;

class EventTypeTask implements Runnable {
	final EventUploader uploader;
	final UploadAction type;
	
	EventTypeTask(EventUploader uploader, UploadAction type) {
		this.uploader = uploader;
		this.type = type;
	}
	
	@Override
	public void run() {
		uploader.scheduleTask(type);
	}
}
