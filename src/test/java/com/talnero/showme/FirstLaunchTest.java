/*
 * Mounts storage, binds the services and starts the main screen. While the splash is on screen, it
 * samples the progress text with the bar value and notes any running animation. It expects to see
 * 0%, 100% and a fade, and then the splash removed. Afterwards it checks the installed word count
 * for card "2", the grid titles and the icon of the first pack, and that the hint layer is
 * visible.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnero.showme.main.MainActivity;
import com.talnero.showme.widget.HorizontalProgressBar;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The first launch installs the bundled packs behind the splash, then shows their grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstLaunchTest {

	@Test
	public void installsBundledPacksBehindTheSplashThenShowsTheirGridWithTheHint() throws Exception {
		AppHost.mountStorage();
		AppHost.bindServices();
		MainActivity main = AppHost.startMain().get();
		// The set drops repeated samples but keeps the order they were first seen in, so a failure
		// message shows the sequence.
		Set<String> seen = new LinkedHashSet<String>();
		// Stops once the splash is removed, or after 150 × 20 ms = 3 s.
		for (int i = 0; i < 150 && main.findViewById(R.id.main_flash) != null; i++) {
			View flash = main.findViewById(R.id.main_flash);
			// Progress is sampled only while its text is visible, pairing the text with the bar,
			// for example "Loading cards 100%" and 100.
			if (flash.findViewById(R.id.progress_text).getVisibility() == View.VISIBLE) {
				seen.add(((TextView) flash.findViewById(R.id.progress_text)).getText() + " "
						+ ((HorizontalProgressBar) flash.findViewById(R.id.progressBar)).getProgress());
			}
			// An animation attached to the splash is taken as its fade-out.
			if (flash.getAnimation() != null) {
				seen.add("fading");
			}
			AppHost.run(main, 20);
		}
		assertTrue(seen.toString(), seen.contains("Loading cards 0% 0"));
		assertTrue(seen.toString(), seen.contains("Loading cards 100% 100"));
		assertTrue(seen.toString(), seen.contains("fading"));
		assertNull("the splash is removed", main.findViewById(R.id.main_flash));
		AppHost.run(main, 500);

		Cursor words = PlayGuessDatabase.peekInstance().getReadableDatabase().rawQuery(
				"select count(*) from word where card_id = ?", new String[] { "2" });
		words.moveToFirst();
		// Card "2" must hold all 72 of its words once installation is done.
		assertEquals(72, words.getInt(0));
		words.close();
		View grid = main.findViewById(R.id.card_gridview);
		// The grid lists the bundled packs in order.
		assertEquals("[Animals, Food]", AppHost.texts(grid).toString());
		assertNotNull(((ImageView) grid.findViewById(R.id.TopicCards_ImageView_ListItem)).getDrawable());
		// The hint layer must be visible once the grid is shown.
		assertEquals(View.VISIBLE, main.findViewById(R.id.exp_html_layer).getVisibility());
	}
}
