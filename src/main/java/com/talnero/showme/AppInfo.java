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
	
	public void parseJson(JSONObject obj) throws JSONException {
		// "id" is required; a missing one throws JSONException.
		appId = obj.getString("id");
		if (obj.has("name"))
			name = obj.getString("name");
		else
			name = EMPTY;
		
		if (obj.has("icon_url"))
			iconUrl = obj.getString("icon_url");
		else
			iconUrl = EMPTY;
		
		// An absent "flag" leaves the previous value, which is 0 on a new instance.
		if (obj.has("flag"))
			flag = obj.getInt("flag");
	}

	public static String getEmpty() {
		return EMPTY;
	}
}
