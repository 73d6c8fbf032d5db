/*
 * Starts a round without calling AppHost.addFrontCamera, unlike the recording tests. It checks
 * that no permission-tip fragment is added, nothing records and no video file exists, while the
 * motion detector is still created so the round can be played.
 */
package com.talnero.showme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.talnero.showme.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A phone without a camera plays the round without video and without notice. */
@RunWith(RobolectricTestRunner.class)
public class NoCameraTest {

	@Test
	public void phoneWithoutCameraPlaysWithoutVideoAndWithoutNotice() throws Exception {
		String cardId = AppHost.installedCardId();
		GameActivity round = AppHost.startRound(cardId).get();

		assertNull(round.getSupportFragmentManager().findFragmentByTag("showPermissionTip"));
		assertFalse(GameActivity.isRecording(round));
		assertFalse(GameActivity.getVideoFile(round).exists());
		assertNotNull(GameActivity.getMotionDetector(round));
	}
}
