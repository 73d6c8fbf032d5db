/*
 * Download failure carrying an integer code: FileDownloader uses 3 for HTTP 404 or a missing file,
 * 2 for other I/O errors, 1 for temp-file write failures and 0 otherwise.
 */
package com.talnero.showme;

public class DownloadException extends TaskException {

    public DownloadException(int errorCode, String message) {
        super(errorCode, message);
    }

    public DownloadException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    @Override
    public int getErrorCode() {
        return super.getErrorCode();
    }
}
