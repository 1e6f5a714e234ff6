/*
 * Counts up or down by one every frequency ms and publishes each value in a static map under a
 * per-instance id, where getTimer reads it. A Timer thread posts each tick to a Handler. The
 * Handler changes the count only while timerFlag is set, then posts the frequency, end and control
 * runnables. stopTimer and resumeTimer pause and continue without stopping the timer thread, and
 * kill cancels it.
 */
package com.telrelor.tools;

import android.os.Handler;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TimerCounter {

	public final static int TYPE_MM_SS = 1;
	public final static int TYPE_SS = 0;
	public final static int DESCENDING = 1;
	public final static int INCREMENTAL = 0;

	static int ID = 0;

	/**
	 * Last published value per id; kill leaves the entry in place.
	 */
	static HashMap<Integer, Integer> COUNTERS = new HashMap<Integer, Integer>();

	Runnable controlAction;
	int uniqueId;

	Handler handler;

	Runnable endOfTimer;

	int frequencyType = INCREMENTAL;
	int startPosition = 0;
	boolean timerFlag = false;
	int timerCounter = 0;
	int limit = -1;
	int frequency = 1000;

	Runnable timerFrequencyAction;

	Runnable timerRunningAction;

	Timer timer;

	private String getNumberInTimerType(int number) {
		String output = "";
		// Pads single digits: 7 gives "07", while 12 stays "12".
		if (number <= 9) {
			output = "0" + number;
		} else {
			output = number + "";
		}
		return output;
	}

	public int getTimer(){
		// Reads the published value, which stays 0 until the first tick even after
		// setStartTimerPosition.
		return COUNTERS.get(getUniqueId());
	}
	
	public String getTimer(int TYPE) {
		String output = "0";
		int currentTimerPosition = COUNTERS.get(getUniqueId());
		if (TYPE == TYPE_SS) {
			output = "" + currentTimerPosition;
		} else if (TYPE == TYPE_MM_SS) {
			// Example: 125 gives minute 2 and seconds 5, shown as "02:05".
			int minute = Math.abs(currentTimerPosition / 60);
			int seconds = currentTimerPosition % 60;
			output = getNumberInTimerType(minute) + ":" + getNumberInTimerType(seconds);
		}
		return output;
	}

	public int getTimerCounter() {
		return timerCounter;
	}

	public int getUniqueId() {
		return uniqueId;
	}

	public void kill() {
		stopTimer();
		// A cancelled Timer rejects new tasks, so startTimer cannot follow kill.
		timer.cancel();
		timerFrequencyAction = null;
		endOfTimer = null;
		System.gc();

	}

	public TimerCounter() {
		timer = new Timer();
		handler = new Handler();
		this.uniqueId = ID;
		COUNTERS.put(uniqueId, 0);
		ID++;
		frequency = 1000;
	}

	public TimerCounter(int frequency) {
		timer = new Timer();
		handler = new Handler();
		this.frequency = frequency;
		this.uniqueId = ID;
		COUNTERS.put(uniqueId, 0);
		ID++;
	}

	public void resetTimer() {
		// Only the local count changes; COUNTERS keeps the old value until the next tick.
		timerCounter = startPosition;
	}

	public void resumeTimer() {
		timerFlag = true;
	}

	public void setControl(Runnable controlAction, Runnable endOfTimer) {
		this.controlAction = controlAction;
		this.endOfTimer = endOfTimer;
	}

	public void setControlAction(Runnable controlAction) {
		this.controlAction = controlAction;
	}

	public void setFrequencyType(int frequencyOrder) {
		this.frequencyType = frequencyOrder;
	}

	public void setLimit(int limit, Runnable endOfTimer) {
		this.limit = limit;
		this.endOfTimer = endOfTimer;
	}

	public void setStartTimerPosition(int startPosition) {
		this.startPosition = startPosition;
		timerCounter = startPosition;
	}

	public void setTimerFrequencyAction(Runnable timerFrequencyAction) {
		this.timerFrequencyAction = timerFrequencyAction;
	}

	public void startTimer() {
		timerRunningAction = new Runnable() {
			@Override
			public void run() {
				if (timerFlag) {
					if (frequencyType == TimerCounter.INCREMENTAL) {
						timerCounter++;
					} else if (frequencyType == TimerCounter.DESCENDING) {
						timerCounter--;
					}
					COUNTERS.put(uniqueId, timerCounter);
					if (timerFrequencyAction != null) {
						handler.post(timerFrequencyAction);
					}
					// The end test is an equality check, so the count must land exactly on limit;
					// afterwards ticks keep arriving but do nothing until resumeTimer.
					if (limit == timerCounter && endOfTimer != null) {
						timerFlag = false;
						handler.post(endOfTimer);
					}
					if (controlAction != null) {
						handler.post(controlAction);
					}

				}
			}

		};

		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The Timer thread only posts; counting runs on the Handler's thread, so the
				// runnables all run on that one thread.
				handler.post(timerRunningAction);
			}

		}, 0, frequency);
		if (!timerFlag) {
			timerFlag = true;
		}
	}

	public void stopTimer() {
		timerFlag = false;
	}

	public static int getIncremental() {
		return INCREMENTAL;
	}
}
