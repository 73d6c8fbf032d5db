package com.talnero.showme;

import java.io.FileNotFoundException;

/** Does one download attempt of a request for a BaseDownloader. */
public interface DownloadCallback {
    void download(DownloadRequest request) throws ApiException, FileNotFoundException;
}
