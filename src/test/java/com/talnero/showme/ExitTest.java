package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.talnero.showme.app.DefaultService;
import com.talnero.showme.main.MainActivity;
import com.talnero.showme.service.ShareService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Back shows the exit toast, a second Back within 3 s closes the main screen, which
 * unbinds ShareService; when it goes, DefaultService is started.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	public void secondBackWithinThreeSecondsExitsAndStartsDefaultService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppHost.mountStorage();
		ShareService service = AppHost.bindServices();
		ActivityController<MainActivity> main = AppHost.startMain();
		AppHost.run(main.get(), 2000);

		back(main.get());
		assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
		// The window is measured by the wall clock, which Robolectric leaves running for the app's own code.
		Thread.sleep(3100);
		back(main.get());
		assertFalse("a Back after more than 3 s only shows the toast again", main.get().isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		back(main.get());
		assertTrue(main.get().isFinishing());

		main.pause().stop().destroy();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		assertNull(defaultServiceStart(app));
		// Android destroys the service when its last client unbinds; Robolectric leaves that to its host.
		service.onDestroy();
		Intent started = null;
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(20);
			started = defaultServiceStart(app);
		}
		assertEquals(ServiceEvent.ServiceDestory.getCode(), started.getIntExtra("StartType", -1));
	}

	private static Intent defaultServiceStart(Application app) {
		for (Intent intent : shadowOf(app).getAllStartedServices()) {
			if (intent.getComponent().getClassName().equals(DefaultService.class.getName())) {
				return intent;
			}
		}
		return null;
	}

	private static void back(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
