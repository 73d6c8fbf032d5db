package com.talnero.showme;

import android.view.View;
import android.widget.Toast;

import com.talnero.showme.topic.TopicCardView;

class ShowToastTask extends FailureCallback {
	final DownloadProgressListener owner;
	
	ShowToastTask(DownloadProgressListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onRun(Exception e) {
        // Uses the same close rule as the success path, but leaves the retry notice that a lack of
        // space opened. A short toast then reports the failed download.
        if (!TopicCardView.isUpdateDismissed(owner.view)
                && TopicCardView.getUpdateContainer(owner.view).getVisibility() == View.VISIBLE
                && TopicCardView.getUpdateContainer(owner.view).getChildCount() == 1) {
            TopicCardView.invokeAnimateOut(owner.view, TopicCardView.getUpdateContainer(owner.view));
        }

		Toast.makeText(owner.view.getContext(), R.string.toast_download_failed, Toast.LENGTH_SHORT).show();
	}
}
