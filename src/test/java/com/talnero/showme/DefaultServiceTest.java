package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lenovo.anyshare.cloud.command.CommandService;
import com.talnero.showme.app.DefaultService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5 of issue 12: when the app's service ends, DefaultService starts and has the pending cloud
 * commands run (here a notification), and both services stop themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultServiceTest {

	@Test
	public void theEndOfTheMainServiceRunsThePendingCommands() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("cloud_config", 0).edit().putString("cmds",
				"[{'id':'n1','type':'notify','args':{'id':5,'title':'Come back','text':'New words'}}]").commit();
		AppHost.bindServices().onDestroy();
		Intent started = null;
		for (int i = 0; i < 20 && started == null; i++) {
			AppHost.idle(50);
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		assertEquals(DefaultService.class.getName(), started.getComponent().getClassName());
		assertEquals(ServiceEvent.ServiceDestory.getCode(), started.getIntExtra("StartType", -1));
		DefaultService service = Robolectric.buildService(DefaultService.class, started).create().startCommand(0, 1).get();
		Intent commands = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		CommandService runner = Robolectric.buildService(CommandService.class, commands).create().startCommand(0, 1).get();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 300 && !shadowOf(runner).isStoppedBySelf(); i++) {
			AppHost.idle(50);
		}
		assertNotNull(shadowOf(notifications).getNotification(5));
		assertTrue(shadowOf(runner).isStoppedBySelf());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
