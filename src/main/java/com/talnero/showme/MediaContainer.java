/*
 * Media container of a given type whose title argument is stored as secondaryId.
 */
package com.talnero.showme;

public class MediaContainer extends ShareContainer {
    public MediaContainer(String localId, ContentType type, String title, String tag) {
        super(type, localId, title, tag);
    }
}
