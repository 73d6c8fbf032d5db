package com.talnero.showme;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's sound player: looping background music ("bg") and the short
 * effects back bad best click count go good ok over pass ready reward slide, all res/raw sounds
 * looked up by name. A card can bring its own ok/pass/count/over sounds (submit) until flush.
 * Nothing plays while the sound setting is off.
 */
public final class SoundPlayer {
	private static final String TAG = "SoundPlayer";
	private static final String[] EFFECTS = {"back", "bad", "best", "click", "count", "go", "good", "ok",
			"over", "pass", "ready", "reward", "slide"};

	private static Context context;
	private static SoundPool soundPool;
	private static final Map<String, Integer> effects = new HashMap<String, Integer>();
	private static final Map<String, Integer> cardEffects = new HashMap<String, Integer>();
	private static MediaPlayer music;

	private SoundPlayer() {
	}

	/** Loads the effects and starts the background music. */
	public static synchronized void start(Context ctx) {
		context = ctx.getApplicationContext();
		if (soundPool == null) {
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			for (String name : EFFECTS) {
				int resId = rawId(name);
				if (resId != 0) {
					effects.put(name, soundPool.load(context, resId, 1));
				}
			}
		}
		startSound(ctx);
	}

	public static synchronized void resume(Context ctx) {
		if (soundPool == null) {
			start(ctx);
		} else {
			startSound(ctx);
		}
	}

	public static void onResume(Context ctx) {
		resume(ctx);
	}

	public static synchronized void pause() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	public static void onPause() {
		pause();
	}

	/** Ends the background music. */
	public static synchronized void stop() {
		if (music != null) {
			music.stop();
			music.release();
			music = null;
		}
	}

	/** Frees every sound; start loads them again. */
	public static synchronized void release() {
		stop();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		effects.clear();
		cardEffects.clear();
	}

	/** Starts or resumes the background music when the sound setting is on. */
	public static synchronized void startSound(Context ctx) {
		if (context == null) {
			context = ctx.getApplicationContext();
		}
		if (!isEnabled()) {
			return;
		}
		if (music == null) {
			int resId = rawId("bg");
			if (resId == 0) {
				return;
			}
			music = MediaPlayer.create(context, resId);
			if (music == null) {
				Logger.w(TAG, "cannot play bg");
				return;
			}
			music.setLooping(true);
		}
		if (!music.isPlaying()) {
			music.start();
		}
	}

	/** The sound setting was turned off: the music stops. */
	public static void stopSound() {
		stop();
	}

	public static synchronized void log(String name) {
		if (soundPool == null || !isEnabled()) {
			return;
		}
		Integer id = cardEffects.get(name);
		if (id == null) {
			id = effects.get(name);
		}
		if (id != null) {
			soundPool.play(id, 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}

	public static void track(String name) {
		log(name);
	}

	public static void trackEvent(String name) {
		log(name);
	}

	public static void logEvent(String name) {
		log(name);
	}

	public static void collectGameResult(String name) {
		log(name);
	}

	public static void logVideoClick() {
		log("click");
	}

	/** The current card's own sound files; null or missing files keep the built-in sound. */
	public static synchronized void submit(String okPath, String passPath, String countDownPath, String endPath) {
		loadCardEffect("ok", okPath);
		loadCardEffect("pass", passPath);
		loadCardEffect("count", countDownPath);
		loadCardEffect("over", endPath);
	}

	/** Drops the card's own sounds, so the built-in ones play again. */
	public static synchronized void flush() {
		if (soundPool != null) {
			for (Integer id : cardEffects.values()) {
				soundPool.unload(id);
			}
		}
		cardEffects.clear();
	}

	private static void loadCardEffect(String name, String path) {
		if (soundPool == null || path == null || !new File(path).isFile()) {
			return;
		}
		Integer old = cardEffects.put(name, soundPool.load(path, 1));
		if (old != null) {
			soundPool.unload(old);
		}
	}

	private static int rawId(String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	private static boolean isEnabled() {
		return context != null && AppSettings.isSoundEnabled(context);
	}
}
