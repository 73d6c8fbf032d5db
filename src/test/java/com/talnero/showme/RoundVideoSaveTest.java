/*
 * Records a round on a front camera and primes Robolectric's media shadows for the video path with
 * a 61 s duration, a 640×480 frame and a playable data source. It ends the round through
 * invokeFinishGame and checks the history entry's path, duration, generation time, size and
 * thumbnail. After 3 s it checks that the result screen's player plays that file, and that the
 * action button opens VideoPlayerActivity with the video id.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;

import com.talnero.showme.game.GameActivity;
import com.talnero.showme.video.VideoPlayerActivity;
import com.talnero.showme.widget.VideoPlayerWidget;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** At the round's end the video is saved to the history, played and opened. */
@RunWith(RobolectricTestRunner.class)
public class RoundVideoSaveTest {

	@Test
	public void roundEndSavesTheVideoAndTheResultPlaysAndOpensIt() throws Exception {
		String cardId = AppHost.installedCardId();
		AppHost.addFrontCamera();
		GameActivity round = AppHost.startRound(cardId).get();
		File video = GameActivity.getVideoFile(round);
		// The file name without ".mp4" is the history key and, per the assertion below, the
		// generation time in milliseconds.
		String id = video.getName().replace(".mp4", "");
		// What the phone's media framework reports for the finished file.
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "61000");
		// The frame at time 1 is the only source of the 640×480 size here and of the thumbnail.
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1,
				Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
		// The DataSource is built the same way the player receives its path, so the two can be
		// compared for equality.
		DataSource played = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.getPath()));
		// MediaInfo takes the duration (61000 ms) and a preparation delay of 0.
		ShadowMediaPlayer.addMediaInfo(played, new ShadowMediaPlayer.MediaInfo(61000, 0));

		// The round clock's time-out (GameTimeoutTask) ends the round this way.
		GameActivity.invokeFinishGame(round);
		VideoInfo saved = VideoHistoryManager.getExistingInstance().getVideoByName(id);
		assertEquals(video.getPath(), saved.path);
		assertEquals(61000, saved.duration);
		assertEquals(Long.parseLong(id), saved.generateTime);
		assertEquals(640, saved.width);
		assertEquals(480, saved.height);
		assertTrue(new File(saved.thumbPath).length() > 0);

		// The 3 s idle gives the result screen time to set up the player and start it.
		AppHost.idle(3000);
		MediaPlayer player = VideoPlayerWidget.getMediaPlayer((VideoPlayerWidget) round.findViewById(R.id.video_player));
		assertEquals(played, shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());

		round.findViewById(R.id.game_action_button).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(id, opened.getStringExtra("video_id"));
	}
}
