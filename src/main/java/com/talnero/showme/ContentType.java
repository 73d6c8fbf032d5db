package com.talnero.showme;

/** What kind of content an item or a storage folder holds. */
public enum ContentType {
    ZIP,
    VIDEO,
    FILE,
    PHOTO,
    MUSIC,
    APP,
    GAME
}
