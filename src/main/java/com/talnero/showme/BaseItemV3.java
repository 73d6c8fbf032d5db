package com.talnero.showme;

import org.json.JSONException;
import org.json.JSONObject;

/** Base of ShareItemV3: the same zip item as BaseItemV1. */
public class BaseItemV3 extends BaseItemV1 {
	public BaseItemV3(BinaryData data) {
		super(data);
	}

	public BaseItemV3(JSONObject obj) throws JSONException {
		super(obj);
	}
}
