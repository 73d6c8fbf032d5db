package com.talnero.showme;

import org.apache.http.Header;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests with custom headers and a raw body, and the Apache HTTP client FileDownloader uses.
 */
public class HttpUtils {

    public static HttpResponse post(String url, Map<String, String> headers, byte[] body, int connectTimeout,
            int readTimeout) throws IOException {
        return HttpClient.send("POST", url, headers, body, connectTimeout, readTimeout);
    }

    public static org.apache.http.client.HttpClient createClient(int connectTimeout, int soTimeout) {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(connectTimeout)
                .setSocketTimeout(soTimeout).build();
        return HttpClientBuilder.create().setDefaultRequestConfig(config).build();
    }

    /** The response headers by name; of repeated headers the last one is kept. */
    public static Map<String, String> parseHeaders(org.apache.http.HttpResponse response) {
        Map<String, String> headers = new HashMap<String, String>();
        for (Header header : response.getAllHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }
}
