/*
 * Builds a cloud item's thumbnail URL and download source from either BinaryData or JSON, wrapping
 * the download address in a UrlSource of type URL.
 */
package com.talnero.showme;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where a cloud item is served from: its thumbnail image URL and its download address.
 */
public class CloudContentInfo {
    public String imgUrl;
    public UrlSource urlInfo;

    public CloudContentInfo(BinaryData data) {
        imgUrl = data.getString("img");
        urlInfo = urlSource(data.getString("download_url"));
    }

    /**
     * A missing "img" or "download_url" key becomes null here instead of throwing JSONException.
     */
    public CloudContentInfo(JSONObject json) throws JSONException {
        imgUrl = json.has("img") ? json.getString("img") : null;
        urlInfo = urlSource(json.has("download_url") ? json.getString("download_url") : null);
    }

    /**
     * A null address gives a null urlInfo rather than a UrlSource with no url.
     */
    private static UrlSource urlSource(String url) {
        if (url == null) {
            return null;
        }
        UrlSource source = new UrlSource(UrlType.URL);
        source.url = url;
        return source;
    }
}
