/*
 * Share item loaded from JSON or binary data that also exposes a CloudContentInfo. Each load path
 * first lets the base class read its fields, then builds config from the same source.
 */
package com.talnero.showme;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareItemV3 extends BaseItemV3 implements CloudContentItem {

	protected CloudContentInfo config;
	
	public ShareItemV3(JSONObject parObj) throws JSONException {
		super(parObj);
	}
	
	public ShareItemV3(BinaryData parPb) {
		super(parPb);
	}

	/** Overrides CloudContentItem methods */

	@Override
	public CloudContentInfo getConfig() {
		return config;
	}

	/** Overrides BaseItemV3 methods */

	@Override
	protected void loadFromPb(BinaryData info) {
		super.loadFromPb(info);
		// Runs after super, so the base fields are loaded before config is built.
		initConfig(info);
	}

	@Override
	protected void loadFromJson(JSONObject obj) throws JSONException {
		super.loadFromJson(obj);
		initConfig(obj);
	}

	protected void initConfig(BinaryData info) {
		config = new CloudContentInfo(info);
	}

	protected void initConfig(JSONObject obj) throws JSONException {
		config = new CloudContentInfo(obj);
	}
}
