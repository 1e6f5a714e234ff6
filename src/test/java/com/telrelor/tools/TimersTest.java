/*
 * Tests Task, TimerCounter and both Wink classes under Robolectric: each test starts a timer,
 * drains the main looper with waitFor or pause until a condition or deadline, then stops or kills
 * the timer and checks counters the timer's lambdas have changed.
 */
package com.telrelor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimersTest {

	/** Runs what the timer threads post to the main thread, until the condition holds. */
	public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		// Each pass sleeps 10 ms, then idles the main looper so runnables posted by timer threads
		// run on the test thread; it returns once the condition holds or the deadline passes,
		// without failing, so callers assert afterwards.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void pause(long millis) throws InterruptedException {
		// The condition is never true, so the full time always elapses while posted work is still
		// drained.
		waitFor(() -> false, millis);
	}

	@Test
	public void aTaskRunsOnceOrRepeatsUntilStoppedOrKilled() throws Exception {
		// Counters live in arrays because lambdas may capture only effectively final locals, while
		// array elements can still change.
		int[] runs = new int[2];
		new Task(() -> runs[0]++, 0, 50).execute1Time();
		pause(300);
		assertEquals(1, runs[0]);

		Task task = new Task(() -> runs[1]++, 30);
		task.start();
		waitFor(() -> runs[1] >= 3, 2000);
		task.stop();
		// The 100 ms pause lets runs already posted before stop drain before the snapshot; the
		// next 150 ms spans several 30 ms periods and must add none.
		pause(100);
		int stopped = runs[1];
		pause(150);
		assertEquals(stopped, runs[1]);
		task.resume();
		waitFor(() -> runs[1] > stopped, 2000);
		task.kill();
		pause(100);
		int killed = runs[1];
		pause(150);
		assertEquals(killed, runs[1]);
	}

	@Test
	public void aCountdownEndsOnceAtItsLimit() throws Exception {
		int[] ends = new int[1];
		TimerCounter timer = new TimerCounter(20);
		timer.setFrequencyType(TimerCounter.DESCENDING);
		timer.setStartTimerPosition(3);
		timer.setLimit(0, () -> ends[0]++);
		timer.startTimer();
		waitFor(() -> ends[0] > 0, 2000);
		// The extra 200 ms after the first end would expose a second call to the limit action.
		pause(200);
		timer.kill();
		assertEquals(1, ends[0]);
		assertEquals(0, timer.getTimer());
		// killed, its timer thread has ended and takes no more tasks
		assertThrows(IllegalStateException.class, () -> timer.timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	@Test
	public void theTimerReadsAsSecondsOrMinutesAndSeconds() throws Exception {
		TimerCounter timer = new TimerCounter();
		timer.setStartTimerPosition(124);
		timer.startTimer();
		// One tick from 124 gives 125; as minutes and seconds that is 2 min 5 s, so "02:05".
		waitFor(() -> timer.getTimer() == 125, 900);
		timer.kill();
		assertEquals("125", timer.getTimer(TimerCounter.TYPE_SS));
		assertEquals("02:05", timer.getTimer(TimerCounter.TYPE_MM_SS));
	}

	@Test
	public void theControlActionRunsEachTickAndDoesNotEndTheTimer() throws Exception {
		int[] controls = new int[1];
		int[] ends = new int[1];
		TimerCounter timer = new TimerCounter(20);
		timer.setControl(() -> controls[0]++, () -> ends[0]++);
		timer.startTimer();
		waitFor(() -> controls[0] >= 3, 2000);
		timer.kill();
		assertTrue(controls[0] >= 3);
		// The end action is passed to setControl but must never run during the ticks.
		assertEquals(0, ends[0]);
	}

	@Test
	public void bothWinksRunTheirRunnableEachPeriodUntilKilled() throws Exception {
		int[] runs = new int[2];
		Wink wink = new Wink(1);
		wink.setPeriodRunnable(() -> runs[0]++);
		com.telrelor.gameviews.Wink gameWink = new com.telrelor.gameviews.Wink(1);
		gameWink.setPeriodRunnable(() -> runs[1]++);
		wink.startWink();
		gameWink.startWink();
		waitFor(() -> runs[0] > 0 && runs[1] > 0, 4000);
		assertTrue(runs[0] > 0 && runs[1] > 0);

		// started again at once after a kill, only the new thread counts: runs at seconds 2 and 3;
		// the game wink first, as its start collects garbage before its thread runs
		wink.killWink();
		gameWink.killWink();
		gameWink.startWink();
		wink.startWink();
		int[] restarted = runs.clone();
		pause(3500);
		assertEquals(restarted[0] + 2, runs[0]);
		assertEquals(restarted[1] + 2, runs[1]);

		wink.killWink();
		gameWink.killWink();
		int[] killed = runs.clone();
		// This pause runs longer than the 1-second wink period used since the restart, so any
		// thread still alive would add a run.
		pause(2200);
		assertEquals(killed[0], runs[0]);
		assertEquals(killed[1], runs[1]);
	}
}
