package com.talnero.showme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.talnero.showme.game.GameActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A recording with no video in it is not put in the history nor offered for playing. */
@RunWith(RobolectricTestRunner.class)
public class EmptyRecordingTest {

	@Test
	public void recordingTheMediaFrameworkFindsNoVideoInIsNotKept() throws Exception {
		String cardId = AppHost.installedCardId();
		AppHost.addFrontCamera();
		GameActivity round = AppHost.startRound(cardId).get();
		File video = GameActivity.getVideoFile(round);

		// No frame reached the encoder: the file holds no video, so no duration is reported.
		GameActivity.invokeFinishGame(round);
		AppHost.idle(3000);
		assertNull(VideoHistoryManager.getExistingInstance().getVideoByName(video.getName().replace(".mp4", "")));
		assertFalse(video.exists());
		round.findViewById(R.id.game_action_button).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
