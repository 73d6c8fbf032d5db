/*
 * Confirmation dialog for an available app update; it holds the download details taken from the
 * query response. Confirming URL-decodes the download address and starts the download through SUS.
 * Either button ends the check through UpdateManager.reportFinished and records the choice as
 * "update" or "nexttime".
 */
package com.talnero.showme;

import com.lenovo.lps.sus.SUS;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class UpdateConfirmDialog extends CommonDialog {
    final String channelKey;
    final String downloadUrl;
    final String fileName;
    final long fileSize;
    final String packageId;

    UpdateConfirmDialog(String downloadUrl, String fileName, long fileSize, String channelKey, String packageId) {
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.channelKey = channelKey;
        this.packageId = packageId;
    }

    @Override
    public void onPositiveClick() {
        String url = this.downloadUrl;
        try {
            // If UTF-8 decoding is unsupported, the raw URL is used unchanged.
            url = URLDecoder.decode(this.downloadUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        SUS.downloadApp(UpdateManager.appContext, url, this.fileName, this.fileSize, UpdateManager.appContext.getPackageName(), this.channelKey, this.packageId);
        UpdateManager.reportFinished();
        ActivityTracker.report(UpdateManager.appContext, "update_popup", "update");
    }

    @Override
    public void onNegativeClick() {
        UpdateManager.reportFinished();
        ActivityTracker.report(UpdateManager.appContext, "update_popup", "nexttime");
    }
}
