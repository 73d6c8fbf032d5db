/*
 * Stand-in for com.lenovo.lps.sus.SUS, the Lenovo SUS (self-update service) SDK, which no registry
 * serves. A query asks the update server at the app's server setting (ServerConfig; the stub
 * server's UpdateAndAd) for the newest version of the package against the installed version code:
 * GET <base>/app/update/query?package&versionCode&channel, and reports its JSON answer (RES,
 * DownloadURL, FileName, Size, ChannelKey, PackageId, VerName, UpdateDesc) as SUS_QUERY_RESP;
 * without a network it reports SUS_FAIL_NETWORKUNAVAILABLE, and an unanswered query {"RES":"FAIL"}.
 * downloadApp fetches the given URL into the download path, reporting start, progress, complete
 * and finish (or a failure); installApp hands the APK to the package installer. Every event
 * reaches the listener on the main thread.
 */
package com.lenovo.lps.sus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.talnero.showme.ServerConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public final class SUS {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static SUSListener listener;
	private static boolean onlyWlan;
	private static String downloadPath;
	private static long availableBytes;
	private static long minBytes;
	private static volatile boolean started;
	private static volatile boolean finished;

	private SUS() {
	}

	public static boolean isVersionUpdateStarted() {
		return started;
	}

	public static void setUpdateOnlyWLAN(boolean only) {
		onlyWlan = only;
	}

	public static void setAllPromptDisableFlag(boolean disable) {
		// The stand-in shows no prompt of its own either way.
	}

	public static void setNotificationActivityDisableFlag(boolean disable) {
		// The stand-in shows no notification activity of its own either way.
	}

	public static void setSUSListener(SUSListener l) {
		listener = l;
	}

	public static void setDownloadPath(String path, long available, long min) {
		downloadPath = path;
		availableBytes = available;
		minBytes = min;
	}

	public static void AsyncQueryLatestVersionByPackageName(final Context context, final String packageName,
			final int versionCode, final String channelKey) {
		if (!connected(context)) {
			post(EventType.SUS_FAIL_NETWORKUNAVAILABLE, null, null);
			return;
		}
		started = true;
		finished = false;
		new Thread(new Runnable() {
			public void run() {
				String answer = "{\"RES\":\"FAIL\"}";
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(ServerConfig.url("/app/update/query?package="
							+ URLEncoder.encode(packageName, "UTF-8") + "&versionCode=" + versionCode + "&channel="
							+ URLEncoder.encode(String.valueOf(channelKey), "UTF-8"))).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
					answer = new JSONObject(in.hasNext() ? in.next() : "").toString();
					in.close();
				} catch (Exception e) {
					// answered FAIL
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				started = false;
				post(EventType.SUS_QUERY_RESP, answer, null);
			}
		}, "SUS.query").start();
	}

	private static boolean connected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void finish() {
		finished = true;
		started = false;
		listener = null;
	}

	public static void downloadApp(final Context context, final String url, final String fileName, final long size,
			String packageName, String channelKey, String packageId) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			post(EventType.SUS_FAIL_NETWORKUNAVAILABLE, null, null);
			return;
		}
		if (onlyWlan && info.getType() != ConnectivityManager.TYPE_WIFI) {
			post(EventType.SUS_FAIL_NOWLANCONNECTED, null, null);
			return;
		}
		if (availableBytes < minBytes || (size > 0 && availableBytes < size)) {
			post(EventType.SUS_FAIL_INSUFFICIENTSTORAGESPACE, null, null);
			return;
		}
		final File dir = new File(downloadPath == null ? context.getCacheDir().getPath() : downloadPath);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			post(EventType.SUS_FAIL_DOWNOLADFOLDER_FOLDER_NOTEXIST, null, null);
			return;
		}
		started = true;
		finished = false;
		new Thread(new Runnable() {
			public void run() {
				File file = new File(dir, fileName);
				HttpURLConnection conn = null;
				try {
					post(EventType.SUS_DOWNLOADSTART, null, null);
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					long total = conn.getContentLength() > 0 ? conn.getContentLength() : size;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						long done = 0;
						int lastRate = -1;
						int n;
						while (!finished && (n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
							done += n;
							int rate = total > 0 ? (int) (done * 100 / total) : 0;
							if (rate != lastRate) {
								lastRate = rate;
								Bundle bundle = new Bundle();
								bundle.putInt("rate", rate);
								bundle.putLong("filesize", total);
								post(EventType.SUS_DOWNLOADPROGRESS, url, bundle);
							}
						}
					} finally {
						in.close();
						out.close();
					}
					if (finished) {
						file.delete();
					} else {
						post(EventType.SUS_DOWNLOADCOMPLETE, file.getAbsolutePath(), null);
					}
				} catch (Exception e) {
					file.delete();
					post(EventType.SUS_FAIL_DOWNLOAD_EXCEPTION, String.valueOf(e), null);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
					started = false;
				}
			}
		}, "SUS.download").start();
	}

	public static void installApp(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			post(EventType.SUS_FAIL_DOWNLOAD_EXCEPTION, String.valueOf(e), null);
			return;
		}
		post(EventType.SUS_FINISH, apkPath, null);
	}

	private static void post(final EventType type, final String message, final Object extra) {
		mainHandler.post(new Runnable() {
			public void run() {
				SUSListener l = listener;
				if (l != null) {
					l.onUpdateNotification(type, message, extra);
				}
			}
		});
	}
}
