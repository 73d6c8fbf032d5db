/*
 * Starts the main activity with storage mounted and services bound. It checks that the splash view
 * sits over the main content and shows the app name with a card loading progress of 0%.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.talnero.showme.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start shows the first screen: MainActivity opens on its splash, over the still empty grid. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void startShowsTheSplashOnTop() throws Exception {
		AppHost.mountStorage();
		AppHost.bindServices();
		MainActivity main = AppHost.startMain().get();
		ViewGroup content = (ViewGroup) main.findViewById(R.id.main_content);
		View splash = main.findViewById(R.id.main_flash);
		// The last child of the content group is drawn last, so it is on top.
		assertSame(splash, content.getChildAt(content.getChildCount() - 1));
		assertEquals("[ShowMe, Loading cards 0%]", AppHost.texts(splash).toString());
	}
}
