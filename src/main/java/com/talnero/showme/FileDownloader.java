/*
 * Downloads a URL over HTTP into a temp file, resuming from the temp file's current length with a
 * Range request. The temp file becomes the destination once the written byte count equals the
 * expected size. download builds a client of its own and always shuts it down; downloadWithClient
 * reuses the caller's client and turns append off. downloadFully sends the request, checks the
 * status and works out the start offset and full size. writeResponse then streams the body, sends
 * throttled progress and finishes the file, and failures surface as DownloadException with a
 * numeric code.
 */
package com.talnero.showme;

import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRouteParams;

public class FileDownloader {

	public static void download(Object param, StorageFile dstFile,
			StorageFile tmpFile, String requestURL, ProgressCallback callback) {

		HttpClient httpClient = HttpUtils.createClient(15000, 15000);
		try {
			downloadWithClient(param, dstFile, tmpFile, requestURL, callback,
					httpClient);
		} finally {
			// Runs even when the download throws, so the client made for this call never outlives
			// it.
			httpClient.getConnectionManager().shutdown();
		}
	}

	public static void downloadWithClient(Object param, StorageFile dstFile,
			StorageFile tmpFile, String requestURL, ProgressCallback callback,
			HttpClient httpClient) {
		downloadFully(param, dstFile, tmpFile, requestURL, callback,
				httpClient, false);
	}

	public static void downloadFully(Object param, StorageFile dstFile,
			StorageFile tmpFile, String urlText, ProgressCallback callback,
			HttpClient httpClient, boolean append) {
		HttpGet getRequest = null;
		ElapsedTimer timer = new ElapsedTimer().start();
		try {
			if (TextUtils.isEmpty(urlText)) {
				Logger.info("FileDownloader", "download url is empty!");
				throw new DownloadException(0, "");
			} else {
				Logger.info("FileDownloader", "Ready to download " + urlText);
				getRequest = new HttpGet(urlText);
			}
			getRequest.setHeader("Accept-Ranges", "bytes");
			// Resumes a partial temp file; a 1000-byte temp file sends "bytes=1000-".
			if (tmpFile.length() > 0) {
				getRequest.setHeader("Range", "bytes=" + tmpFile.length() + "-");
			}

			// Setting NO_HOST as the default proxy makes the request connect directly, without a
			// proxy.
			getRequest.getParams().setParameter(
					ConnRouteParams.DEFAULT_PROXY, ConnRouteParams.NO_HOST);
			HttpResponse response = httpClient.execute(getRequest);

			int statusCode = response.getStatusLine()
					.getStatusCode();
			// Only 200 and 206 go on; a 404 becomes code 3 and any other status becomes code 0.
			boolean supportRanges = (HttpStatus.SC_OK == statusCode || HttpStatus.SC_PARTIAL_CONTENT == statusCode);
			if (!supportRanges) {
				throw new DownloadException((HttpStatus.SC_NOT_FOUND == statusCode ? 3
						: 0), urlText);
			}
			long maxSize = response.getEntity().getContentLength();
			long length = 0;
			Map<String, String> headers = HttpUtils.parseHeaders(response);
			if(statusCode == HttpStatus.SC_PARTIAL_CONTENT){
				String contentRange = headers.get("Content-Range");
				if(contentRange == null || contentRange.length() == 0 ){
					Logger.error("FileDownloader", "Content-Range not found in a range download response, url = "+urlText);
					throw new DownloadException(0, urlText);
				}
				
				// For "bytes 1000-4999/5000" this yields the start 1000 and the full size 5000;
				// without a '/', the size becomes the body length plus the start, so 4000 + 1000 =
				// 5000.
				String range = contentRange.replace("bytes ", "").trim();
				int index = range.indexOf('-');
				length = Long.parseLong(index >= 0 ? range.substring(0, index) : range);
				index = range.indexOf('/');
				if(index >= 0){
					maxSize = Long.parseLong(range.substring(index+1));
				}else{
					maxSize += length;
				}
			}
			// A plain 200 with an unknown content length arrives here as -1 and is rejected.
			if (maxSize < 0) {
				throw new DownloadException(0, "");
			}
			Logger.info("FileDownloader", "start:"+ length + ", length=" + maxSize + " <- " + urlText);
			writeResponse(param, dstFile, tmpFile, callback, response,
					maxSize, length, append);
			return;
		} catch (FileNotFoundException e) {
			throw new DownloadException(3, e);
		} catch (IOException e) {
			throw new DownloadException(2, e);
		} catch (DownloadException e) {
			throw e;
		} catch (RuntimeException e) {
			throw new DownloadException(0, e);
		} 
		finally {
			Logger.info("FileDownloader", "download time spend: " + timer.elapsedMillis() + " ms");

			// Free the connection
			if (getRequest != null) {
				// Aborting the request releases its connection on every exit path.
				getRequest.abort();
			}
		}
	}

	private static void writeResponse(Object param, StorageFile dstFile,
			StorageFile tmpFile, ProgressCallback callback,
			HttpResponse response, long maxSize, long length, boolean append)
			throws IOException {
		try {
			tmpFile.open(AccessMode.Write);
			// Writing starts at length, which is the server's start offset, so resumed bytes
			// follow the existing ones.
			tmpFile.open(AccessMode.Write, length);
			// The meter decides when a progress report is due, which keeps the callback from
			// firing on every read.
			SpeedMeter meter = new SpeedMeter(length, maxSize);

			InputStream inputStream = response.getEntity().getContent();
			byte[] buffer = new byte[65536];

			int l;
			// Stops on interrupt or end of stream; zero-byte reads are skipped and do not count
			// toward progress.
			while ((!Thread.currentThread().isInterrupted())
					&& ((l = inputStream.read(buffer)) != -1)) {
				if (l != 0) {
					try {
						tmpFile.write(buffer, 0, l);
						length += l;
					} catch (IOException e) {
						// Failures writing the temp file become code 1 and are kept apart from
						// network errors, which become code 2 upstream.
						throw new DownloadException(1, e);
					}
					if (meter.isReady(length)) {
						if (callback != null) {
							callback.onProgress(param, maxSize, length);
						}
						meter.markReported(length);
					}
				}
			}

			Logger.debug("FileDownloader",
					meter.bytesPerSecond(length) + " bytes/s, Download " + dstFile.getName()
							+ " completed and save at " + dstFile.toFile().getAbsolutePath());
		} finally {
			tmpFile.close();
			// The temp file becomes the destination only when the counted bytes equal maxSize;
			// otherwise the partial file stays, and its length becomes the next Range start.
			if (tmpFile != null && maxSize == length) {
				if (append) {
					// In append mode the temp file is copied, and in the other mode it is renamed.
					FileUtils.copyFile(tmpFile, dstFile);
				} else {
					tmpFile.renameTo(dstFile);
				}
			}
		}
	}	
}
