package com.talnero.showme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the video tests share: the app's start, a round's saved video, and the looper run. */
final class VideoKit {
	private VideoKit() {
	}

	/**
	 * A round's video as GameActivity.saveRecording leaves it: "<millis>.mp4" in the video dir, a
	 * JPEG thumbnail in the thumbnail dir and the record saved through VideoHistoryManager.
	 */
	static VideoInfo saveVideo(long millis, long durationMs) throws Exception {
		String id = String.valueOf(millis);
		File video = new File(StorageManager.getFile(ContentType.VIDEO, id + ".mp4").getPath());
		video.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(video);
		out.write(new byte[2048]);
		out.close();
		DataSource source = DataSource.toDataSource(video.getAbsolutePath());
		ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
		ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION,
				String.valueOf(durationMs));
		File thumb = new File(StorageManager.getThumbnailDir().getPath(), id + "_thumbnail.jpg");
		BitmapUtil.saveBitmap(Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888), thumb, Bitmap.CompressFormat.JPEG, 80);
		VideoInfo info = new VideoInfo(id, video.getAbsolutePath(), null, thumb.getAbsolutePath(),
				VideoThumbnails.getVideoDurationMs(video.getAbsolutePath()), millis, video.length(), null, 0, 640, 480,
				0.0F);
		VideoHistoryManager.getExistingInstance().save(info);
		return info;
	}

	/** The next activity the app started, once it has (the looper runs meanwhile). */
	static Intent nextStarted(Activity from) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 60; i++) {
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			AppHost.run(from, 100);
		}
		return null;
	}


	/** The phone's Back key, pressed and released. */
	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
	}

	/** The video history as the main screen's video arrow starts it, after the service bound. */
	static com.talnero.showme.video.VideoActivity openHistory() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.talnero.showme.video.VideoActivity.class);
		org.robolectric.android.controller.ActivityController<com.talnero.showme.video.VideoActivity> c = Robolectric
				.buildActivity(com.talnero.showme.video.VideoActivity.class, intent).setup();
		c.windowFocusChanged(true);
		AppHost.run(c.get(), 1500);
		return c.get();
	}

	/** A tap on the grid's cell at position, as the user makes it. */
	static void tapCell(android.widget.GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
	}

	/** Drags the seek bar from its start to fraction of its width, as a finger does. */
	static void drag(View bar, float fraction) {
		long t = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, y, 0));
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Android creates a SurfaceView's surface once its window shows; Robolectric leaves that out. */
	static void createSurface(android.view.SurfaceView view) {
		org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}
}
