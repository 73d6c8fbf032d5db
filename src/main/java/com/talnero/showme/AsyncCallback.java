package com.talnero.showme;

/**
 * A task for TaskRunner: a background step, then a UI step on the main looper that always runs and
 * gets what the background step threw (null when it did not).
 * Subclasses write the background step as execute(), runInBackground() or run(), and the UI step as
 * onComplete, onError, onFailed, onFailure, callback or onRun: each default hands on to the next
 * name, so whichever one a subclass writes is the one that runs.
 */
public abstract class AsyncCallback {

	public void execute() throws Exception {
		runInBackground();
	}

	public void runInBackground() throws Exception {
		run();
	}

	public void run() throws Exception {
	}

	public void onComplete(Exception e) {
		onError(e);
	}

	public void onError(Exception e) {
		onFailed(e);
	}

	public void onFailed(Exception e) {
		onFailure(e);
	}

	public void onFailure(Exception e) {
		callback(e);
	}

	public void callback(Exception e) {
		onRun(e);
	}

	public void onRun(Exception e) {
	}
}
