/*
 * Actions the update view reports to its listener; TopicCardActionHandler implements them.
 */
package com.talnero.showme;

public interface TopicCardActionListener {
	void onOpen();

	void onClose();

	void onUpdate();

	void onFinish();
}
