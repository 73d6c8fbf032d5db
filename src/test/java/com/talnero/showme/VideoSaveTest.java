/*
 * Checks that the player's left button saves a video to the gallery exactly once. A click must
 * hand the video's path to the media scanner and show the "save" dialog. It must also disable the
 * button and set the history record's upload field to 1. A second player built from the same
 * intent must start with the button disabled, so the saved state has to outlast the first
 * activity. MediaScannerConnection.scanFile is replaced by the MediaScanner shadow below, which
 * records each path and answers on its own thread.
 */
package com.talnero.showme;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.Button;

import com.talnero.showme.video.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = VideoSaveTest.MediaScanner.class)
public class VideoSaveTest {

	@Test
	public void leftButtonSavesToGalleryOnce() throws Exception {
		AppHost.mountStorage();
		AppHost.bindServices();
		VideoInfo video = VideoKit.saveVideo(1700000000000L, 60000);
		// The intent is built by hand with the "video_id" extra, skipping the history grid that
		// VideoPlayerTest goes through.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
				.putExtra("video_id", video.name);
		VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		AppHost.run(a, 600);
		Button save = (Button) a.findViewById(R.id.btn_left);
		assertTrue(save.isEnabled());

		save.performClick();
		AppHost.run(a, 1500);
		// The scanned list is read only after AppHost.run, because the shadow fills it from a
		// thread of its own.
		assertEquals(video.path, MediaScanner.scanned.get(0));
		DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("save");
		assertTrue(dialog.getDialog().isShowing());
		assertFalse(save.isEnabled());
		// The saved state is read from the history manager, not from the activity, so it reflects
		// what the next player will see.
		assertEquals(1, VideoHistoryManager.getExistingInstance().getVideoByName(video.name).upload);

		a = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		assertFalse(a.findViewById(R.id.btn_left).isEnabled());
	}

	/** The phone's media scanner: it scans the file and calls back on a thread of its own. */
	@Implements(MediaScannerConnection.class)
	public static class MediaScanner {
		/**
		 * The list is static, so it is shared by every scan in this class and never cleared here;
		 * entries are added in scan order.
		 */
		static final List<String> scanned = new ArrayList<String>();

		@Implementation
		public static void scanFile(Context context, final String[] paths, String[] mimeTypes,
				final MediaScannerConnection.OnScanCompletedListener callback) {
			// Paths are scanned on a new thread, never on the caller's. Each path is added to
			// scanned before its callback runs, and every path is answered with the same content
			// Uri.
			new Thread() {
				@Override
				public void run() {
					for (String path : paths) {
						scanned.add(path);
						callback.onScanCompleted(path, Uri.parse("content://media/external/video/media/1"));
					}
				}
			}.start();
		}
	}
}
