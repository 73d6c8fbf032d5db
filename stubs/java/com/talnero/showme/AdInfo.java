/*
 * Stand-in for the ad service's ad type (its SDK can't be had): one flash ad as the ad server
 * (AdManager) sends it.
 */
package com.talnero.showme;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One flash ad:
 * {"id", "start", "end" (ms, 0 = open), "message": {"type": "thumb"|"timed", "title", "image"},
 * "enter": {"type": 0 none | 1 intent URI | 2 web page, "target"}}.
 */
public class AdInfo {
	public final String id;
	public final long startTime;
	public final long endTime;
	private final BaseMessage message;
	private final EnterAction enterAction;

	AdInfo(JSONObject json) throws JSONException {
		id = json.getString("id");
		startTime = json.optLong("start", 0);
		endTime = json.optLong("end", 0);
		message = BaseMessage.fromJson(json.getJSONObject("message"));
		JSONObject enter = json.optJSONObject("enter");
		enterAction = new EnterAction(enter == null ? 0 : enter.optInt("type", 0), enter == null ? null : enter.optString("target", null));
	}

	public BaseMessage getMessage() {
		return message;
	}

	public EnterAction getEnterAction() {
		return enterAction;
	}

	/** Whether the ad may be shown at the given time. */
	boolean isActive(long now) {
		return (startTime == 0 || now >= startTime) && (endTime == 0 || now < endTime);
	}

	/** What a tap on the ad opens: PageLauncher's type and target. */
	public static class EnterAction {
		private final int type;
		private final String target;

		EnterAction(int type, String target) {
			this.type = type;
			this.target = target;
		}

		public int getType() {
			return type;
		}

		public String getTarget() {
			return target;
		}
	}
}
