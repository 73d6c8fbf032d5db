package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.talnero.showme.main.MainActivity;
import com.talnero.showme.stub.CloudConfig;
import com.talnero.showme.stub.StubServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Screens and clicks are recorded and uploaded with the device header. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsageEventsTest {
	static final String MAIN = "\u0001com.talnero.showme.main.MainActivity\u0001";
	StubServer server;

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("showme.server");
	}

	@Test
	public void theMainScreenAndTheSettingsClickReachTheServerAndLeaveTheStore() throws Exception {
		server = StubServer.start(0);
		System.setProperty("showme.server", server.baseUrl());
		AppHost.mountStorage();
		AppHost.bindServices();
		ActivityController<MainActivity> controller = AppHost.startMain();
		final MainActivity main = controller.get();
		AppHost.run(main, 3000);
		main.findViewById(R.id.right_arrow).performClick();
		AppHost.run(main, 500);
		controller.pause(); // the settings screen comes on top
		assertTrue(AppHost.runUntil(main, 20000, () -> uploaded().contains("\u00012" + MAIN)));
		String records = uploaded();
		assertTrue(records.contains("\u00011" + MAIN));
		assertTrue(records.contains("\u00010\u0001main_click_setting\u0001"));
		JSONObject header = new JSONObject(new String(Files.readAllBytes(new File(CloudConfig.uploads(server), "0.json")
				.toPath()), "UTF-8")).getJSONObject("header");
		assertEquals("showme", header.getString("app_token"));
		assertEquals(header.getString("device_id"), header.getString("app_device_id"));
		assertEquals(0, stored());
	}

	@Test
	public void eventsAnUnreachableServerRefusedGoWithTheNextUpload() throws Exception {
		server = StubServer.start(0);
		System.setProperty("showme.server", server.baseUrl());
		server.stop(); // nothing answers at that address now
		Context app = RuntimeEnvironment.getApplication();
		ActivityTracker.trackEvent(app, "main_click_study");
		AppHost.idle(500);
		ActivityTracker.release();
		AppHost.idle(1500);
		assertTrue(new BeylaSettings(app).getLong("LAST_UPLOAD_FAIL", 0L) > 0);
		assertEquals(1, stored());
		server = StubServer.start(0);
		System.setProperty("showme.server", server.baseUrl());
		ActivityTracker.release();
		for (int i = 0; i < 200 && stored() > 0; i++) {
			AppHost.idle(100);
		}
		assertEquals(0, stored());
		assertTrue(uploaded().contains("\u0001main_click_study\u0001"));
	}

	/** The records of every batch the stub server took, in order. */
	String uploaded() throws Exception {
		StringBuilder records = new StringBuilder();
		for (int i = 0; new File(CloudConfig.uploads(server), i + ".json").isFile(); i++) {
			records.append(new JSONObject(new String(Files.readAllBytes(new File(CloudConfig.uploads(server), i + ".json")
					.toPath()), "UTF-8")).getString("records"));
		}
		return records.toString();
	}

	static long stored() {
		return DatabaseUtils.queryNumEntries(EventDatabase.get(RuntimeEnvironment.getApplication())
				.getReadableDatabase(), "events");
	}
}
