package com.talnero.showme;

import org.json.JSONObject;

/**
 * One notification to show. layoutType: 1 small custom layout, 2 big layout, else the standard
 * one; contentType/deleteType: 1 activity, 2 broadcast, 3 service, for the intents contentUri and
 * deleteUri (Intent.toUri form).
 */
public class NotificationConfig {
	public int id;
	public int layoutType;
	public int flags;
	public int defaults;
	public int contentType;
	public int deleteType;
	public String contentUri;
	public String deleteUri;
	public String ticker;
	public String title;
	public String text;
	public String imageUrl;
	public String bigContent;

	/** From a cloud command's arguments; the keys are the field names. */
	public static NotificationConfig fromJson(JSONObject json) {
		NotificationConfig config = new NotificationConfig();
		config.id = json.optInt("id", 0);
		config.layoutType = json.optInt("layoutType", 0);
		config.flags = json.optInt("flags", 0);
		config.defaults = json.optInt("defaults", 0);
		config.contentType = json.optInt("contentType", 0);
		config.deleteType = json.optInt("deleteType", 0);
		config.contentUri = json.optString("contentUri", null);
		config.deleteUri = json.optString("deleteUri", null);
		config.title = json.optString("title", "");
		config.text = json.optString("text", "");
		config.ticker = json.optString("ticker", config.title);
		config.imageUrl = json.optString("imageUrl", null);
		config.bigContent = json.optString("bigContent", null);
		return config;
	}
}
