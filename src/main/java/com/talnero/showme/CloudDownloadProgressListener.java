/*
 * Progress listener for one cloud download task. It reports that task's progress back to the
 * downloader that created it.
 */
package com.talnero.showme;

class CloudDownloadProgressListener implements ProgressListener {
	SpeedMeter tracker;
	final CloudDownloader downloader;
	final CloudDownloadTask task;

	CloudDownloadProgressListener(CloudDownloader downloader, CloudDownloadTask task) {
		this.downloader = downloader;
		this.task = task;
	}

	@Override
	public void onSpeed(final String url, final long speed, final long offset) {
		// The value passed as speed is stored as the task's downloaded bytes and the item's
		// progress on every call, before any throttling.
		task.setDownloadedBytes(speed);
		task.getTaskItem().setProgress(speed);

		// tracker is only assigned in onProgress, so onProgress must have run before onSpeed; the
		// downloader is notified only when the tracker says so, and that value is then marked as
		// reported.
		if (tracker.isReady(speed)) {
			downloader.notifyProgress(task, speed, offset);
			tracker.markReported(speed);
		}
	}

	@Override
	public void onProgress(final String url, final long downloaded, final long total) {
		tracker = new SpeedMeter(downloaded, total);
	}

	@Override
	public void onFinish(final String url, boolean success) {
	}
}
