/*
 * Serves one notify command from a stub server. The test calls the connectivity receiver directly
 * and waits until the fetched list is stored in the "cmds" preference. It then destroys
 * ShareService by hand and expects a DefaultService start carrying the service-destroyed start
 * type. It builds that service and then the CommandService it starts next. It waits for the runner
 * to stop itself, then checks for notification 5 and that both services stopped themselves.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lenovo.anyshare.cloud.command.CommandService;
import com.talnero.showme.app.DefaultService;
import com.talnero.showme.service.ShareService;
import com.talnero.showme.stub.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A connectivity change fetches the server's cloud commands; when the
 * app's service ends, DefaultService starts and has the pending ones run (here a notification), and
 * both services stop themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultServiceTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void theEndOfTheMainServiceRunsThePendingCommands() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AppHost.serverConfig(data.getRoot(),
				"cmds=[{'id':'n1','type':'notify','args':{'id':5,'title':'Come back','text':'New words'}}]\n");
		StubServer server = StubServer.start(0, data.getRoot());
		System.setProperty("showme.server", server.baseUrl());
		// Returns the bound ShareService, whose onDestroy is what leads to the DefaultService
		// start.
		ShareService main = AppHost.bindServices();
		// Calls onReceive directly instead of broadcasting, so the fetch starts at once.
		new ConnectivityReceiver(app).onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Up to 100 × 50 ms until the command list is stored; after that the server can be
		// stopped.
		for (int i = 0; i < 100 && PrefUtils.getString(app, "cmds", null) == null; i++) {
			AppHost.idle(50);
		}
		server.stop();
		System.clearProperty("showme.server");
		main.onDestroy();
		Intent started = null;
		// Up to 20 × 50 ms for the start request; getNextStartedService consumes each recorded
		// start.
		for (int i = 0; i < 20 && started == null; i++) {
			AppHost.idle(50);
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		assertEquals(DefaultService.class.getName(), started.getComponent().getClassName());
		assertEquals(ServiceEvent.ServiceDestory.getCode(), started.getIntExtra("StartType", -1));
		// create() then startCommand with flags 0 and startId 1 delivers the captured intent, as
		// the system would.
		DefaultService service = Robolectric.buildService(DefaultService.class, started).create().startCommand(0, 1).get();
		// The next recorded start is the command runner that DefaultService launched to run the
		// pending commands.
		Intent commands = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		CommandService runner = Robolectric.buildService(CommandService.class, commands).create().startCommand(0, 1).get();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Up to 300 × 50 ms for the runner to finish the command and stop itself.
		for (int i = 0; i < 300 && !shadowOf(runner).isStoppedBySelf(); i++) {
			AppHost.idle(50);
		}
		assertNotNull(shadowOf(notifications).getNotification(5));
		assertTrue(shadowOf(runner).isStoppedBySelf());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
