/*
 * Lets a holder be polled for whether its work has been cancelled.
 */
package com.talnero.showme;

public interface Cancelable {
    boolean isCancelled();
}
