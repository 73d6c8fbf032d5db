/*
 * Runs an app update check through the SUS library and reports its end to a single callback. init
 * stores the context and, unless the check is skipped, configures SUS with the shared
 * UpdateListener and starts an asynchronous version query. The listener passes the response to
 * handleQueryResponse, which parses it and, on success, builds the confirm dialog and shows it
 * over a blurred screenshot. Ending paths (a skipped init, a failed or negative response, a dialog
 * choice, a SUS failure) go through reportFinished, and destroy shuts SUS down only after init
 * marked it initialized.
 */
package com.talnero.showme;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lenovo.lps.sus.SUS;
import com.lenovo.lps.sus.SUSListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
    /**
     * Set by init and read by the listener, the dialog and the show callback; the dialog path
     * casts it to FragmentActivity, so it must be an activity there.
     */
    static Context appContext;
    /**
     * Cleared by reportFinished, so a callback hears at most one finish until it is set again.
     */
    static UpdateCallback callback;
    private static boolean initialized = false;
    private static SUSListener listener = new UpdateListener();

    public static void setCallback(UpdateCallback updateCallback) {
        callback = updateCallback;
    }

    public static void init(Context context) {
        appContext = context;
        // Skipped on version-9 ROMs or when "sus_upgrade_use" is false (default true). In that case
        // initialized stays false, destroy does nothing and the callback is told at once.
        if (!DeviceUtils.isVersion9Rom(context) && PrefUtils.getBoolean(appContext, "sus_upgrade_use", true)) {
            // If an update is already running, SUS is neither reconfigured nor queried again, yet
            // initialized still becomes true.
            if (!SUS.isVersionUpdateStarted()) {
                SUS.setUpdateOnlyWLAN(false);
                // SUS's own prompts and notification activity are switched off; the confirm dialog
                // and DownloadNotification take their place.
                SUS.setAllPromptDisableFlag(true);
                SUS.setNotificationActivityDisableFlag(true);
                SUS.setSUSListener(listener);
                long availableSize = FileUtils.getAvailableExternalStorageSize();
                // 10485760 is 10 × 1024 × 1024 bytes; it is passed together with the current free
                // external storage size and the "updates/" folder under the app root.
                SUS.setDownloadPath(DeviceUtils.getAppRootPath(appContext) + "updates/", availableSize, 10485760L);
                try {
                    // A Throwable from starting the query is caught and dropped, and init goes on
                    // to mark itself initialized.
                    SUS.AsyncQueryLatestVersionByPackageName(appContext, appContext.getPackageName(), CommonUtils.getVersionCode(appContext), ReleaseInfo.getChannelKey());
                } catch (Throwable th) {
                }
            }
            initialized = true;
            Logger.i("UI.UpdateManager", "Successfully init lenovo update module.");
        } else {
            reportFinished();
        }
    }

    /** Tells the callback, if set, that the check is over: once per check (setCallback). */
    static void reportFinished() {
        UpdateCallback finishedCallback = callback;
        // Clearing before the call means that a nested call from inside onFinished, or a second
        // ending path, finds null and does nothing.
        callback = null;
        if (finishedCallback != null) {
            finishedCallback.onFinished();
        }
    }

    public static void destroy() {
        if (initialized) {
            SUS.finish();
            initialized = false;
        }
    }

    static void handleQueryResponse(String response) {
        String packageId = null;
        String fileName = null;
        String downloadUrl = null;
        String sizeText = null;
        String versionName = null;
        String result = null;
        // Fields are read in order, so when a key is missing, every later value keeps its default
        // of null or 0.
        long size = 0;
        String channelKey = null;
        String description;
        try {
            JSONObject json = new JSONObject(response);
            result = json.getString("RES");
            downloadUrl = json.getString("DownloadURL");
            fileName = json.getString("FileName");
            size = json.getLong("Size");
            channelKey = json.getString("ChannelKey");
            packageId = json.getString("PackageId");
            versionName = json.getString("VerName");
            sizeText = SizeFormatter.formatSize(size);
            // UpdateDesc is URL-decoded as UTF-8; any JSON or decoding failure sets description to
            // null.
            description = URLDecoder.decode(json.getString("UpdateDesc"), "UTF-8");
        } catch (JSONException e) {
            description = null;
        } catch (UnsupportedEncodingException e) {
            description = null;
        }
        // Only RES and DownloadURL decide whether the dialog appears; "success" in any case
        // passes, while "FAIL" or a parse error before DownloadURL ends the check at once.
        if (result != null && result.equalsIgnoreCase("SUCCESS") && downloadUrl != null) {
            showUpdateDialog(appContext.getString(R.string.update_exist) + versionName + "\n"
                    + appContext.getString(R.string.update_size) + sizeText + "\n\n"
                    + appContext.getString(R.string.update_desc) + "\n" + description,
                    downloadUrl, fileName, size, channelKey, packageId);
        } else {
            reportFinished();
        }
    }

    private static void showUpdateDialog(String content, String downloadUrl, String fileName, long size, String channelKey, String packageId) {
        Bundle bundle = new Bundle();
        bundle.putString("update_label", appContext.getString(R.string.update_confirm));
        bundle.putString("content", content);
        bundle.putString("dialog_ok", appContext.getString(R.string.update_ok_now));
        bundle.putBoolean("is_full_screen", false);
        CommonDialog updateConfirmDialog = new UpdateConfirmDialog(downloadUrl, fileName, size, channelKey, packageId);
        updateConfirmDialog.setArguments(bundle);
        updateConfirmDialog.setMode(DialogButtonMode.ONE_BUTTON_MODE, DialogLayoutMode.UPDATE_MODE);
        // The dialog is not shown here; UpdateConfirmShowCallback shows it once the blurred
        // screenshot of appContext is ready, so appContext must be a FragmentActivity.
        BlurUtils.blurActivity((FragmentActivity) appContext, new UpdateConfirmShowCallback(updateConfirmDialog));
    }
}
