package com.talnero.showme;

/**
 * Why EventUploader.scheduleTask is asked to consider an upload.
 */
public enum UploadAction {
	DEFAULT, IN_HOMEPAGE, PAGE_IN_EVENT, PAGE_OUT_EVENT, CUSTOM_EVENT, CONTINUE_UPLOAD
}
