package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.talnero.showme.game.GameActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A round started on a phone with a front camera is recorded; Back discards it. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

	@Test
	public void roundOnFrontCameraRecordsAndBackDiscardsTheFile() throws Exception {
		String cardId = AppHost.installedCardId();
		AppHost.addFrontCamera();
		GameActivity round = AppHost.startRound(cardId).get();

		// The encoder runs and its muxer has opened the round's file in the video folder.
		File video = GameActivity.getVideoFile(round);
		assertTrue(GameActivity.getMovieEncoder(round).isRecording());
		assertTrue(video.exists());
		assertEquals(StorageManager.getFile(ContentType.VIDEO, video.getName()).getPath(), video.getPath());

		round.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.idle(200);
		assertTrue(round.isFinishing());
		assertFalse(video.exists());
		assertNull(VideoHistoryManager.getExistingInstance().getVideoByName(video.getName().replace(".mp4", "")));
	}
}
