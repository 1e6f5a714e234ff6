package com.lordalio.android.coloringpageslite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telrelor.framework.SplashScreen;
import com.telrelor.tools.TimersTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here (README: "Start"): the manifest's launcher activity
 * first, then each activity that the one before starts, as the system would. The splash screen
 * gets a touch, as a user gives it. The screen it reaches is written to target/start-screen.png.
 * Not named as a test, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
		// This is the launcher intent declared in the manifest.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity current = null;
		// The loop ends when no further start arrives within the wait.
		while (intent != null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			current = controller.get();
			// An activity that finishes during setup, as StartActivity does, gets no focus.
			if (!current.isFinishing()) {
				// Focus matters because the coloring page is made on the first window focus.
				controller.windowFocusChanged(true);
			}
			System.out.println("started " + type.getName());
			if (current instanceof SplashScreen) {
				touchTheMiddle(current);
			}
			intent = nextStartedActivity(app);
		}

		// The activity started last supplies the screen that is drawn.
		View screen = current.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory. The target folder must exist, or
		// FileOutputStream throws.
		File file = new File("target", "start-screen.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen of " + current.getClass().getName() + ": " + file);
	}

	private static void touchTheMiddle(Activity activity) {
		View content = activity.findViewById(android.R.id.content);
		int[] at = new int[2];
		content.getLocationInWindow(at);
		// These are window coordinates, as Activity.dispatchTouchEvent expects.
		float x = at[0] + content.getWidth() / 2f;
		float y = at[1] + content.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Activities may be started from another thread (the splash screen's), so this waits a little
	 * longer than the splash screen's own 5 seconds.
	 */
	private static Intent nextStartedActivity(Application app) throws InterruptedException {
		Intent[] next = new Intent[1];
		// The array lets the lambda hand back the intent it found, since a lambda cannot assign a
		// local variable.
		TimersTest.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 6000);
		return next[0];
	}
}
