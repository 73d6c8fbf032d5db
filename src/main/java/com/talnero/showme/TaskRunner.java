package com.talnero.showme;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one task runner. A task's background step runs on a worker pool after its own delay,
 * then its UI step runs on the main looper after both delays; the UI step always runs, also after
 * the background step threw. Plain Runnables run in the background. Callable from any thread.
 */
public final class TaskRunner {
	private static final String TAG = "TaskRunner";
	private static final ExecutorService workers = Executors.newCachedThreadPool();

	private TaskRunner() {
	}

	public static void execute(final AsyncCallback task, final long backgroundDelay, final long uiDelay) {
		// Both delays count from now, so tasks queued together keep their order on the main looper
		// however long each waits for a worker; a UI step never runs before its background step.
		final long uiTime = SystemClock.uptimeMillis() + backgroundDelay + uiDelay;
		workers.execute(new Runnable() {
			public void run() {
				sleep(backgroundDelay);
				Exception failure = null;
				try {
					task.execute();
				} catch (Exception e) {
					Logger.w(TAG, task + " failed", e);
					failure = e;
				}
				final Exception result = failure;
				new Handler(Looper.getMainLooper()).postAtTime(new Runnable() {
					public void run() {
						task.onComplete(result);
					}
				}, uiTime);
			}
		});
	}

	public static void execute(AsyncCallback task) {
		execute(task, 0L, 0L);
	}

	public static void execute(final Runnable runnable, final long delay) {
		workers.execute(new Runnable() {
			public void run() {
				sleep(delay);
				runnable.run();
			}
		});
	}

	public static void execute(Runnable runnable) {
		execute(runnable, 0L);
	}

	/** The type and the two size hints are the thumbnail loader's; the task runs as any other. */
	public static void execute(TaskType type, AsyncCallback task, int width, int height) {
		execute(task);
	}

	public static void execute(TaskType type, AsyncCallback task, int width, int height, String name) {
		execute(task);
	}

	public static void exec(AsyncCallback task) {
		execute(task);
	}

	public static void exec(AsyncCallback task, long backgroundDelay, long uiDelay) {
		execute(task, backgroundDelay, uiDelay);
	}

	public static void schedule(AsyncCallback task) {
		execute(task);
	}

	public static void schedule(AsyncCallback task, long backgroundDelay, long uiDelay) {
		execute(task, backgroundDelay, uiDelay);
	}

	public static void run(AsyncCallback task) {
		execute(task);
	}

	public static void executeCallback(AsyncCallback task) {
		execute(task);
	}

	public static void runDelayed(Runnable runnable, long delay) {
		execute(runnable, delay);
	}

	private static void sleep(long millis) {
		if (millis > 0) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
