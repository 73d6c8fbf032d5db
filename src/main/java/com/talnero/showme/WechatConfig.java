package com.talnero.showme;

import android.content.Context;

public class WechatConfig {
	/** Game launches from the start-card dialog in this process (GameLaunchCallback). */
	public static int launchCount = 0;
	/**
	 * The app id depends only on the isVersion9Rom check.
	 */
	public static String getWechatAppId(Context context){
		if(DeviceUtils.isVersion9Rom(context)){
			return "WECHAT_APP_ID_PLACEHOLDER_A";
		}else{
			return "WECHAT_APP_ID_PLACEHOLDER_B";
		}
	}
}
