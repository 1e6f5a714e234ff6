package com.telrelor.tools;

import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Custom frame sequence animation that shows drawable frames one after another
 * on an ImageView.
 */
public class FramesSequenceAnimation {
    

	/**
	 * The handler is static, so the last instance built decides which thread's looper runs every
	 * instance's frames.
	 */
	private static Handler mHandler = null;
	Runnable runnable;
    public int FPS = 2;

    private int mDelayMilises[];

    private int[] mFrames; // animation frames
    private int mIndex; // current frame
    private boolean mShouldRun; // true if the animation should continue
                                // running. Used to stop the animation
    private boolean mIsRunning; // true if the animation currently running.
                                // prevents starting the animation twice
    private SoftReference<ImageView> mSoftReferenceImageView; // Used to
                                                                  // prevent
                                                                  // holding any
                                                                  // reference
                                                                  // to imageView
                                                                  // that
                                                                  // depends on
                                                                  // a context
    private int mDelayMillis;
    
    private boolean isInfinitive = false;
    
    public boolean isInfinitive() {
		return isInfinitive;
	}

	public void setInfinitive(boolean isInfinitive) {
		this.isInfinitive = isInfinitive;
	}

	/**
     * Create default FramesSequenceAnimation and control it with library's own
     * Handler
     * 
     * @param imageView : ImageView object to will install frames
     * @param resourceIds : R.drawable.*'s
     */
    public FramesSequenceAnimation(ImageView imageView,
            int[] resourceIds) {

    	// Each constructor starts with a full GC request, which costs time on every instantiation.
    	System.gc();
        mHandler = new Handler(); // default handler from caller thread

        mFrames = resourceIds; // set frames

        mIndex = -1;
        mSoftReferenceImageView = new SoftReference<ImageView>(
                imageView); // hold ImageView SoftReference
        mShouldRun = false; // animation is not running
        mIsRunning = false;
        mDelayMillis = 1000/FPS; // default delay value

    }
    
    /**
     * Create default FramesSequenceAnimation and control it with library's own
     * Handler
     * 
     * @param imageView : ImageView object to will install frames
     * @param resourceIds : R.drawable.*'s
     * @param delay : delay between frames in ms
     */
    public FramesSequenceAnimation(ImageView imageView, int[] resourceIds, int delay) {

    	System.gc();
        mHandler = new Handler(); // default handler from caller thread

        mFrames = resourceIds; // set frames

        mIndex = -1;
        mSoftReferenceImageView = new SoftReference<ImageView>(
                imageView); // hold ImageView SoftReference
        mShouldRun = false; // animation is not running
        mIsRunning = false;
        mDelayMillis = 1000/FPS; // default delay value
        // An explicit delay overrides the FPS default; at FPS 2 the default is 500 ms.
        mDelayMillis = delay;
    }

    /**
     * Default FramesSequenceAnimation
     * 
     * @param imageView : ImageView object to will install frames
     * @param resourceIds : R.drawable.*'s
     * @param millisArray : delay after each frame in ms
     */
    public FramesSequenceAnimation(ImageView imageView, int[] resourceIds,
            int[] millisArray) {

    	System.gc();
        mHandler = new Handler(); // default handler from caller thread

        mFrames = resourceIds; // set frames

        mIndex = -1;
        mSoftReferenceImageView = new SoftReference<ImageView>(
                imageView); // set reference to ImageView to prevent memory
                            // leaks
        mShouldRun = false; // animation is not running
        mIsRunning = false;
        mDelayMillis = 1000/FPS; // default delay value
        mDelayMilises = millisArray;
    }

    /**
     * 
     * @return : resource id of the next frame, or 0 if it can't be read
     */
    private int getNext() {
        int retValue = 0;
        try {
			mIndex++;
			// After the last frame the index wraps to 0. A non-infinite animation still shows
			// frame 0 once more and then stops on the next tick.
			if (mIndex >= mFrames.length) {
				mIndex = 0;
				if(!isInfinitive){
					stop();
				}
			}
			// Empty or null frames make this throw, and 0 is returned as the resource id.
			retValue = mFrames[mIndex];
		} catch (Exception e) {
		}
        return retValue;
    }

    /**
     * Start the animation
     */
    synchronized public void start() {
        mShouldRun = true;
        // mShouldRun is set first, so calling start on a still-running loop only clears a pending
        // stop.
        if (mIsRunning) {
            return;
        }
            
        runnable = null;
        System.gc();
        runnable = new Runnable() {

            @Override
            public void run() {
                ImageView imageView = mSoftReferenceImageView.get(); // get imageView from
                                                                 // SoftReference
                if (!mShouldRun || imageView == null) {
                    mIsRunning = false;
                    return; // if should not run - exit the runnable and don't
                            // post it again
                }
                mIsRunning = true;
                // Hidden views skip advancing, so the frame index holds while the view is not
                // shown; the runnable keeps rescheduling anyway.
                if (imageView.isShown()) // if image is visible
                {
                	
                    imageView.setImageResource(getNext()); // get the next frame
                    
                }
                if(mDelayMilises!=null){
                    try {
						// Per-frame delays are looked up by the current frame index; before the
						// first frame, or past the end of the delays, the default delay is used.
						mHandler.postDelayed(this, mDelayMilises[mIndex]);
                    
					} catch (Exception e) {
						mHandler.postDelayed(this, mDelayMillis);
					}
                }else{
                    mHandler.postDelayed(this, mDelayMillis);
                }
            }
        };
        mHandler.post(runnable);
    }
    
    /**
     * Stops the animation
     */
	synchronized public void stop() {
		mShouldRun = false;
	}
}
