/*
 * Writes the first 1000 bytes of a pack zip to a .part cache file, then runs a DownloadTask
 * against the stub server with that file and its third argument true. It checks the size the
 * progress listener last reported and that the finished file matches the full zip.
 */
package com.talnero.showme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.talnero.showme.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pack download that broke off resumes after the bytes its cache file holds (Range, 206). */
@RunWith(RobolectricTestRunner.class)
public class PackDownloadResumeTest {

	@Test
	public void aBrokenOffDownloadResumesWhereItsCacheFileEnds() throws Exception {
		StubServer server = StubServer.start(0);
		try {
			// The expected bytes come from the same file the stub server serves.
			byte[] zip = Files.readAllBytes(new File(StubServer.DEFAULT_DATA, "cards/cards_3.zip").toPath());
			File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cards_3.part");
			Files.write(cache.toPath(), Arrays.copyOf(zip, 1000));
			// This is a one-element array so the anonymous listener can write to it. -1 means
			// onProgress was never called, and each call overwrites it with that call's size.
			final long[] startedAt = { -1 };
			DownloadTask task = new DownloadTask(server.baseUrl() + "/games/showme/cards/files/cards_3.zip",
					StorageFile.fromFile(cache), true);
			task.start(new HttpConfig(5000, 5000), () -> false, new ProgressListener() {
				public void onProgress(String url, long size, long total) {
					startedAt[0] = size;
				}

				public void onSpeed(String url, long size, long total) {
				}

				public void onFinish(String url, boolean success) {
				}
			});
			// The reported size is the 1000 bytes the cache file already held.
			assertEquals(1000, startedAt[0]);
			// The finished cache file must equal the whole zip byte for byte.
			assertArrayEquals(zip, Files.readAllBytes(cache.toPath()));
		} finally {
			server.stop();
		}
	}
}
