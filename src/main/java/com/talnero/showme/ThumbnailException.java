package com.talnero.showme;

/** A thumbnail could not be found, downloaded or decoded; code 101 no path, 102 not downloaded. */
public class ThumbnailException extends Exception {
    private final int code;

    public ThumbnailException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
