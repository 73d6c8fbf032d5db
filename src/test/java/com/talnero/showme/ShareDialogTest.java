/*
 * Walks one saved video from the history grid into the player and checks that the player's
 * right-hand button opens a share dialog. The dialog must list the channels for the fake installed
 * apps in a fixed order, with the channel grid showing and the progress view hidden. The order of
 * setup matters: apps, storage and services are all in place before the video is saved and the
 * history opens.
 */
package com.talnero.showme;

import static org.junit.Assert.*;

import android.content.Intent;

import com.talnero.showme.video.VideoActivity;
import com.talnero.showme.video.VideoGridView;
import com.talnero.showme.video.VideoPlayerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ShareDialogTest {

	@Test
	public void playerShareButtonListsTheInstalledChannelsInOrder() throws Exception {
		// Three installs are expected to give four channel names, so one of these entries must
		// account for two of the names.
		ShareKit.install("mailto", "com.qzone", "com.tencent.mm");
		AppHost.mountStorage();
		AppHost.bindServices();
		VideoKit.saveVideo(1700000000000L, 60000);
		VideoActivity history = VideoKit.openHistory();
		// The grid holds only the one saved video, so cell 0 is that video.
		VideoKit.tapCell(VideoGridView.getGridView(VideoActivity.getFirstGrid(history)), 0);
		Intent intent = VideoKit.nextStarted(history);
		// Robolectric records started activities instead of launching them, so the player is built
		// by hand from the intent the tap started.
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		AppHost.run(player, 500);

		player.findViewById(R.id.btn_right).performClick();
		ShareDialogFragment dialog = ShareKit.shown(player);
		assertTrue(dialog instanceof ShareDialog);
		assertEquals(Arrays.asList("WeChat", "Moments", "QZone", "Email"), ShareKit.channels(dialog));
		assertTrue(dialog.getView().findViewById(R.id.share_view).isShown());
		assertFalse(dialog.getView().findViewById(R.id.progress_view).isShown());
	}
}
