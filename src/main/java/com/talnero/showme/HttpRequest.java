/*
 * Accumulates a request URL in a StringBuilder. hasQuery decides whether the next parameter starts
 * with '?' or '&'.
 */
package com.talnero.showme;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A request URL: base + path followed by URL-encoded query parameters in the order added.
 */
public class HttpRequest {
    private final StringBuilder url;
    private boolean hasQuery;

    public HttpRequest(String base, String path) {
        url = new StringBuilder(base).append(path);
        // A path that already has a query, such as "/list?p=1", makes the first addParam append
        // "&name=value".
        hasQuery = url.indexOf("?") >= 0;
    }

    public void addParam(String name, String value) {
        url.append(hasQuery ? '&' : '?').append(encode(name)).append('=').append(encode(value));
        hasQuery = true;
    }

    public void addParam(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    static String encode(String text) {
        try {
            // A null value is encoded as empty, so addParam("q", null) adds "q=". Spaces become
            // '+'.
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
