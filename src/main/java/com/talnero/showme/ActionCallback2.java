package com.talnero.showme;

/**
 * Callback with a single dismissal hook and no arguments.
 */
public interface ActionCallback2 {
    public void onDismiss();
}
