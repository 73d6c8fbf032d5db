package com.talnero.showme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the target of a cloud message: type 1 an intent URI (Intent.toUri form), type 2 a web
 * page. Other types open nothing.
 */
public final class PageLauncher {
	private static final String TAG = "PageLauncher";

	private PageLauncher() {
	}

	public static void launch(Context context, int type, String target) {
		Intent intent;
		try {
			if (type == 1) {
				intent = Intent.parseUri(target, 0);
			} else if (type == 2) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
			} else {
				Logger.w(TAG, "unknown page type " + type);
				return;
			}
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.w(TAG, "cannot open " + target + ": " + e);
		}
	}
}
