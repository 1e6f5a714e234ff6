/*
 * Robolectric tests of AnimationEffect and FramesSequenceAnimation on an ImageView shown in an
 * activity. AnimationEffect builds AnimationDrawables from drawable ids or from a prefix with a
 * frame count (optionally with a scale factor), sets one as the view's background, and through
 * setGameListener runs a static wink thread that calls a static action and sets the chosen
 * animation as the background. A later instance's listener replaces the earlier thread.
 * FramesSequenceAnimation swaps the image's drawable on the main looper, once or in a loop.
 * middleColour reads the centre pixel of a bitmap frame.
 */
package com.telrelor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lordalio.android.coloringpageslite.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationTest {

	static ImageView shownImage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView image = new ImageView(activity);
		activity.setContentView(image);
		return image;
	}

	static int middleColour(Drawable frame) {
		BitmapDrawable picture = (BitmapDrawable) frame;
		return picture.getBitmap().getPixel(picture.getBitmap().getWidth() / 2, picture.getBitmap().getHeight() / 2);
	}

	@Test
	public void framesComeFromDrawablesAndAssetsAndWinkPeriodically() throws Exception {
		ImageView image = shownImage();
		AnimationEffect effect = new AnimationEffect(image.getContext());
		effect.addAnimationEffect(new int[] {R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3}, 100, 0);
		// The "frame" prefix with count 2 gives two frames, told apart by their red and orange
		// centre colours. The third call adds a factor of 2f, and its first frame comes out 128
		// pixels wide.
		effect.addAnimationEffect("frame", 2, 100, 1);
		effect.addAnimationEffect("frame", 2, 100, 2, 2f);
		assertEquals(3, effect.getAnimation(0).getNumberOfFrames());
		assertEquals(0xffe53935, middleColour(effect.getAnimation(1).getFrame(0)));
		assertEquals(0xfffb8c00, middleColour(effect.getAnimation(1).getFrame(1)));
		assertEquals(128, ((BitmapDrawable) effect.getAnimation(2).getFrame(0)).getBitmap().getWidth());

		effect.startAnimation(image, 0);
		AnimationDrawable running = effect.getAnimation(0);
		assertSame(running, image.getBackground());
		assertTrue(running.isOneShot());
		assertTrue(running.isRunning());

		int[] winks = new int[1];
		// The wink period is shortened to 1 so that a wink arrives within the 4000 ms wait.
		effect.winkPeriod = 1;
		effect.setImg(image, 1);
		AnimationEffect.setAction(() -> winks[0]++);
		effect.setGameListener();
		// Only one wink is expected by the time the first one is seen, and that wink has set
		// animation 1 as the background.
		TimersTest.waitFor(() -> winks[0] > 0, 4000);
		assertEquals(1, winks[0]);
		assertSame(effect.getAnimation(1), image.getBackground());

		// a later instance's listener ends the earlier thread and winks with its own animations
		AnimationEffect other = new AnimationEffect(image.getContext());
		other.addAnimationEffect(new int[] {R.drawable.icon_2}, 100, 0);
		other.winkPeriod = 1;
		other.setImg(image, 0);
		// Clearing the background lets the later assertSame prove that the new instance's wink set
		// its own animation.
		image.setBackground(null);
		// The static thread is captured before the new listener starts, so the test can join it
		// and confirm it ended.
		Thread first = AnimationEffect.wink;
		other.setGameListener();
		first.join(2000);
		assertFalse(first.isAlive());
		TimersTest.waitFor(() -> winks[0] > 1, 4000);
		assertSame(other.getAnimation(0), image.getBackground());
		// stopGameListener ends the current wink thread, and the join waits up to 2000 ms for it
		// to stop.
		AnimationEffect.stopGameListener();
		AnimationEffect.wink.join(2000);
		assertFalse(AnimationEffect.wink.isAlive());
	}

	@Test
	public void aFrameSequenceShowsItsFramesOnceOrUntilStopped() {
		ImageView image = shownImage();
		// A one-shot run of two frames at 100 ms each shows the first frame at once and the second
		// after 100 ms. By 700 ms it shows the first frame again.
		FramesSequenceAnimation once = new FramesSequenceAnimation(image, new int[] {R.drawable.icon_1, R.drawable.icon_2}, 100);
		once.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xffe53935, middleColour(image.getDrawable()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0xfffb8c00, middleColour(image.getDrawable()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(0xffe53935, middleColour(image.getDrawable()));

		FramesSequenceAnimation looping = new FramesSequenceAnimation(image, new int[] {R.drawable.icon_2, R.drawable.icon_3}, 100);
		looping.setInfinitive(true);
		looping.start();
		// A looping run shows icon_2 at 0 ms, icon_3 at 100 ms and icon_2 at 200 ms, so icon_2 is
		// showing at 250 ms. After stop, the frame stays unchanged through 500 more ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(0xfffb8c00, middleColour(image.getDrawable()));
		looping.stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0xfffb8c00, middleColour(image.getDrawable()));

		// started hidden, with fewer delays than frames: the missing delays are the default 500 ms
		image.setVisibility(View.INVISIBLE);
		FramesSequenceAnimation timed = new FramesSequenceAnimation(image, new int[] {R.drawable.icon_1, R.drawable.icon_2}, new int[] {100});
		timed.setInfinitive(true);
		timed.start();
		shadowOf(Looper.getMainLooper()).idle();
		image.setVisibility(View.VISIBLE);
		// Frame 0 holds for 100 ms and frame 1 for 500 ms. The checks taken 100 ms and then 500 ms
		// apart therefore see the first frame, the second frame and the first frame again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0xffe53935, middleColour(image.getDrawable()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0xfffb8c00, middleColour(image.getDrawable()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0xffe53935, middleColour(image.getDrawable()));
		timed.stop();
	}
}
