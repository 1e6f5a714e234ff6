/*
 * Runs a background thread that ticks once a second and, while posting is allowed, posts
 * periodRunnable every period ticks to a Handler made on the thread that called startWink.
 * startWink resets the counter and starts the thread only when not already active. stopWink and
 * resumeWink only toggle posting while the counter keeps counting; killWink ends the loop and
 * waits for the thread.
 */
package com.telrelor.gameviews;

import android.os.Handler;

public class Wink {

	private volatile boolean isWinkActive = false;
	private volatile boolean showWinkPermission = false;
	private  boolean isPeriodRunnableSetted = false;
	
	Handler handler;
	Runnable periodRunnable;
	int dotNo = 0;
	int period = 10;
	volatile int counter = 0;
	Thread winkThread;
	
	public Wink(int period)
	{
		this.period = period;
	}
	/**
	 * Interrupting wakes the sleeping thread; with isWinkActive false its loop ends, and join
	 * waits for that.
	 */
	public  void killWink() {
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
	public  void resetWink()
	{
		stopWink();
		counter = 0;
		resumeWink();
		
	}
	public  void resumeWink() {
		showWinkPermission = true;
	}
	
	public  void setPeriodRunnable(Runnable periodRunnable)
	{
		this.periodRunnable = periodRunnable;
		isPeriodRunnableSetted = true;
	}
	
	public  void startWink()
	{
		if(!isWinkActive){
			resetWink();
			isWinkActive =  true;
			
			handler = new Handler();
					
			final Runnable winkThreadRunnable = new Runnable() {
				
				@Override
				public void run() {
				
					while(isWinkActive)
					{			
						try {
							Thread.sleep(1000);
							
							if(showWinkPermission)
							if(counter % period == 0 && counter != 0)
							{					
								handler.post(periodRunnable);
							}
							
							counter++;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}				
					}				
				}
			};
			
			winkThread = null;
			System.gc();
			winkThread = new Thread(winkThreadRunnable);
			winkThread.start();		
		}	
	}
	
	public  void stopWink() {
		showWinkPermission = false;
	}
	
}
