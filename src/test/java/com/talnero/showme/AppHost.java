package com.talnero.showme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.talnero.showme.service.ShareService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** What Android does for the app and Robolectric leaves to its host. */
final class AppHost {
	private AppHost() {
	}

	/** A phone with its storage mounted and 1 GiB free, which Robolectric leaves out. */
	static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (java.io.File dir : new java.io.File[] { Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getFilesDir(), Environment.getDataDirectory() }) {
			ShadowStatFs.registerStats(dir, 262144, 262144, 262144);
		}
	}

	/** Creates ShareService, as Android does on the first bindService, and hands its binder to binders. */
	static ShareService bindServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, ShareService.class);
		ShareService service = Robolectric.buildService(ShareService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, ShareService.class), service.onBind(intent));
		return service;
	}

	/**
	 * Starts MainActivity from the launcher's intent, as a tap on the app's icon does. Frames come at
	 * the clock's pace (Robolectric would otherwise move the clock on at each frame an animation
	 * asks for).
	 */
	static org.robolectric.android.controller.ActivityController<com.talnero.showme.main.MainActivity> startMain() {
		org.robolectric.shadows.ShadowChoreographer.setPaused(true);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(
				RuntimeEnvironment.getApplication(), com.talnero.showme.main.MainActivity.class.getName());
		return Robolectric.buildActivity(com.talnero.showme.main.MainActivity.class, launch).setup();
	}

	/**
	 * Starts the manifest's launcher activity from its launcher intent on a phone with storage and
	 * the app's service, as a tap on the app's icon does, and lets it settle for 3 s.
	 */
	static android.app.Activity launch() throws Exception {
		mountStorage();
		bindServices();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		android.content.pm.ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
		launch.setClassName(info.packageName, info.name);
		android.app.Activity activity = Robolectric.buildActivity(
				Class.forName(info.name).asSubclass(android.app.Activity.class), launch).setup().get();
		run(activity, 3000);
		return activity;
	}

	/** Lets ms pass for the app (see runUntil). */
	static void run(android.app.Activity activity, long ms) throws Exception {
		runUntil(activity, ms, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		});
	}

	/**
	 * Lets the app run until done answers true or maxMs pass, and returns done's answer: the worker
	 * pool runs in real time, the main looper in 20 ms steps, and each step draws a frame at the
	 * frame's time as the phone's ViewRootImpl does, so view animations advance.
	 */
	static boolean runUntil(android.app.Activity activity, long maxMs, java.util.concurrent.Callable<Boolean> done)
			throws Exception {
		android.view.View root = activity.getWindow().getDecorView();
		java.lang.reflect.Field attach = android.view.View.class.getDeclaredField("mAttachInfo");
		attach.setAccessible(true);
		for (long t = 0; t < maxMs && !done.call(); t += 20) {
			Thread.sleep(20);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Object info = attach.get(root);
			if (info != null && root.getWidth() > 0) {
				java.lang.reflect.Field time = info.getClass().getDeclaredField("mDrawingTime");
				time.setAccessible(true);
				time.setLong(info, android.os.SystemClock.uptimeMillis());
				root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(),
						root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
			}
		}
		return done.call();
	}

	/** The texts of the visible TextViews under view, in drawing order. */
	static java.util.List<String> texts(android.view.View view) {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		if (view.getVisibility() == android.view.View.VISIBLE) {
			if (view instanceof android.widget.TextView) {
				texts.add(((android.widget.TextView) view).getText().toString());
			}
			for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Lets the phone's time pass for ms: background work runs while the main looper keeps up. */
	static void idle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(50);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
	}

	/**
	 * Lets the app install its bundled card packs through its own install path (the one the main
	 * screen takes at start), waits until they are in and returns the id of the first one.
	 */
	static String installedCardId() throws InterruptedException {
		mountStorage();
		bindServices();
		final boolean[] finished = new boolean[1];
		TopicCardUtils.loadTopicCards(RuntimeEnvironment.getApplication(), new TopicCardsListener() {
			public void onProgress(float progress) {
			}

			public void onFinished(boolean isNoSpace) {
				finished[0] = true;
			}
		});
		for (int i = 0; i < 100 && !finished[0]; i++) {
			idle(100);
		}
		return ((CardsData) CardManager.getExisting().getLocalCards(TopicCardUtils.localeTag).get(0)).getId();
	}

	/** A phone with one front camera (id 0) that reports its camcorder profile, as phones do. */
	static void addFrontCamera() {
		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		info.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
		info.orientation = 270;
		org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
		org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_HIGH,
				org.robolectric.shadows.ShadowCamcorderProfile.createProfile(30, android.media.CamcorderProfile.QUALITY_HIGH,
						android.media.MediaRecorder.OutputFormat.MPEG_4, android.media.MediaRecorder.VideoEncoder.H264,
						2000000, 30, 640, 480, android.media.MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
	}

	/** Starts GameActivity with the Intent the launch dialog builds for the card. */
	static org.robolectric.android.controller.ActivityController<com.talnero.showme.game.GameActivity> startRound(
			String cardId) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.talnero.showme.game.GameActivity.class)
				.putExtra("card_id", cardId);
		org.robolectric.android.controller.ActivityController<com.talnero.showme.game.GameActivity> round =
				Robolectric.buildActivity(com.talnero.showme.game.GameActivity.class, intent).setup();
		idle(1000);
		return round;
	}

	/** The app from its start: first pack tapped in the grid, OK on the start card; the round screen, loaded. */
	static com.talnero.showme.game.GameActivity startRound() throws Exception {
		android.app.Activity main = launch();
		android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.card_gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		run(main, 1500);
		((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()
				.findFragmentByTag("update confirm dialog").getView()
				.findViewById(R.id.common_dialog_ok_button_center).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
		if (sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(
					android.hardware.Sensor.TYPE_ACCELEROMETER));
		}
		com.talnero.showme.game.GameActivity game = Robolectric.buildActivity(
				com.talnero.showme.game.GameActivity.class, intent).setup().get();
		run(game, 1000);
		return game;
	}

	/** The accelerometer reports gravity (m/s^2) on x, y, z, as the phone's sensor would. */
	static void accelerometer(float x, float y, float z) {
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, z }).setTimestamp(android.os.SystemClock.elapsedRealtimeNanos()).build());
	}

	/** Whether SoundPlayer played the app's raw sound rawId or else the pack's own file. */
	static boolean played(int rawId, String packSound) throws Exception {
		java.lang.reflect.Field pool = SoundPlayer.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		org.robolectric.shadows.ShadowSoundPool sounds = shadowOf((android.media.SoundPool) pool.get(null));
		return packSound != null ? sounds.wasPathPlayed(packSound) : sounds.wasResourcePlayed(rawId);
	}

	/** How many times the sound player played the app's raw sound rawId. */
	static int plays(int rawId) throws Exception {
		java.lang.reflect.Field pool = SoundPlayer.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((android.media.SoundPool) pool.get(null)).getResourcePlaybacks(rawId).size();
	}

	/** Answers the shown word: screen turned up (correct) or down (pass), back to level, until the next word is in. */
	static void answer(com.talnero.showme.game.GameActivity game, boolean correct) throws Exception {
		accelerometer(0f, 0f, correct ? 9.8f : -9.8f);
		accelerometer(9.8f, 0f, 0f);
		for (int ms = 0; ms < 3000 && game.isAnswerPending(); ms += 50) {
			run(game, 50);
		}
		run(game, 100);
	}

	/** Holds the phone level until the 3-2-1 is over and the first word is shown. */
	static void level(com.talnero.showme.game.GameActivity game) throws Exception {
		accelerometer(9.8f, 0f, 0f);
		run(game, 4000);
		accelerometer(9.8f, 0f, 0f);
	}

	/** Whether the two views, as laid out on screen, overlap. */
	static boolean overlap(android.view.View a, android.view.View b) {
		android.graphics.Rect at = new android.graphics.Rect();
		android.graphics.Rect bt = new android.graphics.Rect();
		return a.getGlobalVisibleRect(at) && b.getGlobalVisibleRect(bt) && android.graphics.Rect.intersects(at, bt);
	}

	/** Whether the text view shows all of its text: no line cut short or left out, all within its height. */
	static boolean shownWhole(android.widget.TextView text) {
		android.text.Layout layout = text.getLayout();
		for (int line = 0; layout != null && line < layout.getLineCount(); line++) {
			if (layout.getEllipsisCount(line) > 0) {
				return false;
			}
		}
		return layout != null && layout.getLineEnd(layout.getLineCount() - 1) == text.getText().length()
				&& layout.getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom();
	}

	/** A stub-server data folder in dir with no card packs and this cloud config; returns the config's file. */
	static java.io.File serverConfig(java.io.File dir, String properties) throws java.io.IOException {
		new java.io.File(dir, "cards").mkdirs();
		java.io.File config = new java.io.File(dir, "config/default.properties");
		config.getParentFile().mkdirs();
		java.nio.file.Files.write(config.toPath(), properties.getBytes("UTF-8"));
		return config;
	}

	/** A copy of the stub server's data folder (stubs/server/data) in dir, for a test to change and serve. */
	static java.io.File serverData(java.io.File dir) throws java.io.IOException {
		java.nio.file.Path from = com.talnero.showme.stub.StubServer.DEFAULT_DATA.toPath();
		for (java.nio.file.Path path : (Iterable<java.nio.file.Path>) java.nio.file.Files.walk(from)::iterator) {
			java.nio.file.Files.copy(path, dir.toPath().resolve(from.relativize(path).toString()),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		return dir;
	}
}
