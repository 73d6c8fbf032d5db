/*
 * Starts a stub HTTP server so the big notification's image URL can be fetched, then shows a
 * notification through the provider that ListenerRegistry holds. Through Robolectric's
 * NotificationManager shadow it checks the big layout, its texts and image, an activity tap intent
 * and a broadcast delete intent. It then posts a config with an unparseable intent URI and one
 * with a blank URI, and cancels id 9. That leaves only id 12 posted, since id 11 was never shown.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.talnero.showme.stub.StubServer;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The notification provider the app registers at its start shows the big layout
 * with its image, title, text and date, and the tap and delete intents; cancel removes it; a bad
 * intent URI shows nothing, a blank one no tap action (a phone's PendingIntent takes no null intent).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsTest {

	@Test
	public void theBigLayoutShowsUntilCancelledAndBadOrBlankUrisDoNoHarm() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationProvider provider = ListenerRegistry.getNotificationProvider();
		StubServer server = StubServer.start(0);
		try {
			// org.json accepts the single-quoted JSON. By the assertions below, layoutType 2 gives
			// the big layout, contentType 1 an activity intent and deleteType 2 a broadcast.
			provider.showNotification(app, NotificationConfig.fromJson(new JSONObject("{'id':9,'layoutType':2,"
					+ "'title':'Big','text':'Sports','imageUrl':'" + server.baseUrl() + "/games/showme/cards/files/cards_1.png',"
					+ "'contentType':1,'contentUri':'#Intent;action=com.talnero.showme.action.MAIN;end',"
					+ "'deleteType':2,'deleteUri':'#Intent;action=com.talnero.showme.DELETED;end'}")));
		} finally {
			// The server stops before the drawable is checked, so the image must already be
			// fetched inside showNotification.
			server.stop();
		}
		Notification shown = shadowOf(notifications).getNotification(9);
		assertEquals(R.layout.notification_big_content, shown.bigContentView.getLayoutId());
		// Inflating the RemoteViews into a real view lets its texts and image be read.
		android.view.View big = shown.bigContentView.apply(app, null);
		// The texts come in layout order: the title, today's date as yy-MM-dd, then the body text.
		assertEquals(Arrays.asList("Big", new java.text.SimpleDateFormat("yy-MM-dd").format(new java.util.Date()), "Sports"),
				AppHost.texts(big));
		assertTrue(((android.widget.ImageView) big.findViewById(R.id.big_ad_img)).getDrawable() != null);
		assertTrue(shadowOf(shown.contentIntent).isActivityIntent());
		assertTrue(shadowOf(shown.deleteIntent).isBroadcastIntent());
		assertEquals("com.talnero.showme.DELETED", shadowOf(shown.deleteIntent).getSavedIntent().getAction());

		provider.showNotification(app, NotificationConfig.fromJson(new JSONObject(
				"{'id':11,'title':'Bad','contentType':1,'contentUri':'#Intent;Q.x=1;end'}")));
		// A contentUri that fails to parse means nothing is posted under id 11.
		assertNull(shadowOf(notifications).getNotification(11));
		provider.showNotification(app, NotificationConfig.fromJson(new JSONObject(
				"{'id':12,'title':'Blank','contentType':1,'contentUri':' '}")));
		// A blank URI still posts id 12, but with no tap intent.
		assertNull(shadowOf(notifications).getNotification(12).contentIntent);
		provider.cancelNotification(app, 9);
		assertEquals(1, shadowOf(notifications).size());
	}
}
