/*
 * File container: its tag argument becomes secondaryId and filePath becomes tag.
 */
package com.talnero.showme;

public class FileContainer extends ShareContainer {
    public FileContainer(String localId, String tag, String filePath) {
        super(ContentType.FILE, localId, tag, filePath);
    }
}
