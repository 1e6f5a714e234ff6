package com.renritia.utils;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs the flood fill off the UI thread, then runs the callback on the thread that created this
 * object, through a Handler.
 */
public class FloodFillExecuter extends Thread
{ 
    private static Bitmap tempBitmap;

    Bitmap mBitmap;
    
    Point mPoint;
    int mTargetColor;
    int mNewColor;
    
    Runnable mCallback;
    
    public static Bitmap pB;
    
    /**
     * The Handler is tied to the thread that builds the executer, so construction has to happen on
     * the UI thread for the callback to run there.
     */
    private Handler handler = new Handler() 
    { 
        @Override 
        public void handleMessage(Message msg) 
        { 
            if(mCallback!=null)
            {
                mCallback.run(); 
            }
        } 
    };

    public FloodFillExecuter( Runnable callback, Bitmap bitmap, Point pt, int targetColor, int newColor )
    {
        mBitmap = bitmap;
        mPoint = pt;
        mTargetColor = targetColor;
        mNewColor = newColor;
        mCallback = callback;
    }

    public void run() 
    { 
    	
        FloodFillQLAlgorithm filler = new FloodFillQLAlgorithm(mBitmap,mTargetColor, mNewColor);
        // Flexibility 100 is passed to the fill algorithm as its colour tolerance.
        filler.setFlexibility(100);
        // The result goes into the static pB, so the callback reads it from there, and a later
        // fill writes over it.
        pB = filler.floodFill(mPoint.x, mPoint.y);
        handler.sendEmptyMessage(0); 
    } 
    
    /**
     * Load a new bitmap from the specified view
     * 
     * @param v
     *            The view to load the canvas from
     * @return Bitmap The bitmap loaded from the view
     */
    public static Bitmap loadBitmapFromView(View v) 
    {
        // With no bitmap handed out, or after cleanData recycled it, the view's cache is dropped so
        // that a new one is built instead of the recycled one being reused.
        if (tempBitmap == null)
        {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        if (tempBitmap != null)
        {
            // Only the reference is dropped here; the old bitmap is not recycled.
            tempBitmap = null;
            System.gc();
        }
        tempBitmap = v.getDrawingCache();
        return tempBitmap;
    }
    
    public void cleanData() 
    { 
    	// Both static bitmaps are recycled, so any caller still holding the one from
    	// loadBitmapFromView or pB must not draw it afterwards.
    	if(tempBitmap!=null)
    	{
    		tempBitmap.recycle();
    		tempBitmap = null;
    	}
    	
    	if(pB!=null)
    	{
    		pB.recycle();
    		pB = null;
    	}
    	mCallback = null;
    	System.gc();
    } 
}
