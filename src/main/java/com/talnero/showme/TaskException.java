package com.talnero.showme;

/**
 * An exception that carries the numeric error code its task reports. Unchecked: FileDownloader
 * throws its DownloadExceptions without declaring them.
 */
public class TaskException extends RuntimeException {
    private final int errorCode;

    public TaskException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public TaskException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + errorCode + "]: " + getMessage();
    }
}
