/*
 * Builds a new DeviceInfo on every call from Build, the app context's display metrics, IdGenerator
 * and CommonUtils, with nothing cached; AppContextHolder must already hold a context.
 */
package com.talnero.showme;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/** Reads DeviceInfo from the running device. */
public class DeviceInfoProvider {
    public static DeviceInfo get() {
        Context context = AppContextHolder.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DeviceInfo info = new DeviceInfo();
        info.model = Build.MODEL;
        info.os = "android";
        info.osVersion = Build.VERSION.RELEASE;
        info.horizontalResolution = metrics.widthPixels;
        info.verticalResolution = metrics.heightPixels;
        info.deviceId = IdGenerator.deviceId(context);
        // The numeric version code goes out as its decimal string, so 42 becomes "42".
        info.clientVersion = String.valueOf(CommonUtils.getVersionCode(context));
        return info;
    }
}
