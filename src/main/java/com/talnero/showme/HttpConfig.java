/*
 * Opens connections with the configured connect and read timeouts and keeps each one in a
 * synchronized set until close removes and disconnects it. release disconnects every connection
 * still in the set and empties it.
 */
package com.talnero.showme;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Timeouts for download connections, and the connections opened with them so release() can
 * close them all.
 */
public class HttpConfig {
    private final int connectTimeout;
    private final int soTimeout;
    private final Set<HttpURLConnection> open = Collections.synchronizedSet(new HashSet<HttpURLConnection>());

    public HttpConfig(int connectTimeout, int soTimeout) {
        this.connectTimeout = connectTimeout;
        this.soTimeout = soTimeout;
    }

    HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(soTimeout);
        open.add(conn);
        return conn;
    }

    void close(HttpURLConnection conn) {
        open.remove(conn);
        conn.disconnect();
    }

    public void release() {
        // Iterating a synchronizedSet needs its lock held explicitly, otherwise a concurrent open
        // or close could break the loop.
        synchronized (open) {
            for (HttpURLConnection conn : open) {
                conn.disconnect();
            }
            open.clear();
        }
    }
}
