package com.talnero.showme;

/** An app or game offered for download from an app store, known by its package name. */
public interface AppContentItem extends ContentItem {
    String getPackageName();
}
