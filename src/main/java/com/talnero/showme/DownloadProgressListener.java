package com.talnero.showme;

import com.talnero.showme.topic.TopicCardView;

import java.util.List;

public class DownloadProgressListener implements DownloadListener {
	final TopicCardView view;

	public DownloadProgressListener(TopicCardView view) {
		this.view = view;
	}

	@Override
	public void onStarted(ShareRecord item, long downloaded, long total) {

	}

	@Override
	public void onProgress(ShareRecord item, long downloaded, long total) {

	}

	@Override
	public void onUpdated(ShareRecord item, long itemDownloaded, long itemTotal) {
		// Sizes are summed over every loaded card, not just the item that changed.
		long total = 0;
		long downloaded = 0;

		for (ShareRecord record : (List<ShareRecord>) TopicCardView.getLoadedCards(view)) {
			total += record.getContainerSize();
			downloaded += record.getProgress();
		}

		// Progress is in tenths of a percent, from 0 to 1000. For example, 250 of 1000 bytes gives
		// 250. Multiplying before dividing keeps precision in long arithmetic; no size known yet
		// gives 0.
		int progress = total > 0 ? (int) (downloaded * 1000 / total) : 0;
		
		String totalStr = SizeFormatter.formatSize(total);
		String downloadedStr = SizeFormatter.formatSize(downloaded);

		// The update view is changed from a separate task, not from this callback.
		TaskRunner.execute(new DownloadProgressUpdateTask(this, progress, totalStr, downloadedStr));

		Logger.d(
				"TopicCardView",
				"progress:\uff1a" + progress + ", completed:" + downloaded
						+ ", total:" + total);
	}

	@Override
	public void onFinished(final ShareRecord item, boolean next, ApiException e) {
		// Failed items leave the loaded list. Completed ones count as visible only after
		// installing succeeds, and are dropped if it fails.
		final boolean installed = item.getStatus() == ShareStatus.COMPLETED
				&& TopicCardUtils.installCards(this.view.getContext(),
	                TopicCardUtils.localeTag, ((CardsData) item.getRecord()).getZipPath(), 
	                ((CardsData) item.getRecord()).getCardId(), false, new UnzipCallback(this));
		// Installing runs on the download's thread; the lists are the main thread's, where
		// prepareCards adds each item only after its download has started.
		view.post(new Runnable() {
			public void run() {
				if (installed) {
					TopicCardView.getVisibleCards(view).add(item);
				} else {
					TopicCardView.getLoadedCards(view).remove(item);
				}
				finished();
			}
		});
	}

	private void finished() {
		// Loading starts when every loaded card is also visible. An empty loaded list means every
		// download failed.
		if (TopicCardView.getVisibleCards(view).size() > 0 && TopicCardView.getVisibleCards(view).size() == TopicCardView.getLoadedCards(view).size()) {
			// all the download tasks is finished, we can load cards now
			TopicCardView.invokeLoadCardAsync(view, null, false);
			TaskRunner.execute(new HideUpdateContainerTask(this));
		} else if (TopicCardView.getLoadedCards(view).size() == 0) {// download failed
			TaskRunner.execute(new ShowToastTask(this));
		}

		Logger.d("TopicCardView", "download and unzip end");
	}
}
