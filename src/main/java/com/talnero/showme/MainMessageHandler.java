/*
 * Handler for main-activity messages that acts only on what 4096 and ignores other codes. For that
 * code it registers the activity's update callback with UpdateManager before initialising it, so
 * the callback is in place first.
 */
package com.talnero.showme;

import android.os.Handler;
import android.os.Message;

import com.talnero.showme.main.MainActivity;

public class MainMessageHandler extends Handler {

    final MainActivity activity;

    public MainMessageHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 4096:
                UpdateManager.setCallback(MainActivity.getUpdateCallback(activity));
                UpdateManager.init(activity);
                break;
        }
    }
}
