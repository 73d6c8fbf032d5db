/*
 * Follows a first share end to end against a stub server. Picking QQ swaps the dialog to its
 * progress view, and an ACTION_SEND intent then goes to the QQ package with the video's link in
 * its text. That link serves back the video's exact bytes, and the same link is stored on the
 * video's history record. A second share from a freshly read history has to send the stored link
 * to QZone at the tap, with no upload. readAll drains a stream so that the served bytes can be
 * compared.
 */
package com.talnero.showme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talnero.showme.stub.StubServer;
import com.talnero.showme.video.VideoActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ShareUploadTest {
	StubServer server;

	@After
	public void stopServer() {
		System.clearProperty("showme.server");
		server.stop();
	}

	@Test
	public void pickedChannelGetsTheUploadedVideosLinkAndTheNextShareReusesIt() throws Exception {
		server = StubServer.start(0);
		// The app is pointed at the stub before the history or the dialog is created.
		System.setProperty("showme.server", server.baseUrl());
		ShareKit.install("com.tencent.mobileqq", "com.qzone");
		AppHost.mountStorage();
		AppHost.bindServices();
		VideoInfo video = VideoKit.saveVideo(1700000000000L, 60000);
		VideoActivity history = VideoKit.openHistory();
		ShareDialogFragment dialog = ShareKit.openFromGrid(history);

		ShareKit.pick(dialog, "QQ");
		assertFalse(dialog.getView().findViewById(R.id.share_view).isShown());
		assertTrue(dialog.getView().findViewById(R.id.progress_view).isShown());
		// This is read right after the pick, before the looper runs, so it is the status set at
		// the tap itself, trailing space included.
		assertEquals("Sharing… ", ShareKit.status(dialog));
		// nextStarted runs the looper for up to 60 × 100 ms, which gives the token request and the
		// upload time to finish.
		Intent sent = VideoKit.nextStarted(history);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.tencent.mobileqq", sent.getPackage());
		// matches() needs the whole text to be exactly this sentence, and group 1 captures the
		// http link between the brackets.
		Matcher link = Pattern.compile("Watch my ShowMe round! 【 (http://\\S+) 】").matcher(sent.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), link.matches());
		InputStream served = new URL(link.group(1)).openStream();
		assertArrayEquals(Files.readAllBytes(Paths.get(video.path)), readAll(served));
		assertEquals(link.group(1), VideoHistoryManager.getExistingInstance().getVideoByName(video.name).shareUrl);
		// The dialog fragment is gone once the intent has been sent.
		assertNull(history.getSupportFragmentManager().findFragmentByTag("share"));

		// Again from a history read afresh: the stored link goes out at the tap, with no upload.
		history.finish();
		// A new VideoActivity loads its records again, so the link must come from what was stored.
		history = VideoKit.openHistory();
		ShareKit.pick(ShareKit.openFromGrid(history), "QZone");
		// The queue is read without running the looper, so the intent must have been started at
		// the tap. That proves the stored link was reused and nothing was uploaded.
		sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.qzone", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(link.group(1)));
	}

	/**
	 * Reads in 8 KB chunks until read returns -1 at end of stream, then closes the stream it was
	 * given.
	 */
	static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
