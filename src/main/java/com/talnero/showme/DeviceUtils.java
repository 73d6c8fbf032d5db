/*
 * Static device helpers: a ROM version check, an API-level check, and the app's root folder under
 * the storage root.
 */
package com.talnero.showme;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

	public static boolean isVersion9Rom(Context context){
		String romVer = ReleaseInfo.getRomVersion();
		// This is a prefix test only, so both "9" and "90.1" match.
		return romVer.startsWith("9");
	}
	
	public static boolean isJellyBeanMr2OrLater(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			return true;
		}else{
			return false;
		}
	}
	
	public static StorageFile getCacheDir(Context context) {
        return StorageFile.fromPathOrUri(getAppRootPath(context));
	}
	
	public static String getAppRootPath(Context context) {
		StorageInfo info = StorageInfo.get(context);
        // For example, a root path of /sdcard gives "/sdcard/ShowMe/", with the trailing slash.
        return info.rootPath + "/ShowMe/";
	}

}
