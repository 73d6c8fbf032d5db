/*
 * Builds form-encoded POST bodies and sends single requests over HttpURLConnection. post turns
 * params into key=value pairs joined by '&', adds the form content type and hands the UTF-8 bytes
 * to send. send sets timeouts and headers and writes any body with a fixed length. It then reads
 * the normal or the error stream by status and packs status, headers and text into an
 * HttpResponse. The connection is disconnected on every path out of send.
 */
package com.talnero.showme;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain HTTP requests over HttpURLConnection; the whole answer is read as UTF-8 text.
 */
public class HttpClient {

    /** POSTs params as an application/x-www-form-urlencoded body (none when params is null). */
    public static HttpResponse post(String url, Map<String, String> params, int connectTimeout, int readTimeout)
            throws IOException {
        // Null or empty params give an empty form, so send still gets a non-null zero-length body
        // and writes it with a fixed length of 0.
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The separator goes before every pair but the first, so {a=1, b=2} gives
                // "a=1&b=2". Pair order follows the map's iteration order.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(HttpRequest.encode(e.getKey())).append('=').append(HttpRequest.encode(e.getValue()));
            }
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return send("POST", url, headers, form.toString().getBytes("UTF-8"), connectTimeout, readTimeout);
    }

    /** Sends one request; body is written only when not null. Any status is returned, not thrown. */
    static HttpResponse send(String method, String url, Map<String, String> headers, byte[] body,
            int connectTimeout, int readTimeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setUseCaches(false);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and up are read from getErrorStream, because getInputStream throws
            // for them. The error stream can be null, which readText turns into an empty body.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new HttpResponse(status, headersOf(conn), readText(in));
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Only the first value of each header is kept. The null key, under which HttpURLConnection
     * files the status line, is skipped.
     */
    static Map<String, String> headersOf(HttpURLConnection conn) {
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if (e.getKey() != null && !e.getValue().isEmpty()) {
                result.put(e.getKey(), e.getValue().get(0));
            }
        }
        return result;
    }

    /**
     * Reads 8 KB chunks until end of stream and decodes the whole buffer at once, so a multi-byte
     * character split across chunks still decodes correctly. The stream is closed even when
     * reading fails.
     */
    private static String readText(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
