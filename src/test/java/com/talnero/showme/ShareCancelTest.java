/*
 * Points the app at a stub server through the showme.server system property, installs a QQ share
 * target, saves a 5 MB random video and shares it from the history grid. Once the share dialog
 * holds an upload record for the file, the test cancels it. It checks that the dialog is gone,
 * nothing was launched, no share URL was stored and at least 0.4 progress was kept. It then blanks
 * the file's first MiB, keeping size and modified time, shares again, and checks that the sent
 * text has the link and the server's copy equals the original bytes.
 */
package com.talnero.showme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talnero.showme.stub.StubServer;
import com.talnero.showme.video.VideoActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ShareCancelTest {
	StubServer server;

	@After
	public void stopServer() {
		// The property is cleared so later tests in the same JVM don't point at this stopped
		// server.
		System.clearProperty("showme.server");
		server.stop();
	}

	@Test
	public void closeDuringTheUploadStopsItAndTheNextShareResumesIt() throws Exception {
		server = StubServer.start(0);
		System.setProperty("showme.server", server.baseUrl());
		ShareKit.install("com.tencent.mobileqq");
		AppHost.mountStorage();
		AppHost.bindServices();
		final VideoInfo video = VideoKit.saveVideo(1700000000000L, 60000);
		// 5 MB: more than the SDK sends in one form, so it goes in chunks and keeps a resume record.
		byte[] bytes = new byte[5 << 20];
		// 5 << 20 is 5,242,880 bytes; the fixed seed 9 gives the same content on every run.
		new Random(9).nextBytes(bytes);
		Files.write(new File(video.path).toPath(), bytes);
		VideoActivity history = VideoKit.openHistory();
		final ShareDialogFragment dialog = ShareKit.openFromGrid(history);
		ShareKit.pick(dialog, "QQ");
		// Runs the looper for up to 10 s until the dialog reports an upload record for the video's
		// path.
		assertTrue(AppHost.runUntil(history, 10000, new Callable<Boolean>() {
			public Boolean call() {
				return dialog.hasUploadRecord(video.path);
			}
		}));

		dialog.getView().findViewById(R.id.common_dialog_cancel_container).performClick();
		AppHost.run(history, 2000);
		assertNull(history.getSupportFragmentManager().findFragmentByTag("share"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		VideoInfo stored = VideoHistoryManager.getExistingInstance().getVideoByName(video.name);
		assertTrue(stored.shareUrl == null || stored.shareUrl.isEmpty());
		// The stored progress must be at least 0.4 after the cancel.
		assertTrue(stored.uploadProgress >= 0.4f);

		// Shared again, the upload goes on after the part already sent: that part of the phone's copy
		// is blanked (same size and time), so only a resumed upload serves the bytes first sent.
		File file = new File(video.path);
		long modified = file.lastModified();
		byte[] blanked = bytes.clone();
		// 1 << 20 is 1,048,576 bytes, the first MiB, which is set to zero.
		java.util.Arrays.fill(blanked, 0, 1 << 20, (byte) 0);
		Files.write(file.toPath(), blanked);
		file.setLastModified(modified);
		ShareKit.pick(ShareKit.openFromGrid(history), "QQ");
		Intent sent = VideoKit.nextStarted(history);
		String link = VideoHistoryManager.getExistingInstance().getVideoByName(video.name).shareUrl;
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(link));
		// The link's content is compared with the original bytes, not the blanked copy.
		assertArrayEquals(bytes, ShareUploadTest.readAll(new java.net.URL(link).openStream()));
	}
}
