/*
 * Stand-in for the ad service's picture message (its SDK can't be had).
 */
package com.talnero.showme;

import org.json.JSONObject;

/** A cloud message shown as a picture only. */
public class ThumbMessage extends BaseMessage {
	ThumbMessage(JSONObject json) {
		super(json);
	}
}
