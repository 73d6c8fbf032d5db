package com.talnero.showme;

/** A content item that carries where it is served from. */
public interface CloudContentItem {
    CloudContentInfo getConfig();
}
