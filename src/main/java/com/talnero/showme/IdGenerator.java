package com.talnero.showme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Device identifiers for the usage-event header and the app's device id. Each getter gives null
 * when the platform withholds the value.
 */
public final class IdGenerator {
	private IdGenerator() {
	}

	/** The app's device id, "<type>.<id>" (DeviceIdProvider). */
	public static String deviceId(Context context) {
		return DeviceIdProvider.getDeviceId(context, null);
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			// Newer Android versions hide the address behind this fixed value.
			return TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac) ? null : mac;
		} catch (Exception e) {
			return null;
		}
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return TextUtils.isEmpty(id) ? null : id;
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImei(Context context) {
		try {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return telephony == null ? null : telephony.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/** The hardware serial number. */
	@SuppressWarnings("deprecation")
	public static String getCidSn() {
		String serial = Build.SERIAL;
		return TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial) ? null : serial;
	}

	/** The build's display number. */
	public static String getBuildNum() {
		return Build.DISPLAY;
	}

	public static String newUuid() {
		return java.util.UUID.randomUUID().toString().replace("-", "");
	}

	/** The type named by the id's "<type>." prefix; UNKNOWN for none. */
	public static IdType getDeviceIdType(String deviceId) {
		if (deviceId != null) {
			int dot = deviceId.indexOf('.');
			String prefix = dot > 0 ? deviceId.substring(0, dot) : "";
			for (IdType type : IdType.values()) {
				if (type.getValue().equals(prefix)) {
					return type;
				}
			}
		}
		return IdType.UNKNOWN;
	}
}
