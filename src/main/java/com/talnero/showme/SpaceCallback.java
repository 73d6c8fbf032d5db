/*
 * Notified when installing a card would exceed the free storage.
 */
package com.talnero.showme;

public interface SpaceCallback {
  void onNoSpace();
}
