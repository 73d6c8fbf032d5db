/*
 * Writes a server config with two cloud commands, serves it from a stub server and launches the
 * app, polling until an activity start is recorded. The first command, c1, is a message box whose
 * positive_cmd names c2. The second, c2, is an on-demand notification. The test builds
 * CommandMsgBox from the captured intent and clicks its first button. It then checks the
 * notification c2 produced: its layout, its texts, and the action of its content intent. Last, it
 * reads the report store and expects both commands recorded as completed, in that order.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lenovo.anyshare.cloud.command.CommandMsgBox;
import com.talnero.showme.stub.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * At launch the app runs the cloud commands that the server lists; a
 * message box's button runs the command it names, here a notification in the small layout; each run
 * is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudCommandsTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void theMessageBoxShowsAtLaunchAndItsButtonShowsTheNotification() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// c2 is on_demand, so it does not run at launch; that is why no notification may exist
		// before the button is clicked.
		AppHost.serverConfig(data.getRoot(), "cmds=["
				+ "{'id':'c1','type':'msgbox','args':{'title':'News','msg':'A new pack','btn1':'Show','btn2':'Later','positive_cmd':'c2'}},"
				+ "{'id':'c2','type':'notify','on_demand':true,'args':{'id':7,'layoutType':1,'title':'New <b>pack</b>',"
				+ "'text':'Animals','bigContent':'Ten new words','contentType':1,'contentUri':'#Intent;action=com.talnero.showme.action.MAIN;end'}}"
				+ "]\n");
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		StubServer server = StubServer.start(0, data.getRoot());
		// Points the app at the stub server; it must be set before the launch that fetches the
		// command list.
		System.setProperty("showme.server", server.baseUrl());
		Activity main = AppHost.launch();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Polls for up to 50 × 200 ms = 10 s of looper time; if no activity starts, intent stays
		// null and the class-name check fails.
		for (int i = 0; i < 50 && intent == null; i++) {
			AppHost.run(main, 200);
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// Once the box has started, the command list has been fetched and the server is no longer
		// needed.
		server.stop();
		System.clearProperty("showme.server");
		assertEquals(CommandMsgBox.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, shadowOf(notifications).size());

		CommandMsgBox box = Robolectric.buildActivity(CommandMsgBox.class, intent).setup().get();
		AppHost.run(box, 300);
		// The button labels come after the title and the message, with btn2's "Later" before
		// btn1's "Show".
		assertEquals(Arrays.asList("News", "A new pack", "Later", "Show"), AppHost.texts(CommandMsgBox.getDialog(box).getView()));
		// btn1 carries positive_cmd, so this click runs c2 and closes the box.
		CommandMsgBox.getDialog(box).getView().findViewById(R.id.btn1).performClick();
		assertTrue(box.isFinishing());
		Notification shown = shadowOf(notifications).getNotification(7);
		assertEquals(R.layout.notification_small_content, shown.contentView.getLayoutId());
		// The <b> markup in the title renders as formatting, so the plain text reads "New pack".
		assertEquals(Arrays.asList("New pack", "Animals", "Ten new words"),
				AppHost.texts(shown.contentView.apply(app, null)));
		assertEquals("com.talnero.showme.action.MAIN", shadowOf(shown.contentIntent).getSavedIntent().getAction());
		List<String> reports = new ArrayList<String>();
		// Reads every report row and turns each one into "id status", for example "c1 completed".
		for (ReportEntry report : new ReportStore().queryAll(CommandDatabase.get(app).getWritableDatabase())) {
			reports.add(report.cmdId + " " + report.status);
		}
		assertEquals(Arrays.asList("c1 completed", "c2 completed"), reports);
	}
}
