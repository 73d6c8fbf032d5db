/*
 * Runnable that hands one event to the uploader and then asks it to schedule an upload action
 * chosen by the event's type.
 */
package com.talnero.showme;

class EventDispatchTask implements Runnable {

	final EventUploader uploader;
	final EventEntity event;
	EventDispatchTask(EventUploader uploader, EventEntity event) {
		this.uploader = uploader;
		this.event = event;
	}
	
	@Override
	public void run() {
		uploader.dispatchEvent(event);
		UploadAction action = UploadAction.DEFAULT;
		// A page-in on a launcher activity maps to IN_HOMEPAGE. Every type other than PageIn and
		// PageOut maps to CUSTOM_EVENT.
		switch (event.getType()) {
		case PageIn:
			action = AppConfig.isLauncherActivity(event.getName()) ? UploadAction.IN_HOMEPAGE : UploadAction.PAGE_IN_EVENT;
			break;
		case PageOut:
			action = UploadAction.PAGE_OUT_EVENT;
			break;
		default:
			action = UploadAction.CUSTOM_EVENT;
			break;
		}
		uploader.scheduleTask(action);
	}
}
