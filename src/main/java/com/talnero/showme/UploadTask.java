/*
 * Runnable that makes one upload attempt. It first waits for the retry policy's delay, then sends
 * a request with the policy's timeout and a token when a provider exists.
 */
package com.talnero.showme;

class UploadTask implements Runnable {
	final EventUploader uploader;
	UploadTask(EventUploader uploader) {
		this.uploader = uploader;
	}
	
	@Override
	public void run() {
		boolean success = false;
		Exception error = null;
		try {
			// Check whether need wait for delay
			if (uploader.retryPolicy.getDelayMillis() > 0) 
				Thread.sleep(uploader.retryPolicy.getDelayMillis());
			
			String token = null;
			if (uploader.tokenProvider != null) 
				token = uploader.tokenProvider.getToken();
			UploadRequest request = new UploadRequest();
			success = request.send(uploader.context, uploader.retryPolicy.getTimeoutMillis(), token);
			error = request.getError();
		} catch (InterruptedException e) {
			; // DO nothing
		} finally {
			// Runs on success, failure or interruption; an interruption reports false with a null
			// error. This way the policy always gets a result, the uploading flag is cleared and
			// CONTINUE_UPLOAD is scheduled.
			uploader.retryPolicy.onUploadResult(success, error);
			uploader.uploading = false;
			uploader.scheduleTask(UploadAction.CONTINUE_UPLOAD);
			UploadReporter.report(uploader.context, success, error);
		}
	}
}
