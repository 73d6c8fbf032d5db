package com.talnero.showme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.talnero.showme.video.VideoActivity;
import com.talnero.showme.video.VideoGridView;

import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** What the share tests share: the phone's apps, and the share dialog as the user works it. */
final class ShareKit {
	private ShareKit() {
	}

	/** The phone has these apps: package names, or "mailto" for a mail app. */
	static void install(String... packages) {
		org.robolectric.shadows.ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		for (String pkg : packages) {
			if (pkg.equals("mailto")) {
				ResolveInfo mail = new ResolveInfo();
				mail.activityInfo = new ActivityInfo();
				mail.activityInfo.packageName = "com.example.mail";
				mail.activityInfo.name = "com.example.mail.Compose";
				apps.addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
			} else {
				PackageInfo info = new PackageInfo();
				info.packageName = pkg;
				// Every installed app is signed (the WeChat SDK reads the signature).
				info.signatures = new android.content.pm.Signature[] { new android.content.pm.Signature("3082") };
				apps.installPackage(info);
			}
		}
	}

	/** Taps the share icon of the history's first cell and returns the share dialog once it shows. */
	static ShareDialogFragment openFromGrid(VideoActivity history) throws Exception {
		GridView grid = VideoGridView.getGridView(VideoActivity.getFirstGrid(history));
		grid.getChildAt(0).findViewById(R.id.video_share).performClick();
		return shown(history);
	}

	/** The share dialog of activity, once the blurred screen is ready and it shows. */
	static ShareDialogFragment shown(final FragmentActivity activity) throws Exception {
		AppHost.runUntil(activity, 3000, new Callable<Boolean>() {
			public Boolean call() {
				ShareDialogFragment dialog = (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
				return dialog != null && dialog.getView() != null && dialog.getView().isShown();
			}
		});
		return (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
	}

	/** The channel names the dialog's grid lists, in order (the small test screen scrolls some). */
	static List<String> channels(ShareDialogFragment dialog) {
		GridView grid = (GridView) dialog.getView().findViewById(R.id.gridview);
		List<String> names = new java.util.ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			names.addAll(AppHost.texts(grid.getAdapter().getView(i, null, grid)));
		}
		return names;
	}

	/** Taps the channel named name, among the first ones the grid shows. */
	static void pick(ShareDialogFragment dialog, String name) {
		GridView grid = (GridView) dialog.getView().findViewById(R.id.gridview);
		int position = channels(dialog).indexOf(name);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/** The dialog's progress text. */
	static String status(ShareDialogFragment dialog) {
		return ((TextView) dialog.getView().findViewById(R.id.progress_info)).getText().toString();
	}

	/** Lets the app run until the dialog's progress text shows text, or 10 s pass. */
	static boolean waitStatus(Activity activity, final ShareDialogFragment dialog, final String text) throws Exception {
		return AppHost.runUntil(activity, 10000, new Callable<Boolean>() {
			public Boolean call() {
				return status(dialog).contains(text);
			}
		});
	}
}
