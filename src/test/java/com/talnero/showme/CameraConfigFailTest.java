package com.talnero.showme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import com.talnero.showme.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** A camera that opens but cannot be configured is given back and not recorded. */
@RunWith(RobolectricTestRunner.class)
public class CameraConfigFailTest {

	/** A camera that opens but refuses its parameters, as some phones' drivers do. */
	@Implements(Camera.class)
	public static class StubbornCamera extends ShadowCamera {
		static StubbornCamera opened;

		@Implementation
		protected void setParameters(Camera.Parameters parameters) {
			opened = this;
			throw new RuntimeException("setParameters failed");
		}
	}

	@Test
	@Config(shadows = StubbornCamera.class)
	public void cameraThatCannotBeConfiguredIsGivenBackAndNotRecorded() throws Exception {
		String cardId = AppHost.installedCardId();
		AppHost.addFrontCamera();
		GameActivity round = AppHost.startRound(cardId).get();

		assertTrue(StubbornCamera.opened.isReleased());
		assertFalse(GameActivity.isRecording(round));
	}
}
