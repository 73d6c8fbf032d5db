/*
 * Binder that gives access to the ShareService it was built with through getService.
 */
package com.talnero.showme;

import android.os.Binder;

import com.talnero.showme.service.ShareService;

public class ShareServiceBinder extends Binder {

    final ShareService service;

    public ShareServiceBinder(final ShareService service) {
        this.service = service;
    }

    public ShareService getService() {
        return service;
    }
}
