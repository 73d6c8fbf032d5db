/*
 * Downloads a URL into a ".part" file beside the destination and renames it onto the destination
 * only after the whole body has been copied. A reply other than 200, or an IOException, is logged
 * and the method returns; finally always disconnects and deletes any part file that is left over.
 */
package com.talnero.showme;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a thumbnail image by URL into a file; on any failure the file is left absent (the
 * caller checks for it).
 */
public class ThumbnailDownloader {

    public static void download(String url, StorageFile dest) {
        if (CommonUtils.isEmpty(url)) {
            return;
        }
        StorageFile part = StorageFile.createChild(dest.getParent(), dest.getName() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Only 200 counts as success; any other code, including other 2xx codes, means no
            // file.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.warn("ThumbnailDownloader", "HTTP " + conn.getResponseCode() + " for " + url);
                return;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = part.openOutputStream();
            try {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                CommonUtils.closeOutputStream(out);
                CommonUtils.closeStream(in);
            }
            // After a successful rename the part file is gone, so the finally block deletes only a
            // partial or unrenamed part file.
            part.renameTo(dest);
        } catch (IOException e) {
            Logger.warn("ThumbnailDownloader", "download " + url + " failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (part.exists()) {
                part.delete();
            }
        }
    }
}
