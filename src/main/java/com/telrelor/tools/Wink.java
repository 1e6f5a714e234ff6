/*
 * Posts periodRunnable to a Handler every period seconds, counted by a background thread that
 * sleeps one second per loop. stopWink and resumeWink only gate posting while counting continues.
 * killWink ends the thread and waits for it.
 */
package com.telrelor.tools;

import android.os.Handler;

public class Wink {

	Handler handler;

	Runnable periodRunnable;
	Thread winkThread;

	private volatile boolean isWinkActive = false;
	private volatile boolean showWinkPermission = false;
	private boolean isPeriodRunnableSetted = false;

	int dotNo = 0;
	int period = 10;
	volatile int counter = 0;

	/**
	 * @param period
	 *            seconds between two calls of the period runnable
	 * */
	public Wink(int period) {
		this.period = period;
	}

	/**
	 * Ends the background loop at once; startWink can then create a new thread.
	 */
	public void killWink() {
		stopWink();
		isWinkActive = false;
		if (winkThread != null) {
			winkThread.interrupt();
			try {
				winkThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void resetWink() {
		stopWink();
		counter = 0;
		resumeWink();
	}

	public void resumeWink() {
		showWinkPermission = true;
	}

	public void setPeriodRunnable(Runnable periodRunnable) {
		this.periodRunnable = periodRunnable;
		isPeriodRunnableSetted = true;
	}

	public void startWink() {
		if (isWinkActive == false) {
			resetWink();
			isWinkActive = true;
			// Created on the calling thread, so periodRunnable runs there and that thread needs a
			// Looper.
			handler = new Handler();
			Runnable winkThreadRunnable = new Runnable() {
				@Override
				public void run() {
					while (isWinkActive) {
						try {
							Thread.sleep(1000);
							// The check comes before counter++, so with period 10 the first post
							// comes after 11 sleeps, then every 10 after that.
							if (showWinkPermission && counter % period == 0 && counter != 0) {
								handler.post(periodRunnable);

							}
							counter++;
						} catch (InterruptedException e) {
							// killWink clears isWinkActive before interrupting, so the loop ends
							// after this.
							e.printStackTrace();
						}
					}
				}
			};
			winkThread = new Thread(winkThreadRunnable);
			winkThread.start();
		}
	}

	public void stopWink() {
		showWinkPermission = false;
	}
}
