package com.talnero.showme;

import android.os.Bundle;

import com.lenovo.lps.sus.EventType;
import com.lenovo.lps.sus.SUS;
import com.lenovo.lps.sus.SUSListener;

/**
 * Maps SUS events onto the download notification. Failures and user cancel clear it and end the
 * check (a failed query tells the callback; after the dialog was answered it was told already).
 */
final class UpdateListener implements SUSListener {
    UpdateListener() {
    }

    @Override
    public void onUpdateNotification(EventType eventType, String message, Object extra) {
        switch (eventType) {
            case SUS_QUERY_RESP:
                Logger.d("UI.UpdateManager", "SUS_QUERY_RESP" + message);
                UpdateManager.handleQueryResponse(message);
                return;
            case SUS_DOWNLOADSTART:
                Logger.d("UI.UpdateManager", "SUS_DOWNLOADSTART");
                DownloadNotification.showProgress(UpdateManager.appContext, 0.0f, 0);
                return;
            case SUS_DOWNLOADPROGRESS:
                Logger.d("UI.UpdateManager", "SUS_DOWNLOADPROGRESS " + message + ", arg2=" + extra);
                Bundle bundle = (Bundle) extra;
                // rate is a percentage, so 45 becomes 0.45. The long file size is cast to int.
                DownloadNotification.showProgress(UpdateManager.appContext, bundle.getInt("rate") * 1.0f / 100.0f, (int) bundle.getLong("filesize"));
                return;
            case SUS_DOWNLOADCOMPLETE:
                Logger.d("UI.UpdateManager", "SUS_DOWNLOADCOMPLETE " + message);
                // Progress is forced to full before installing the downloaded file whose path is
                // in message.
                DownloadNotification.showProgress(UpdateManager.appContext, 1.0f, 0);
                SUS.installApp(UpdateManager.appContext, message);
                return;
            case SUS_FINISH:
                Logger.d("UI.UpdateManager", "SUS_FINISH");
                DownloadNotification.cancelProgress(UpdateManager.appContext);
                return;
            case SUS_FAIL_NETWORKUNAVAILABLE:
            case SUS_FAIL_INSUFFICIENTSTORAGESPACE:
            case SUS_FAIL_DOWNLOAD_EXCEPTION:
            case SUS_FAIL_NOWLANCONNECTED:
            case SUS_UPDATEPROMPT_USER_CANCEL:
            case SUS_FAIL_DOWNOLADFOLDER_FOLDER_NOTEXIST:
                DownloadNotification.cancelProgress(UpdateManager.appContext);
                UpdateManager.reportFinished();
                return;
            // Any other event is ignored.
            default:
                return;
        }
    }
}
