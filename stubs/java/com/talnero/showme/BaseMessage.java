/*
 * Stand-in for the ad service's message type (its SDK can't be had).
 */
package com.talnero.showme;

import org.json.JSONObject;

/**
 * The content of a cloud message (flash ad): title and image. The subclass tells how it is shown.
 */
public class BaseMessage {
	public final String title;
	public final String imageUrl;

	BaseMessage(JSONObject json) {
		title = json.optString("title", null);
		imageUrl = json.optString("image", null);
	}

	/** "thumb" gives a ThumbMessage, "timed" a TimedMessage, anything else a plain message. */
	static BaseMessage fromJson(JSONObject json) {
		String type = json.optString("type", "");
		if ("thumb".equals(type)) {
			return new ThumbMessage(json);
		} else if ("timed".equals(type)) {
			return new TimedMessage(json);
		}
		return new BaseMessage(json);
	}
}
