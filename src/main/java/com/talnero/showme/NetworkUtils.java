package com.talnero.showme;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

/**
 * Network state as a pair: first = a Wi-Fi network is connected, second = a mobile network is.
 */
public final class NetworkUtils {
	private NetworkUtils() {
	}

	public static Pair<Boolean, Boolean> getNetworkState(Context context) {
		boolean wifi = false;
		boolean mobile = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			wifi = info.getType() == ConnectivityManager.TYPE_WIFI;
			mobile = info.getType() == ConnectivityManager.TYPE_MOBILE;
			if (!wifi && !mobile) {
				// Another connected type (Ethernet, VPN) counts as the fixed network.
				wifi = true;
			}
		}
		return new Pair<Boolean, Boolean>(wifi, mobile);
	}
}
