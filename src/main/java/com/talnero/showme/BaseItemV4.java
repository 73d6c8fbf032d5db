package com.talnero.showme;

import org.json.JSONException;
import org.json.JSONObject;

/** Base of ShareItemV4: the same zip item as BaseItemV1. */
public class BaseItemV4 extends BaseItemV1 {
	public BaseItemV4(BinaryData data) {
		super(data);
	}

	public BaseItemV4(JSONObject obj) throws JSONException {
		super(obj);
	}
}
