/*
 * Runs a Runnable on the Handler's thread, once after delay ms or every repeatDuration ms, with a
 * java.util.Timer thread doing the timing. stop and resume only gate the posting while the timer
 * keeps firing. kill cancels and drops the timer, so it must be the last call.
 */
package com.telrelor.tools;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class Task {

	Timer myTimer;
	Handler handler;
	Runnable runnable;
	boolean isWorking = true;
	int repeatDuration;
	int delay;

	public Task(Runnable runnable, int repeatDuration) {
		this.runnable = runnable;
		this.repeatDuration = repeatDuration;
		myTimer = new Timer();
		// Bound to the constructing thread's Looper; the runnable runs there, not on the timer
		// thread.
		handler = new Handler();
		delay = 0;

	}

	public Task(Runnable runnable, int repeatDuration, int delay) {
		this.runnable = runnable;
		this.repeatDuration = repeatDuration;
		myTimer = new Timer();
		handler = new Handler();
		this.delay = delay;
	}

	public void execute1Time() {
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (isWorking) {
					handler.post(runnable);
				}
			}
		}, delay);
	}

	public void resume() {
		isWorking = true;
	}

	public void start() {
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (isWorking) {
					handler.post(runnable);
				}
			}
		}, delay, repeatDuration);
	}

	public void stop() {
		isWorking = false;
	}

	public void kill() {
		this.isWorking = false;
		if (myTimer != null) {
			myTimer.cancel();
			// clear the internal task queue
			myTimer.purge();
			myTimer = null;
			System.gc();
		}
	}

}
