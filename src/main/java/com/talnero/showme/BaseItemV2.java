package com.talnero.showme;

import org.json.JSONException;
import org.json.JSONObject;

/** Base of ShareItemV2: the same zip item as BaseItemV1. */
public class BaseItemV2 extends BaseItemV1 {
	public BaseItemV2(BinaryData data) {
		super(data);
	}

	public BaseItemV2(JSONObject obj) throws JSONException {
		super(obj);
	}
}
