/*
 * Runs a stub server that offers version 1.1 of the app, then launches the main screen. The update
 * confirm dialog must show the version, size and description over a bitmap background. Pressing OK
 * must start an install intent for an APK whose bytes equal the server's file, and the update
 * container then becomes visible. serveNewerVersion is also used by the offline and skip tests. It
 * writes the update record into the server's data copy, starts the server and points the app at
 * it.
 */
package com.talnero.showme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talnero.showme.main.MainActivity;
import com.talnero.showme.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The update server offers a newer version; "update" downloads and installs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	StubServer server;

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("showme.server");
	}

	@Test
	public void newerVersionShowsTheDialogAndUpdateDownloadsAndInstallsItThenTheCardsRefresh() throws Exception {
		File data = tmp.getRoot();
		server = serveNewerVersion(data);
		final MainActivity main = (MainActivity) AppHost.launch();
		// A one-element array lets the lambda store the fragment it finds, since a captured local
		// variable cannot be reassigned.
		final Fragment[] dialog = new Fragment[1];
		// The dialog counts only once the fragment exists and its view has been created, so its
		// texts can be read.
		assertTrue(AppHost.runUntil(main, 10000, () -> (dialog[0] = main.getSupportFragmentManager()
				.findFragmentByTag("update confirm dialog")) != null && dialog[0].getView() != null));
		String text = AppHost.texts(dialog[0].getView()).toString();
		assertTrue(text, text.contains("New version: 1.1") && text.contains("Size: 72 B") && text.contains("New words & packs"));
		// A BitmapDrawable background means the dialog is drawn over a captured image of the
		// screen.
		assertTrue("over the blurred screen", dialog[0].getView().findViewById(R.id.common_dialog_background)
				.getBackground() instanceof BitmapDrawable);

		dialog[0].getView().findViewById(R.id.common_dialog_ok_button_center).performClick();
		final Intent[] install = new Intent[1];
		// getNextStartedActivity removes the intent it returns. The install[0] != null check stops
		// later polls from taking another intent once the install intent has been caught.
		assertTrue(AppHost.runUntil(main, 10000, () -> install[0] != null || (install[0] = shadowOf(main)
				.getNextStartedActivity()) != null));
		// This is the MIME type of an Android package, which hands the file to the package
		// installer.
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The file the intent points at must be byte for byte the APK the server offers.
		assertArrayEquals(Files.readAllBytes(new File(data, "update/ShowMe-1.0.apk").toPath()),
				Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
		final View popup = main.findViewById(R.id.update_container);
		assertTrue("the check reported back: the server's packs", AppHost.runUntil(main, 20000,
				() -> popup.getVisibility() == View.VISIBLE));
	}

	/** The stub server on a copy of its data in dir, where it offers version 1.1 (2) of the app; the app pointed at it. */
	static StubServer serveNewerVersion(File dir) throws Exception {
		// The record goes into the update folder of the server's data copy in dir.
		// FileOutputStream replaces any record already there.
		FileOutputStream record = new FileOutputStream(new File(AppHost.serverData(dir), "update/com.talnero.showme.properties"));
		// VerCode=2 and VerName=1.1 make up the offered version, and FileName names the APK the
		// server serves for it.
		record.write("VerCode=2\nVerName=1.1\nFileName=ShowMe-1.0.apk\nUpdateDesc=New words & packs\nChannelKey=showme\nPackageId=7\n"
				.getBytes("UTF-8"));
		record.close();
		StubServer server = StubServer.start(0, dir);
		// The property is set only after the server has started, because baseUrl comes from the
		// running server.
		System.setProperty("showme.server", server.baseUrl());
		return server;
	}
}
