/*
 * Immutable result built by HttpClient.send. getHeader is a plain HashMap lookup, so the name must
 * match the stored capitalisation exactly, and an absent header gives null.
 */
package com.talnero.showme;

import java.util.Map;

/** A server's answer: status code, headers and body text. */
public class HttpResponse {
    private final int statusCode;
    private final Map<String, String> headers;
    private final String body;

    HttpResponse(int statusCode, Map<String, String> headers, String body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public String getBody() {
        return body;
    }
}
