package com.talnero.showme;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The mobile network operator's name, for when the SIM gives none.
 */
public final class OperatorUtils {
	private OperatorUtils() {
	}

	public static String getOperatorName() {
		Context context = AppContextHolder.getContext();
		if (context == null) {
			return null;
		}
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony == null ? null : telephony.getNetworkOperatorName();
	}
}
