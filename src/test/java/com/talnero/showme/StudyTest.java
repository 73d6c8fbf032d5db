/*
 * Opens the study screen from the main screen's left arrow and sends its pager a synthetic finger
 * swipe. After the swipe, page 1 must be current, the second dot shown and the first hidden, the
 * title taken from study_title2, and the slide sound played. The sound is checked through
 * SoundPlayer's private static pool, read by reflection. Back then finishes the screen.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talnero.showme.study.StudyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudyTest {

	@Test
	public void studyArrowOpensFourPagesAndASwipeMovesTheDotAndTitleWithTheSlideSound() throws Exception {
		Activity main = AppHost.launch();
		main.findViewById(R.id.left_arrow).performClick();
		Intent intent = null;
		// Polls for up to 40 × 100 ms, running the main looper, until the app has started the next
		// activity.
		for (int i = 0; i < 40 && intent == null; i++) {
			AppHost.run(main, 100);
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		ActivityController<StudyActivity> controller = Robolectric.buildActivity(StudyActivity.class, intent).setup();
		StudyActivity study = controller.get();
		// Window focus is reported by hand, because Robolectric does not report it on its own.
		controller.windowFocusChanged(true);
		AppHost.run(study, 800);
		assertTrue(study.findViewById(R.id.blur_bg_view).isShown());
		ViewPager pager = (ViewPager) study.findViewById(R.id.study_pager);
		// The pager has four pages.
		assertEquals(4, pager.getAdapter().getCount());

		// A finger swipe to the left.
		long t = SystemClock.uptimeMillis();
		// The gesture runs along the pager's vertical middle.
		float y = pager.getHeight() / 2f;
		// The swipe runs from 80% of the width through ten moves of 6% each, one every 10 ms,
		// ending at 0.8 − 10 × 0.06 = 20%. That is a drag of 60% of the width to the left.
		float x = pager.getWidth() * 0.8f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			x -= pager.getWidth() * 0.06f;
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The finger lifts 110 ms after touching down, at the last move's x, with no extra
		// movement.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y, 0));
		// 600 ms lets the pager settle on its new page.
		AppHost.run(study, 600);

		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.INVISIBLE, study.findViewById(R.id.page_indicator1).getVisibility());
		assertEquals(View.VISIBLE, study.findViewById(R.id.page_indicator2).getVisibility());
		assertEquals(study.getString(R.string.study_title2),
				((TextView) study.findViewById(R.id.StudyTitle)).getText().toString());
		// soundPool is a private static field, so it is made accessible and read with a null
		// instance.
		java.lang.reflect.Field pool = SoundPlayer.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.slide));

		// Back is sent as both a press and a release, as a real key would be.
		study.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		study.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(study.isFinishing());
	}
}
