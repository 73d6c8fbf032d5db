package com.talnero.showme;

import java.io.IOException;
import java.util.Map;

/** Retried requests to a store server, each attempt recorded in RequestStats. */
public class BaseConnector {

    /**
     * Tries the GET up to retryCount times (10 s timeouts); if every attempt fails, the last
     * IOException is thrown.
     */
    protected static HttpResponse doRetryGet(String url, Map<String, String> headers, int retryCount)
            throws IOException {
        IOException lastException = new IOException("no attempt made: " + url);
        for (int i = 0; i < retryCount; i++) {
            long start = System.currentTimeMillis();
            try {
                HttpResponse response = HttpClient.send("GET", url, headers, null, 10000, 10000);
                RequestStats.record(AppContextHolder.getContext(), "success", url, System.currentTimeMillis() - start, null);
                return response;
            } catch (IOException e) {
                Logger.e("BaseConnector", "doRetryGet(): URL: " + url + ", Retry count:" + (i + 1) + " and exception:" + e);
                RequestStats.record(AppContextHolder.getContext(), "failed", url, System.currentTimeMillis() - start, e.toString());
                lastException = e;
            }
        }
        throw lastException;
    }
}
