/*
 * Launches the app with a media-info provider so the background music can play, opens settings
 * through the right arrow, and checks the blurred backdrop, the version text and the hidden
 * feedback row. It then toggles the sound and push switches and taps the round-length bar with
 * synthetic touches. To see what plays, it reads SoundPlayer's private static music and soundPool
 * fields by reflection. A second settings screen must show the stored choices, and the main grid's
 * start dialog must mark the 90 option. A separate test shows the feedback row under the zh
 * qualifier.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnero.showme.settings.UserSettingsActivity;
import com.talnero.showme.widget.SlipButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	@Test
	public void settingsArrowOpensSettingsOverTheBlurredMainScreenAndItsChoicesAreKeptAndUsed() throws Exception {
		// The phone can play the bg sound (Robolectric knows no media by itself).
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// Every data source reports a 60000 ms length and no preparation delay.
				return new ShadowMediaPlayer.MediaInfo(60000, 0);
			}
		});
		Activity main = AppHost.launch();
		assertTrue(musicPlaying());
		main.findViewById(R.id.right_arrow).performClick();
		Intent intent = null;
		// Polls up to 40 times at 100 ms steps for the recorded intent. Robolectric does not
		// launch the activity, so it is built from that intent below.
		for (int i = 0; i < 40 && intent == null; i++) {
			AppHost.run(main, 100);
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		ActivityController<UserSettingsActivity> controller = Robolectric.buildActivity(UserSettingsActivity.class,
				intent).setup();
		UserSettingsActivity settings = controller.get();
		// Window focus is delivered by hand, and the blurred background is checked only after it
		// and an 800 ms run.
		controller.windowFocusChanged(true);
		AppHost.run(settings, 800);
		ImageView background = (ImageView) settings.findViewById(R.id.blur_bg_view);
		assertTrue(background.isShown());
		assertNotNull(((BitmapDrawable) background.getDrawable()).getBitmap());
		assertEquals("Version 1.0", ((TextView) settings.findViewById(R.id.version_text)).getText().toString());
		assertEquals(View.GONE, settings.findViewById(R.id.feedback_layout).getVisibility());

		// Sound off: the music stops and the effects are silent (the bar's touch plays "click").
		SlipButton sound = (SlipButton) settings.findViewById(R.id.setting_bar_switch2);
		// x = 2 touches the switch's left edge, which turns sound off; width - 2 below touches the
		// right edge, which turns it back on.
		tap(sound, 2);
		assertFalse(AppSettings.isSoundEnabled(settings));
		assertFalse(musicPlaying());
		SeekBar bar = (SeekBar) settings.findViewById(R.id.seekbar);
		// The played sounds are cleared first so the check below sees only what the bar tap plays.
		shadowOf(soundPool()).clearPlayed();
		// A tap at 40% of the bar's width gives progress 30, which is stored as a round length of
		// 90.
		tap(bar, bar.getWidth() * 0.4f);
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.click));
		assertEquals(30, bar.getProgress());
		assertEquals(90, AppSettings.getGameDuration(settings));

		// Sound on: the music plays again and so do the effects.
		tap(sound, sound.getWidth() - 2);
		assertTrue(musicPlaying());
		SlipButton push = (SlipButton) settings.findViewById(R.id.setting_bar_switch1);
		// With sound back on, this tap plays the click effect and turns push off.
		tap(push, 2);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.click));
		assertFalse(AppSettings.isPushEnabled(settings));

		settings.findViewById(R.id.iv_back).performClick();
		assertTrue(settings.isFinishing());

		// The next settings screen shows the stored choices.
		UserSettingsActivity again = Robolectric.buildActivity(UserSettingsActivity.class,
				new Intent(main, UserSettingsActivity.class)).setup().get();
		// switch1 is push and switch2 is sound, matching the taps above.
		assertFalse(((SlipButton) again.findViewById(R.id.setting_bar_switch1)).isChecked());
		assertTrue(((SlipButton) again.findViewById(R.id.setting_bar_switch2)).isChecked());
		assertEquals(30, ((SeekBar) again.findViewById(R.id.seekbar)).getProgress());

		// The start-card dialog marks the stored round length.
		GridView grid = (GridView) main.findViewById(R.id.card_gridview);
		// The card is opened the same way as in the rating test, then the dialog tagged "update
		// confirm dialog" is polled for at most 4 s.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Fragment dialog = null;
		for (int i = 0; i < 40 && dialog == null; i++) {
			AppHost.run(main, 100);
			dialog = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("update confirm dialog");
		}
		AppHost.run(main, 300);
		// The dialog's option90Image field is read directly; its drawable is timeselected because
		// 90 was stored.
		assertEquals(R.drawable.timeselected,
				shadowOf(((TimeSelectDialogFragment) dialog).option90Image.getDrawable()).getCreatedFromResId());
	}

	@Test
	@Config(qualifiers = "zh")
	public void feedbackRowShowsInChinese() {
		UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserSettingsActivity.class)).setup().get();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.feedback_layout).getVisibility());
	}

	/**
	 * Sends ACTION_DOWN and ACTION_UP at the same x, halfway down the view, with event times 50 ms
	 * apart, which the views handle as a tap.
	 */
	private static void tap(View view, float x) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Returns false when SoundPlayer has not created its music player.
	 */
	private static boolean musicPlaying() throws Exception {
		MediaPlayer music = (MediaPlayer) analyticsField("music");
		return music != null && music.isPlaying();
	}

	private static SoundPool soundPool() throws Exception {
		return (SoundPool) analyticsField("soundPool");
	}

	/**
	 * Reads a private static field of SoundPlayer by name; get(null) works only because the field
	 * is static. If the field is renamed, this throws NoSuchFieldException at run time.
	 */
	private static Object analyticsField(String name) throws Exception {
		java.lang.reflect.Field field = SoundPlayer.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
