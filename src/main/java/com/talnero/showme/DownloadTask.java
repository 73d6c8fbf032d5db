package com.talnero.showme;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Downloads one URL into a cache file, resuming after the bytes the file already holds (Range
 * request; a 206 answer continues, a 200 answer starts over). A DownloadRunnable reads the stream
 * into a BufferPool while start() writes the chunks and reports progress.
 */
public class DownloadTask {
    private final String url;
    private final StorageFile cache;
    private final boolean resume;
    /** Where this transfer starts in the file, and the file's full length. */
    long startOffset;
    long totalLength;
    /** Bytes read from the network by the reader. */
    final ByteCounter byteCounter = new ByteCounter();
    private boolean successful;
    private String contentType;

    public DownloadTask(String url, StorageFile cache, boolean resume) {
        this.url = url;
        this.cache = cache;
        this.resume = resume;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getContentType() {
        return contentType;
    }

    /** The Content-Length header, -1 when absent or not a number. */
    private static long contentLength(HttpURLConnection conn) {
        try {
            return Long.parseLong(conn.getHeaderField("Content-Length"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Counts the bytes read; the end-of-stream -1 is not counted. */
    static final class ByteCounter {
        private long bytes;

        synchronized void add(int count) {
            if (count > 0) {
                bytes += count;
            }
        }

        synchronized long get() {
            return bytes;
        }
    }

    /** Reads up to length bytes; -1 at the end of the stream. */
    static int readChunk(InputStream input, byte[] buffer, int offset, int length) throws IOException {
        return input.read(buffer, offset, length);
    }

    public void start(HttpConfig config, Cancelable cancelable, ProgressListener listener) throws ApiException {
        if (url == null || url.length() == 0) {
            throw new ApiException(0, "download url is empty");
        }
        long held = resume && cache.exists() ? cache.length() : 0;
        HttpURLConnection conn = null;
        Thread reader = null;
        try {
            conn = config.open(url);
            if (held > 0) {
                conn.setRequestProperty("Range", "bytes=" + held + "-");
            }
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_PARTIAL) {
                // "bytes 100-199/1000" gives start 100 and total 1000.
                String range = conn.getHeaderField("Content-Range");
                if (range == null) {
                    throw new ApiException(1, "no Content-Range in a range response: " + url);
                }
                range = range.replace("bytes", "").trim();
                startOffset = Long.parseLong(range.substring(0, range.indexOf('-')).trim());
                int slash = range.indexOf('/');
                totalLength = slash >= 0 ? Long.parseLong(range.substring(slash + 1).trim())
                        : startOffset + contentLength(conn);
            } else if (status == HttpURLConnection.HTTP_OK) {
                startOffset = 0;
                totalLength = contentLength(conn);
            } else {
                if (status == 416) {
                    // The cached bytes do not fit the file any more: start over next attempt.
                    cache.delete();
                }
                throw new ApiException(1, "HTTP " + status + " for " + url);
            }
            if (totalLength < 0) {
                throw new ApiException(1, "unknown length of " + url);
            }
            contentType = conn.getContentType();

            if (startOffset > 0) {
                cache.open(AccessMode.RW, startOffset);
            } else {
                cache.open(AccessMode.Write);
            }
            listener.onProgress(url, startOffset, totalLength);

            BufferPool pool = new BufferPool(4, 65536);
            reader = new Thread(new DownloadRunnable(this, pool, conn.getInputStream()), "Downloader.Reader");
            reader.start();
            long written = startOffset;
            DataChunk chunk;
            while ((chunk = pool.take()) != null) {
                cache.write(chunk.data, 0, chunk.length);
                written += chunk.length;
                pool.recycle(chunk);
                listener.onSpeed(url, written, totalLength);
                if (cancelable.isCancelled()) {
                    throw new ApiException(8, "download cancelled");
                }
            }
            successful = pool.isSuccessful() && written == totalLength;
            Logger.debug("Downloader", "read " + byteCounter.get() + " bytes, file at " + written + "/" + totalLength);
            if (!successful) {
                throw new ApiException(1, "download of " + url + " ended at " + written + "/" + totalLength);
            }
        } catch (IOException e) {
            throw new ApiException(1, e);
        } catch (NumberFormatException e) {
            throw new ApiException(1, e);
        } catch (InterruptedException e) {
            throw new ApiException(8, e);
        } finally {
            if (reader != null) {
                reader.interrupt();
            }
            cache.close();
            if (conn != null) {
                config.close(conn);
            }
            listener.onFinish(url, successful);
        }
    }
}
