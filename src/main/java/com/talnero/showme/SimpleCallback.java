package com.talnero.showme;

/**
 * Told on the main thread once SdkManager has connected to the app's service.
 */
public interface SimpleCallback {
	void onInitSuccess();
}
