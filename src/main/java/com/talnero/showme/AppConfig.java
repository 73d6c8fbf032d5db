/*
 * Holds process-wide app settings as public static fields, filled from the package manager and the
 * manifest meta-data, plus the set of activities that answer the app's launch intent. init does
 * the loading in one pass: token, package, version and channel go through setConfig, then the
 * launcher set and the stored promotion channel are read. Other classes read these fields
 * directly, so they stay null or zero until init gets that far.
 */
package com.talnero.showme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppConfig {
	public static String appToken;
	public static String versionName;
	public static String packageName;
	public static String channel;
	public static int versionCode;
	public static String deviceId;
	public static String promotionChannel;

	/**
	 * Overwrites all five fields, even with null; deviceId and promotionChannel are left as they
	 * are.
	 */
	public static void setConfig(String appToken, String packageName, int verCode, String verName, String channel) {
		AppConfig.appToken = appToken;
		AppConfig.packageName = packageName;
		AppConfig.versionCode = verCode;
		AppConfig.versionName = verName;
		AppConfig.channel = channel;
	}

	/**
	 * A non-empty appToken argument takes priority over the manifest value. If the package manager
	 * is null or any step throws, init stops quietly. Fields set before that point keep their
	 * values, so an exception after setConfig can leave launcherActivities or promotionChannel
	 * unset.
	 */
	public static void init(Context context, String appToken) {
		Asserts.checkNotNull(context);

		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return;
		}

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Asserts.check(ai != null && ai.metaData != null);
			if (ai != null && ai.metaData != null) {
				Bundle bundle = ai.metaData;

				if (TextUtils.isEmpty(appToken)) {
					appToken = bundle.getString("BEYLA_APPTOKEN");
				}
				String packageName = context.getPackageName();

				// With flags 0, verCode stays 0 and verName null when no package info comes back.
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				int verCode = 0;
				String verName = null;
				if (pi != null) {
					verCode = pi.versionCode;
					verName = pi.versionName;
				}

				// Reads the first meta-data key and falls back to a second key when it is empty;
				// channel can still end up null.
				String channel = CommonUtils.getBundleValueAsString(bundle, "BEYLA_CHANNEL");
				if (TextUtils.isEmpty(channel)) {
					channel = CommonUtils.getBundleValueAsString(bundle, "UMENG_CHANNEL");
				}

				setConfig(appToken, packageName, verCode, verName, channel);

				// Copied into a set so that isLauncherActivity is a hash lookup.
				launcherActivities = new HashSet<String>(getLauncherActivities(pm, packageName));

				promotionChannel = new Preferences(context).getString("promotion_channel");
			}
		} catch (Exception e) {
			// Ignore
		}
	}

	/**
	 * Returns false until init has filled the set, and also when the app has no launcher activity.
	 */
	public static boolean isLauncherActivity(String className) {
		return (launcherActivities != null && !launcherActivities.isEmpty()) ? launcherActivities.contains(className) : false;
	}

	private static Set launcherActivities;

	private static List<String> getLauncherActivities(PackageManager pm, String packageName) {
		List<String> result = new ArrayList<String>();

		// With no launch intent the list stays empty.
		final Intent intent = pm.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
			for (ResolveInfo resolveInfo : list) {
				result.add(resolveInfo.activityInfo.name);
			}
		}
		return result;
	}
}
