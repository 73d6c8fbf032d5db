/*
 * Runnable that sends a start intent to DefaultService with a StartType extra holding the
 * ServiceDestory event code. Any exception from building or sending the intent is swallowed.
 */
package com.talnero.showme;

import android.content.Intent;

import com.talnero.showme.app.DefaultService;
import com.talnero.showme.service.ShareService;

public class ServiceStopRunnable implements Runnable {

    final ShareService service;

    public ServiceStopRunnable(final ShareService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(service, DefaultService.class);
            intent.putExtra("StartType", ServiceEvent.ServiceDestory.getCode());
            service.startService(intent);
        } catch (Exception e) {}
    }
}
