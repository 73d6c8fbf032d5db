/*
 * Stand-in for the ad service's tappable picture message (its SDK can't be had).
 */
package com.talnero.showme;

import org.json.JSONObject;

/** A cloud message shown as a picture that can be tapped to open its target. */
public class TimedMessage extends BaseMessage {
	TimedMessage(JSONObject json) {
		super(json);
	}
}
