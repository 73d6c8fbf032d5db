/*
 * Binder carrying a CommandService reference, so whoever receives the binder can reach that
 * service instance.
 */
package com.talnero.showme;

import android.os.Binder;

import com.lenovo.anyshare.cloud.command.CommandService;

public class CommandBinder extends Binder {
    final CommandService service;

    public CommandBinder(CommandService service) {
        this.service = service;
    }
}
