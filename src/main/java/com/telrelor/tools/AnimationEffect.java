package com.telrelor.tools;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds frame animations indexed by number and drives a periodic "wink" on one image. Most state
 * is static, so every instance shares a single image, counter, action and background thread.
 */
public class AnimationEffect {

	public static final int ARM_EFFECT = 0;
	public static final int EYES_EFFECT = 1;
	public static final int MOUTH_EFFECT = 2;
	public static final int ARM_EFFECT2 = 3;

	private static ImageView threadEffectImg;
	private static int threadEffectNo;
	private static Handler handler;
	private static Handler action;
	public static Runnable callback;

	Context context;
	// List of animation effects
	public List<AnimationDrawable> list = new ArrayList<AnimationDrawable>();

	public static boolean isImgSetted;
	public static boolean actionSetted;
	static AnimationEffect listener;
	int winkPeriod = 50;
	static int winkCounter = 1;
	Animation growthAndSmallAffect;
	static Thread wink;

	/**
	 * Constructor to initialize the animation effect
	 * 
	 * @param cont
	 *            context of the main activity
	 */
	public AnimationEffect(Context cont) {
		context = cont;
	}

	public static void resetWinkCounter() {
		winkCounter = 0;
	}

	/**
	 * Sets an action which is wanted to be done when a wink period is reached
	 * 
	 * @param act
	 *            action to run
	 */
	public static void setAction(Runnable act) {
		action = new Handler();
		callback = act;
		actionSetted = true;
	}

	/**
	 * Create animation from drawable
	 * 
	 * @param selectedImages
	 *            images which are chosen
	 * @param interval
	 *            duration between frames
	 * @param drawableNo
	 *            number of drawable
	 */
	public void addAnimationEffect(int[] selectedImages, int interval,
			int drawableNo) {
		AnimationDrawable animationTemp = new AnimationDrawable();

		for (int i = 0; i < selectedImages.length; i++) {
			Drawable d = context.getResources().getDrawable(
					selectedImages[i]);
			animationTemp.addFrame(d, interval);
		}

		// list.add(index, ...) inserts at that index, so drawableNo must be between 0 and the
		// current size, and later entries shift up by one.
		list.add(drawableNo, animationTemp);
	}

	/**
	 * Create animation from image asset
	 * 
	 * @param folderName
	 *            where images see
	 * @param frameCount
	 *            frame calculation to apply to sprites
	 * @param interval
	 *            duration between frames
	 * @param drawableNo
	 *            number of drawable
	 */
	public void addAnimationEffect(String folderName, int frameCount,
			int interval, int drawableNo) {
		AnimationDrawable animationTemp = new AnimationDrawable();
		// Asset frames are numbered from 1: folderName "eye" with 3 frames loads eye1.png,
		// eye2.png and eye3.png.
		for (int i = 1; i <= frameCount; i++) {
			animationTemp.addFrame(Graphics.getImageAsset(context, folderName
					+ i + ".png"), interval);
		}

		list.add(drawableNo, animationTemp);

	}

	/**
	 * Create animation from image asset
	 * 
	 * @param folderName
	 *            where images see
	 * @param frameCount
	 *            frame calculation to apply to sprites
	 * @param interval
	 *            duration between frames
	 * @param drawableNo
	 *            number of drawable
	 * @param scale
	 *            scale value to apply for normal size of images
	 */
	public void addAnimationEffect(String folderName, int frameCount,
			int interval, int drawableNo, float scale) {
		AnimationDrawable animationTemp = new AnimationDrawable();

		for (int i = 1; i <= frameCount; i++) {
			animationTemp.addFrame(Graphics.scaleDrawable(context, folderName
					+ i + ".png", scale), interval);
		}
		list.add(drawableNo, animationTemp);

	}

	/**
	 * Returns animation by given number
	 * 
	 * @param effectNo
	 *            number of the animation wanted to be returned
	 */
	public AnimationDrawable getAnimation(int effectNo) {
		return list.get(effectNo);
	}

	/**
	 * Returns the image view which the animation applied to
	 */
	public ImageView getImg() {
		return threadEffectImg;
	}

	/**
	 * Render the animation when the wink period reached. A later instance's call ends the thread
	 * of the earlier one and starts its own.
	 */
	public void setGameListener() {
		// Check if the game is not entered before
		// Prevents creating alot of threads
		if (listener == this) {
		} else {
			stopGameListener();
			listener = this;
			handler = new Handler();
			Runnable winkJob = new Runnable() {
				public void run() {
					try {
						while (true) {
							// Wake up once every second
							Thread.sleep(1000);

							// Post some job all that time base
							handler.post(new Runnable() {
								@Override
								public void run() {
									// Check if the wink period reached
									if (winkCounter == winkPeriod) {
										// Check if any image assigned to make
										// the
										// wink action

										if (isImgSetted) {
											// Set the background of the image
											// with the selected animation
											threadEffectImg
													.setBackgroundDrawable(
															list.get(threadEffectNo));
											startAnimation(threadEffectImg,
													threadEffectNo);
											// Check if any action was assigned
											// with the wink action
											if (actionSetted) {
												// The callback only runs if an image has also been
												// set.
												action.post(callback);
											}
										}
										// Reset the wink counter
										resetWinkCounter();
									} else {
										// Incrementing the wink counter
										winkCounter++;
									}
								}
							});
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			wink = new Thread(winkJob);
			wink.start();
		}
	}

	/**
	 * Ends the wink thread, for a screen that is left; setGameListener starts it again.
	 */
	public static void stopGameListener() {
		if (wink != null) {
			wink.interrupt();
		}
		listener = null;
	}

	/**
	 * Sets the image which the wink action wanted to apply to
	 * 
	 * @param img
	 *            image to assign the wink action
	 * @param effectNo
	 *            the wink animation number which is wanted to be applied
	 */
	public void setImg(ImageView img, int effectNo) {
		isImgSetted = true;
		threadEffectImg = img;
		threadEffectNo = effectNo;
		// Resetting here and in startAnimation restarts the wink interval from whenever the last
		// animation was shown.
		resetWinkCounter();
		startAnimation(threadEffectImg, threadEffectNo);
	}

	/**
	 * Starts the given animation
	 * 
	 * @param img
	 *            image which the animation is wanted to be applied
	 * @param effectNo
	 *            of the animation to apply the image
	 */
	public void startAnimation(ImageView img, int effectNo) {
		AnimationDrawable animationSingle = list.get(effectNo);
		// Stop before start so a one-shot AnimationDrawable replays from its first frame.
		animationSingle.stop();
		img.setBackgroundDrawable(animationSingle);
		animationSingle.setOneShot(true);
		animationSingle.start();
		winkCounter = 0;
	}
}
