package com.talnero.showme;

import org.json.JSONObject;

/**
 * One cloud command: {"id", "type", "start", "end" (ms, 0 = open), "on_demand" (run only from a
 * message box button), "args": {...}}, with the time its execution started.
 */
public class TaskInfo {
	private final String cmdId;
	final String type;
	final long validFrom;
	final long validTo;
	final boolean onDemand;
	final JSONObject args;
	private long startTime;

	TaskInfo(JSONObject json) {
		cmdId = json.optString("id");
		type = json.optString("type");
		validFrom = json.optLong("start", 0);
		validTo = json.optLong("end", 0);
		onDemand = json.optBoolean("on_demand", false);
		JSONObject a = json.optJSONObject("args");
		args = a == null ? new JSONObject() : a;
	}

	public String getCmdId() {
		return cmdId;
	}

	public long getStartTime() {
		return startTime;
	}

	void markStarted() {
		startTime = System.currentTimeMillis();
	}

	boolean isValid(long now) {
		return (validFrom == 0 || now >= validFrom) && (validTo == 0 || now < validTo);
	}
}
