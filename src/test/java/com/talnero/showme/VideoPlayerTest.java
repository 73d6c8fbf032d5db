/*
 * Drives one saved video from the history grid into the player and checks the player's whole
 * control path in a single pass. The tap on the first grid cell must start VideoPlayerActivity
 * with the video's name as the "video_id" extra, and the player is then built from that same
 * captured intent. Against the one MediaPlayer the widget holds, the test checks in turn: playback
 * starting, pause and resume, seeking, hiding and showing the controls, entering and leaving
 * fullscreen, and closing. Each step starts from the state the previous one left, so reordering or
 * removing a step changes what the later assertions test.
 */
package com.talnero.showme;

import static org.junit.Assert.*;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.talnero.showme.video.VideoActivity;
import com.talnero.showme.video.VideoGridView;
import com.talnero.showme.video.VideoPlayerActivity;
import com.talnero.showme.widget.VideoPlayerWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class VideoPlayerTest {

	@Test
	public void tappedVideoPlaysPausesSeeksGoesFullScreenAndBack() throws Exception {
		AppHost.mountStorage();
		AppHost.bindServices();
		VideoInfo video = VideoKit.saveVideo(1700000000000L, 60000);
		VideoActivity history = VideoKit.openHistory();
		VideoKit.tapCell(VideoGridView.getGridView(VideoActivity.getFirstGrid(history)), 0);
		Intent intent = VideoKit.nextStarted(history);
		assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
		// "video_id" is the same key VideoSaveTest puts in by hand, so both tests reach the player
		// with the same kind of intent.
		assertEquals(video.name, intent.getStringExtra("video_id"));

		// Built from the intent captured from the history activity rather than a new one, so the
		// grid's extras are what the player receives.
		VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		// The surface is set up before AppHost.run advances the activity, and the playing check
		// below depends on that order.
		VideoKit.createSurface((SurfaceView) a.findViewById(R.id.video_surface));
		AppHost.run(a, 1500);
		VideoPlayerWidget widget = VideoPlayerActivity.getPlayerWidget(a);
		MediaPlayer player = VideoPlayerWidget.getMediaPlayer(widget);
		assertTrue(player.isPlaying());
		// The loading bar must be gone once playback has started.
		assertFalse(VideoPlayerWidget.getLoadingBar(widget).isShown());

		a.findViewById(R.id.play_pause_button).performClick();
		assertFalse(player.isPlaying());
		AppHost.run(a, 1000);
		a.findViewById(R.id.play_pause_button).performClick();
		assertTrue(player.isPlaying());

		SeekBar bar = (SeekBar) a.findViewById(R.id.seek_bar);
		VideoKit.drag(bar, 0.5f);
		AppHost.run(a, 300);
		// 30000 is half of the 60000 passed to saveVideo, matching the drag to 0.5, and the delta
		// of 1500 accepts any position from 28500 to 31500 ms.
		assertEquals(30000, player.getCurrentPosition(), 1500);
		// Seeking must not pause playback.
		assertTrue(player.isPlaying());

		View controls = a.findViewById(R.id.operator_bar);
		assertTrue(controls.isShown());
		a.findViewById(R.id.video_surface).performClick();
		// A tap on the surface toggles the operator bar, and the second tap after the 1000 run
		// must bring it back.
		assertFalse(controls.isShown());
		AppHost.run(a, 1000);
		a.findViewById(R.id.video_surface).performClick();
		assertTrue(controls.isShown());

		a.findViewById(R.id.fullscreen_button).performClick();
		assertTrue(widget.isFullscreen());
		assertFalse(a.findViewById(R.id.bottom_bar).isShown());
		assertTrue(a.findViewById(R.id.btn_toggle).isShown());
		// In fullscreen, back must only leave fullscreen; the isFinishing check below shows that
		// the activity was not closed by it.
		VideoKit.pressBack(a);
		assertFalse(widget.isFullscreen());
		assertTrue(a.findViewById(R.id.bottom_bar).isShown());
		assertFalse(a.isFinishing());

		// Only this button is expected to close the player.
		a.findViewById(R.id.player_back).performClick();
		assertTrue(a.isFinishing());
	}
}
