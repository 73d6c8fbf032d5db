/*
 * Stops a running card install by setting its cancelled flag when storage runs short.
 */
package com.talnero.showme;

class SpaceShortageCallback implements SpaceCallback {
  final CardsInstallTask task;

  SpaceShortageCallback(CardsInstallTask task) {
    this.task = task;
  }

  @Override
  public void onNoSpace() {
    task.cancelled = true;
    Logger.d("TopicCardUtils", "sd card space no enough size");
  }
}
