/*
 * Holds one app entry read from a JSON object. "id" is required; a missing "name" or "icon_url"
 * becomes the shared empty string, and a missing "flag" leaves the field unchanged.
 */
package com.talnero.showme;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
	public String appId;
	public String name;
	public String iconUrl;
	public int flag;
	private static String EMPTY = "";
	
	public AppInfo(JSONObject appCfg) throws JSONException {
		parseJson(appCfg);
	}
	
	public void parseJson(JSONObject json) throws JSONException {
		appId = json.getString("id");
		if (json.has("name"))
			name = json.getString("name");
		else
			name = EMPTY;
		
		if (json.has("icon_url"))
			iconUrl = json.getString("icon_url");
		else
			iconUrl = EMPTY;
		
		// Without "flag", a second parseJson call keeps the flag from the earlier parse, and a
		// fresh object keeps 0.
		if (json.has("flag"))
			flag = json.getInt("flag");
	}

	public static String getEmpty() {
		return EMPTY;
	}
}
