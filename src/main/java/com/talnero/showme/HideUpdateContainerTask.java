/*
 * Closes the update container after all card downloads are installed. It animates the container
 * out only when the container is visible and holds exactly one child.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.topic.TopicCardView;

class HideUpdateContainerTask extends FailureCallback {
	final DownloadProgressListener owner;
	
	HideUpdateContainerTask(DownloadProgressListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onRun(Exception e) {
		if (TopicCardView.getUpdateContainer(owner.view).getVisibility() == View.VISIBLE
				&& TopicCardView.getUpdateContainer(owner.view).getChildCount() == 1) {
		    TopicCardView.invokeAnimateOut(owner.view, TopicCardView.getUpdateContainer(owner.view));
		}
	}
}
