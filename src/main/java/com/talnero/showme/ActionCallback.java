/*
 * A no-argument callback one component invokes to signal that an action happened.
 */
package com.talnero.showme;

public interface ActionCallback {
    
    void onAction();
    
}
