/*
 * Checks TaskRunner's two entry points. execute must run a TaskCallback's work on a thread other
 * than the main looper's, then call onComplete on the main thread with null on success. schedule
 * with an AsyncCallback whose run throws must pass that same exception object to onFailure. Both
 * callbacks log steps into a shared list, and the test polls until all three steps appear in
 * order.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
	/**
	 * The list is synchronized because the background step adds to it from a worker thread while
	 * the main thread reads it.
	 */
	private final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Slot 0 holds what onComplete received and slot 1 what onFailure received.
	 */
	private final Exception[] uiResults = new Exception[2];

	@Test
	public void backgroundStepOnWorkerThenUiStepOnMainLooperAlsoAfterAThrow() throws Exception {
		final Exception failure = new Exception("no space");
		TaskRunner.execute(new TaskCallback() {
			@Override
			public void execute() {
				assertNotSame(Looper.getMainLooper().getThread(), Thread.currentThread());
				steps.add("background");
			}

			@Override
			public void onComplete(Exception e) {
				assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
				uiResults[0] = e;
				steps.add("ui");
			}
		});
		// Hooks written under the other names (as CardsInstallTask does) run the same way.
		TaskRunner.schedule(new AsyncCallback() {
			@Override
			public void run() throws Exception {
				throw failure;
			}

			@Override
			public void onFailure(Exception e) {
				uiResults[1] = e;
				steps.add("ui after throw");
			}
		}, 0L, 100L);

		// The real sleep gives the worker time to run, while idleFor advances the paused main
		// looper so that posted UI steps execute. The loop stops at three steps or after 500
		// rounds.
		for (int i = 0; i < 500 && steps.size() < 3; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
		}
		// The order shows that the UI step of execute ran after its background step, and that the
		// failure arrived after both.
		assertEquals("[background, ui, ui after throw]", steps.toString());
		assertNull(uiResults[0]);
		assertSame(failure, uiResults[1]);
	}
}
