package com.talnero.showme;

/**
 * Told when TopicCardView has reloaded its card list, before the grid is bound to it again.
 */
public interface LoadCallback {
    public void onLoaded();
}
