/*
 * Replaces Camera.open with a shadow that always throws, then installs the bundled packs, adds a
 * front camera and starts a round for the first pack through AppHost. It checks that the notice
 * tagged "showPermissionTip" has the device_no_support title, that nothing is recording, that no
 * video file exists and that there is no motion detector. Only after the notice's OK button is
 * clicked does the round have a motion detector.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.hardware.Camera;
import android.widget.TextView;

import com.talnero.showme.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** A camera that cannot be opened gives the "device not supported" notice; the round goes on without video. */
@RunWith(RobolectricTestRunner.class)
public class CameraBusyTest {

	/** A phone whose camera service refuses to open the camera (another app holds it). */
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		/**
		 * Robolectric calls this instead of Camera.open for any camera id, so every open attempt
		 * fails.
		 */
		@Implementation
		protected static Camera open(int cameraId) {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void cameraThatCannotOpenGivesTheNoticeAndTheRoundGoesOnWithoutVideo() throws Exception {
		String cardId = AppHost.installedCardId();
		AppHost.addFrontCamera();
		// startRound idles for 1 s after setup, so the notice is already showing when the checks
		// below run.
		GameActivity round = AppHost.startRound(cardId).get();

		CommonDialog notice = (CommonDialog) round.getSupportFragmentManager().findFragmentByTag("showPermissionTip");
		assertEquals(round.getString(R.string.device_no_support),
				((TextView) notice.getView().findViewById(R.id.common_dialog_title)).getText().toString());
		assertFalse(GameActivity.isRecording(round));
		assertFalse(GameActivity.getVideoFile(round).exists());
		assertNull(GameActivity.getMotionDetector(round));

		notice.getView().findViewById(R.id.common_dialog_ok_button_center).performClick();
		assertNotNull(GameActivity.getMotionDetector(round));
	}
}
