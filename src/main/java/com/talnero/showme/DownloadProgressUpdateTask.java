/*
 * Carries one download progress snapshot to the update view: the value in tenths of a percent (0
 * to 1000) and the total and downloaded sizes, already formatted.
 */
package com.talnero.showme;

import com.talnero.showme.topic.TopicCardView;

class DownloadProgressUpdateTask extends FailureCallback {
	final DownloadProgressListener owner;
	final int progress;
	final String totalText;
	final String downloadedText;
	
	DownloadProgressUpdateTask(DownloadProgressListener owner, int progress,
			String totalText, String downloadedText) {
		this.owner = owner;
		this.progress = progress;
		this.totalText = totalText;
		this.downloadedText = downloadedText;
	}

	@Override
	public void onRun(Exception e) {
		// The figures are fixed when the task is built, so each task shows the state from the
		// moment it was created.
		TopicCardView.getUpdateView(owner.view).setProgress(this.progress,
				this.totalText, this.downloadedText);
	}
}
