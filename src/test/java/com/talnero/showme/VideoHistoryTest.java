/*
 * Opens the video history from the main screen's arrow twice. The first time there are no videos,
 * so the empty hint shows and Back finishes the screen. The second time three videos are saved and
 * the newest one's file is deleted. The grid must then list the other two, newest first, with
 * duration and thumbnail, and the record of the missing file must be dropped. The cloud tab then
 * moves to page 1 with its empty action, and the back icon finishes the screen.
 */
package com.talnero.showme;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnero.showme.video.VideoActivity;
import com.talnero.showme.video.VideoGridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoHistoryTest {

	@Test
	public void videoArrowOpensHistoryNewestFirst() throws Exception {
		Activity main = AppHost.launch();
		VideoActivity a = open(main);
		assertTrue(VideoGridView.getEmptyHintView(VideoActivity.getFirstGrid(a)).isShown());
		VideoKit.pressBack(a);
		AppHost.run(a, 1000);
		assertTrue(a.isFinishing());

		// 65000 ms is 65 s, which the cell shows as "01:05".
		VideoInfo older = VideoKit.saveVideo(1700000000000L, 65000);
		VideoInfo newer = VideoKit.saveVideo(1700000100000L, 5000);
		VideoInfo gone = VideoKit.saveVideo(1700000200000L, 7000);
		// Deleting the file before the history opens leaves a record with nothing behind it.
		new File(gone.path).delete();
		a = open(main);
		ImageView background = (ImageView) a.findViewById(R.id.blur_bg_view);
		assertTrue(background.isShown());
		assertNotNull(background.getDrawable());
		GridView grid = VideoGridView.getGridView(VideoActivity.getFirstGrid(a));
		assertTrue(grid.isShown());
		// Only the two videos whose files still exist get cells.
		assertEquals(2, grid.getChildCount());
		assertEquals(newer.name, ((VideoInfo) grid.getItemAtPosition(0)).name);
		View cell = grid.getChildAt(1);
		assertEquals(older.name, ((VideoInfo) grid.getItemAtPosition(1)).name);
		assertEquals("01:05", ((TextView) cell.findViewById(R.id.video_time)).getText().toString());
		assertNotNull(((ImageView) cell.findViewById(R.id.video_thumb)).getDrawable());
		// Opening the history also removed the record whose file was missing.
		assertNull(VideoHistoryManager.getExistingInstance().getVideoByName(gone.name));

		a.findViewById(R.id.video_tab_cloud).performClick();
		AppHost.run(a, 500);
		// Page 1 of the pager is the cloud tab.
		assertEquals(1, VideoActivity.getPager(a).getCurrentItem());
		assertTrue(VideoGridView.getEmptyActionView(VideoActivity.getSecondGrid(a)).isShown());

		a.findViewById(R.id.iv_back).performClick();
		AppHost.run(a, 1000);
		assertTrue(a.isFinishing());
	}

	/** The main screen's video arrow, then the screen it starts, shown with its background. */
	private static VideoActivity open(Activity main) throws Exception {
		// This taps the arrow and waits for the started intent. It then checks that the intent
		// targets VideoActivity, builds the activity from it, gives it window focus and runs the
		// looper for 2 s.
		main.findViewById(R.id.menu_arrow).performClick();
		Intent intent = VideoKit.nextStarted(main);
		assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class, intent).setup();
		c.windowFocusChanged(true);
		AppHost.run(c.get(), 2000);
		return c.get();
	}
}
