/*
 * Saves two videos and long-presses the first history cell to enter delete mode. It deletes that
 * cell through its delete icon, then checks that the record, video file and thumbnail are gone
 * while the other video stays. The first Back only leaves delete mode, and a second Back finishes
 * the screen.
 */
package com.talnero.showme;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;

import com.talnero.showme.video.VideoActivity;
import com.talnero.showme.video.VideoGridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoDeleteTest {

	@Test
	public void longPressThenDeleteIconRemovesVideoAndBackLeavesDeleteMode() throws Exception {
		AppHost.mountStorage();
		AppHost.bindServices();
		VideoInfo kept = VideoKit.saveVideo(1700000000000L, 5000);
		// Saved later, this video sorts first in the newest-first grid, so it takes cell 0.
		VideoInfo doomed = VideoKit.saveVideo(1700000100000L, 5000);
		VideoActivity a = VideoKit.openHistory();
		GridView grid = VideoGridView.getGridView(VideoActivity.getFirstGrid(a));
		assertFalse(grid.getChildAt(0).findViewById(R.id.video_delete).isShown());

		// The grid's long-click listener is called directly with cell 0 and its item id, as a long
		// press would call it.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		AppHost.run(a, 300);
		// In delete mode every cell shows its icon, which is checked here on cell 1.
		assertTrue(grid.getChildAt(1).findViewById(R.id.video_delete).isShown());
		// This deletes cell 0, the newer video.
		grid.getChildAt(0).findViewById(R.id.video_delete).performClick();
		AppHost.run(a, 1000);
		assertEquals(1, grid.getChildCount());
		assertEquals(kept.name, ((VideoInfo) grid.getItemAtPosition(0)).name);
		assertNull(VideoHistoryManager.getExistingInstance().getVideoByName(doomed.name));
		// Deleting removes the video file and the thumbnail file from disk along with the record.
		assertFalse(new File(doomed.path).exists());
		assertFalse(new File(doomed.thumbPath).exists());
		assertTrue(new File(kept.path).exists());

		// The first Back leaves delete mode without finishing the activity.
		VideoKit.pressBack(a);
		AppHost.run(a, 300);
		assertFalse(a.isFinishing());
		assertFalse(grid.getChildAt(0).findViewById(R.id.video_delete).isShown());
		VideoKit.pressBack(a);
		assertTrue(a.isFinishing());
	}
}
