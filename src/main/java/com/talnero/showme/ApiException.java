package com.talnero.showme;

/**
 * Failure of a server request or download. Codes: 0 generic, 1 I/O or HTTP status, 5 store
 * refused (801), 7 not enough space, 8 cancelled, 14 network unreachable.
 */
public class ApiException extends TaskException {
    /** What the server answered (or the raw error text), when the message is a summary. */
    private final String body;

    public ApiException(int code, String message) {
        super(code, message);
        this.body = null;
    }

    public ApiException(int code, String body, String message) {
        super(code, message);
        this.body = body;
    }

    public ApiException(int code, Throwable cause) {
        super(code, cause);
        this.body = null;
    }

    public int getCode() {
        return getErrorCode();
    }

    @Override
    public String toString() {
        return body == null ? super.toString() : super.toString() + " (" + body + ")";
    }
}
