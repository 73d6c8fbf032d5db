/*
 * Checks both points where a share can fail, the token request and the upload. Each one must end
 * with the dialog's "Sharing failed" status, no share intent sent, and an empty stored link. The
 * stub server runs on its own data directory, whose upload settings give tokens a negative
 * lifetime. Between the two attempts the app's server base is switched through the showme.server
 * system property.
 */
package com.talnero.showme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.talnero.showme.stub.StubServer;
import com.talnero.showme.video.VideoActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ShareFailTest {
	/**
	 * Assigned by the test and stopped by stopServer after it.
	 */
	StubServer server;

	@After
	public void stopServer() {
		// The property is cleared so that later tests in the same JVM do not reach a server that
		// has stopped.
		System.clearProperty("showme.server");
		server.stop();
	}

	@Test
	public void failedTokenOrUploadShowsTheFailureAndStoresNoLink() throws Exception {
		// A server whose upload tokens have expired before they are used.
		File data = Files.createTempDirectory("showme-data").toFile();
		new File(data, "videos").mkdir();
		Files.write(new File(data, "videos/upload.properties").toPath(), ("access_key=stub-access-key\n"
				+ "secret_key=stub-secret-key\nbucket=showme-videos\ntoken_ttl=-60\n").getBytes("UTF-8"));
		server = StubServer.start(0, data);
		ShareKit.install("com.tencent.mobileqq");
		AppHost.mountStorage();
		AppHost.bindServices();
		VideoInfo video = VideoKit.saveVideo(1700000000000L, 60000);
		VideoActivity history = VideoKit.openHistory();

		// The token request finds no such page.
		System.setProperty("showme.server", server.baseUrl() + "/gone");
		ShareDialogFragment dialog = ShareKit.openFromGrid(history);
		ShareKit.pick(dialog, "QQ");
		assertTrue(ShareKit.waitStatus(history, dialog, "Sharing failed"));
		// Cancel closes the failed dialog, so the second attempt reopens a new one from the grid.
		dialog.getView().findViewById(R.id.common_dialog_cancel_container).performClick();
		AppHost.run(history, 1000);

		// The token comes, the upload host refuses it.
		System.setProperty("showme.server", server.baseUrl());
		dialog = ShareKit.openFromGrid(history);
		ShareKit.pick(dialog, "QQ");
		assertTrue(ShareKit.waitStatus(history, dialog, "Sharing failed"));
		// No activity was started, so no share intent went out.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The record keeps an empty shareUrl: no link was stored after either failure.
		assertEquals("", VideoHistoryManager.getExistingInstance().getVideoByName(video.name).shareUrl);
	}
}
