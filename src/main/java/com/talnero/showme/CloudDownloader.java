/*
 * Downloads the files of cloud share records into a cache file, then moves each finished file to
 * its target. A pool queue of two runs the requests. They share one lazily created HTTP config,
 * which shutdown releases. A request resumes from a partial cache file when one exists, and a file
 * name with no extension takes one from the response's content type.
 */
package com.talnero.showme;

import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;

public class CloudDownloader extends BaseDownloader implements
		DownloadCallback {
	private HttpConfig client;
	private TaskQueue dispatcher;

	public CloudDownloader() {
		super("CLOUD.Downloader");
		setCallback(this);
		// The queue runs the download requests with a pool of two, so at most two downloads run at
		// the same time.
		dispatcher = new ThreadPoolQueue(2);
		setTaskQueue(dispatcher);
	}

	/**
	 * The base is closed first, then the shared client is released and the queue stopped; a later
	 * getClient would create a new client.
	 */
	public void shutdown() {
		super.close();

		releaseClient();
		dispatcher.stop();
	}

	/**
	 * The client is created on first use with 15000 and 15000, and synchronized so two workers
	 * cannot each create one.
	 */
	protected synchronized HttpConfig getClient() {
		if (client == null) {
			client = new HttpConfig(15000, 15000);
		}
		return client;
	}

	protected synchronized void releaseClient() {
		if (client != null) {
			client.release();
		}
		client = null;
	}

	@Override
	public void download(DownloadRequest request)
			throws ApiException, FileNotFoundException {
		// Only CloudDownloadTask requests are accepted here.
		Asserts.check(request instanceof CloudDownloadTask);
		CloudDownloadTask task = (CloudDownloadTask) request;
		if (task.delay > 0) {
			task.setDelay(task.delay);
		}
		// A cancelled task fails with code 8 before any file or network work starts.
		if (task.isCancelled()) {
			throw new ApiException(8, "");
		}

		StorageFile cache = cacheFileFor(task.getTaskItem(), false);

		// A partial cache file sets the starting byte count; e.g. a 4096-byte leftover makes the
		// task start at 4096, and no file starts it at 0.
		long resume = cache.exists() ? cache.length() : 0;
		task.setDownloadedBytes(resume);

		DownloadTask backend = new DownloadTask(task.getUrl(), cache, true);
		try {
			backend.start(getClient(), task, new CloudDownloadProgressListener(this, task));
		} finally {
			if (backend.isSuccessful()) {
				ContentItem info = task.getTaskItem().getRecord();

				// A target name without an extension gets one from the MIME type, e.g. image/png
				// gives png, and the task's file is replaced before the rename.
				String ext = FileUtils.getExtension(task.getFile().getName());
				if (CommonUtils.isEmpty(ext)) {
					String type = backend.getContentType();
					if (CommonUtils.isNotEmpty(type)) {
						MimeTypeMap mime = MimeTypeMap.getSingleton();
						task.setFile(CloudDownloadTask.createFile(info, mime.getExtensionFromMimeType(type)));
					}
				}
				cache.renameTo(task.getFile());
			}
		}
	}

	/**
	 * The cache name is a digest of device id, item id and version, plus _thumbnail for
	 * thumbnails. For example, device d1, id 7 and version 3 give the digest of d1_7_3. A new
	 * version therefore never resumes an older partial file. download always passes false here.
	 */
	private StorageFile cacheFileFor(final ShareRecord record, boolean thumb) {
		ContentItem info = record.getRecord();
		String label = thumb ? "_thumbnail" : "";
		String name = HashUtils.digestString(record.getDeviceId() + "_" + info.getId() + "_" + info.getVersion() + label);
		return StorageFile.createChild(StorageManager.getInstance().getCacheRoot(), name);
	}

}
