/*
 * Adds a front camera and starts a round so recording creates the round's video file. It then
 * pauses the activity as leaving the app would, and checks that the activity finishes itself and
 * the file is deleted.
 */
package com.talnero.showme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnero.showme.game.GameActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Leaving the app mid-round discards the round's video. */
@RunWith(RobolectricTestRunner.class)
public class RecordingLeaveTest {

	@Test
	public void leavingTheAppMidRoundDiscardsTheFile() throws Exception {
		String cardId = AppHost.installedCardId();
		AppHost.addFrontCamera();
		ActivityController<GameActivity> round = AppHost.startRound(cardId);
		File video = GameActivity.getVideoFile(round.get());
		assertTrue(video.exists());

		// Only pause is driven, with no stop or destroy, so finishing and deletion must both
		// follow from onPause.
		round.pause();
		assertTrue(round.get().isFinishing());
		assertFalse(video.exists());
	}
}
