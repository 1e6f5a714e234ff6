/*
 * A chalk-tracing view: the user drags over points grouped into sectors and laps by
 * setTraceSource, and each point touched is marked in traceLogs. onTouchEvent marks points on
 * move. On release it moves each lap whose current sector is fully marked on through nextSector,
 * which posts the sector, lap and all-laps Runnables through a Handler. In permanent mode, started
 * by setPermanent or refreshPage, onDraw paints strokes between marked points onto an offscreen
 * page bitmap so they stay, then draws the page, a pointer picture and a dot on each lap's next
 * start point. Sizes, points and pictures are scaled from an 800x480 base to the display, and a
 * looping chalk sound plays while the finger is down.
 */
package com.telrelor.gameviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.telrelor.framework.R;
import com.telrelor.tools.SoundEffect;

import java.util.HashMap;

public class TraceView extends View {
	final int MASK_COLOR = Color.BLACK;
	private static int DOT_COLOR = Color.BLUE;
	private static BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10,
			BlurMaskFilter.Blur.OUTER);
	/**
	 * When true, onDraw paints through permanentCanvas onto page; setPermanent and refreshPage set
	 * it only after creating both.
	 */
	boolean isPermanentDrawing = false;
	Bitmap tracePicture, backgroundPicture;

	Canvas permanentCanvas;
	int screenWidth, screenHeight;
	private Context context;
	private Bitmap chalkShader;
	Paint paintLine, paint, bgPaint, dotPaint;
	Bitmap pointerPicture, page;

	private MediaPlayer chalkSound;

	private SoundEffect sounds;

	/**
	 * Divides comparedValue by baseValue in float because baseValue is a float, so 1280 against
	 * 800 gives 128000 / 800 = 160, then 1.6.
	 */
	public float getScaleFactor(float baseValue, int comparedValue) {

		return (comparedValue * 100 / baseValue) / 100;
	}

	/**
	 * Returns the first point of the current sector of every lap.
	 */
	protected Point[] getLastPoints() {
		// Stays null until a trace source is set; an entry stays null for a lap whose counter has
		// passed its last sector.
		Point[] output = null;
		if (isTraceActive) {

			// out put is generated accord on trace source length

			output = new Point[traceSource.size()];

			for (int i = 0; i < traceSource.size(); i++) {
				Point[][] temp = traceSource.get(i);
				if (multiDotCounter[i] < temp.length) {
					output[i] = temp[multiDotCounter[i]][0];
				}
			}
		}

		return output;
	}

	public Bitmap getBackgroundPicture() {
		return backgroundPicture;
	}

	public Bitmap getTracePicture() {
		return tracePicture;
	}

	/**
	 * Returns true when complatedLaps is empty; complatedLaps is built by setTraceSource, so that
	 * must run first.
	 */
	public boolean isLapsCompleted() {

		boolean output = true;

		for (int i = 0; i < complatedLaps.length; i++) {
			if (!complatedLaps[i]) {
				output = false;
				break;
			}

		}

		return output;
	}

	/**
	 * True when every point of the sector was touched, and also when traceLog is empty.
	 */
	protected boolean isSectorCompleted(
			boolean traceLog[]) {

		boolean output = true;

		for (int i = 0; i < traceLog.length; i++) {
			if (!traceLog[i]) {
				output = false;
				break;
			}
		}

		return output;
	}

	/**
	 * Moves the lap on only if its current sector is fully marked, then gives it a fresh all-false
	 * log for whichever sector is now current.
	 */
	public void nextSector(int lap) {

		if (isSectorCompleted(traceLogs[lap]))
			multiDotCounter[lap]++;

		Point[][] temp = traceSource.get(lap);

		// if multiDotCounter is lower than than temp length then
		// retrieves the
		// next temp sector from traceSource
		if (multiDotCounter[lap] < temp.length) {

			traceLogs[lap] = new boolean[temp[multiDotCounter[lap]].length];
			traceCoordinates[lap] = temp[multiDotCounter[lap]];

			// initialize traceLogs
			for (int z = 0; z < temp[multiDotCounter[lap]].length; z++) {

				traceLogs[lap][z] = false;
			}

		}

		// if multi dot counter reched the last dot, the lap has been completed.
		else {
			// Example: a lap with 3 sectors finishing sector 2 moves the counter to 3, which is
			// put back to 2, so the lap keeps its last sector and is marked complete.
			multiDotCounter[lap] = temp.length - 1;

			traceLogs[lap] = new boolean[temp[multiDotCounter[lap]].length];
			traceCoordinates[lap] = temp[multiDotCounter[lap]];

			// initialize traceLogs
			for (int z = 0; z < temp[multiDotCounter[lap]].length; z++) {
				traceLogs[lap][z] = false;
			}

			complatedLaps[lap] = true;

			// The all-laps action is delayed 1500 ms, after the lap's own action if it has one.
			if (lapCompletedAction != null && lapCompletedAction[lap] != null) {
				handler.post(lapCompletedAction[lap]);
			}

			if (isLapsCompleted()) {

				if (lapsCompletedAction != null) {
					handler.postDelayed(lapsCompletedAction, 1500);
				}
			}
		}

	}

	/**
	 * The view should not be drawn after this, since permanentCanvas is null and the bitmaps are
	 * recycled.
	 */
	public void destroy() {

		permanentCanvas = null;

		if (page != null)
			page.recycle();

		if (tracePicture != null)
			tracePicture.recycle();

		if (backgroundPicture != null)
			backgroundPicture.recycle();

		chalkSound.release();
		sounds.resetThread();

		System.gc();

	}

	/**
	 * 
	 * UI Objects
	 */
	Runnable soundLoopAction;
	Runnable[] lapCompletedAction; // posted when the lap with the same index
									// is completed.
	Runnable sectorCompletedAction; // called after sector is completed.
	Runnable lapsCompletedAction; // called when every lap is completed.

	boolean isBackgroundPictureSetted, isTracePictureSetted, isBackgroundDrawed,
			isTracePictureDrawed;

	Handler handler;

	// dots is used to define dot locations, if you don't define dot
	// locations then no dots are drawn
	Point dots[];
	/**
	 * Rows are picked by lap index and columns by current sector, wrapping by modulo in
	 * getDotColor.
	 */
	int[][] dotColors;
	float dotWidth = 20f;

	/**
	 * Base screen size the coordinates and pictures are designed for.
	 */
	float baseWidth = 800f;
	float baseHeight = 480f;
	float scale;
	float scaleWidth;
	float scaleHeight;

	/**
	 * -999 places the touch point, and so the pointer picture, far off-screen until the first
	 * move.
	 */
	int x = -999, y = -999;
	// defien previousX and Y to make easy calculations
	int previousX = -999, previousY = -999;
	float radius = 25;
	float strokeWidth = 20f;

	float dotRadius = 15;

	/**
	 * Half-size of the square hit box around each trace point, in pixels after scale(); 40 becomes
	 * 64 at a 1.6 scale.
	 */
	float sensetive = 40f;

	/**
	 * Keyed by lap index from 0; each value holds that lap's sectors, each an ordered array of
	 * points.
	 */
	HashMap<Integer, Point[][]> traceSource = new HashMap<Integer, Point[][]>();
	/**
	 * Records which letterIndex values already had their points scaled in place.
	 */
	HashMap<Integer, Boolean> scaleInfo = new HashMap<Integer, Boolean>();

	/**
	 * Every lap starts at sector 0 with an all-false log and is not complete. Keys must run from 0
	 * to size minus 1, since laps are fetched by loop index.
	 */
	public void setTraceSource(int letterIndex,
			HashMap<Integer, Point[][]> traceSource) {

		this.traceSource = traceSource;

		boolean[][] tempLog = new boolean[this.traceSource.size()][];
		multiDotCounter = new int[this.traceSource.size()];
		traceCoordinates = new Point[this.traceSource.size()][];
		complatedLaps = new boolean[this.traceSource.size()];
		Boolean isScaled = null;

		for (int i = 0; i < this.traceSource.size(); i++) {

			multiDotCounter[i] = 0;
			Point[][] temp = this.traceSource.get(i);

			traceCoordinates[i] = temp[multiDotCounter[i]];

			tempLog[i] = new boolean[temp[multiDotCounter[i]].length];
			complatedLaps[i] = false;

			for (int z = 0; z < temp[multiDotCounter[i]].length; z++)
				tempLog[i][z] = false;

			// points of a letter are scaled only once
			isScaled = scaleInfo.get(letterIndex);
			// isScaled stays null for every lap of a letter seen for the first time, because the
			// record is written only after the loop, so all its laps are scaled; later calls with
			// the same letterIndex leave the points as they are.
			if (isScaled == null)
				for (int y = 0; y < temp.length; y++) {
					for (int k = 0; k < temp[y].length; k++) {
						scalePoint(temp[y][k]);
					}
				}

			this.traceSource.put(i, temp);

		}
		if (isScaled == null)
			scaleInfo.put(letterIndex, true);
		traceLogs = tempLog;

		isTraceActive = true;
		// Puts a dot on the first point of each lap's current sector; the colors of
		// dotColorsSource are reused for laps and sectors past its two rows of five.
		setDots(getLastPoints(), dotColorsSource, dotRadius);

		// Clearing these makes the next permanent onDraw paint the pictures onto the page again.
		if (isBackgroundPictureSetted) {
			isBackgroundDrawed = false;
		}
		if (isTracePictureSetted) {
			isTracePictureDrawed = false;
		}

	}

	/**
	 * Points of each lap's current sector; entry i is traceSource.get(i)[multiDotCounter[i]].
	 */
	Point[][] traceCoordinates;

	int multiDotCounter[];
	/**
	 * traceLogs[i][z] turns true once point z of lap i's current sector is touched.
	 */
	boolean traceLogs[][], complatedLaps[];

	/**
	 * nextSector makes the next onDraw skip stroke drawing once, right after a sector changes.
	 */
	boolean isTraceActive = false, soundOn = false, followTraceOrder = true,
			nextSector = false;

	/**
	 * Constructor
	 * 
	 */

	public TraceView(Context context) {
		super(context);
		initialize(context);
	}

	public TraceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public TraceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {

		this.context = context;
		// Get display screens with and height information data
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Raw display size in pixels, used for the scale factors and the page bitmap size.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// Get The scale update factor
		scale = getScaleFactor(baseWidth, screenWidth);

		// scale follows width only and sizes radii and hit boxes; scaleWidth and scaleHeight scale
		// x and y of points and pictures separately. On a 1280x720 display they are 1.6, 1.6 and
		// 1.5.
		scaleWidth = getScaleFactor(baseWidth, screenWidth);
		scaleHeight = getScaleFactor(baseHeight, screenHeight);

		// get brush from resources
		chalkShader = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.chalk_brush)).getBitmap();

		handler = new Handler();

		// Must come after the factors are set and before initializePaints, which reads dotWidth
		// and scale.
		scale();

		initializePaints();

		setPointerPicture(R.drawable.star);

		// Sound Effection object initialize.
		chalkSound = MediaPlayer.create(context,
				R.raw.animation_writing_sound);
		// Looping, so the sound runs from ACTION_DOWN until ACTION_UP pauses it.
		chalkSound.setLooping(true);
		sounds = new SoundEffect(context);
	}

	/***
	 * Touch event actions
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			try {

				// Player errors are ignored so touch handling goes on.
				if (sounds.isPlayable()) {
					chalkSound.start();
				}
			} catch (Exception e) {

			}
			break;

		case MotionEvent.ACTION_MOVE:

			if (previousX != x) {
				previousX = x;
			}

			if (previousY != y) {
				previousY = y;
			}

			x = (int) ev.getX();
			y = (int) ev.getY();

			if (isTraceActive) {
				// find clicked traceCoordinates sub point;
				for (int i = 0; i < traceCoordinates.length; i++) {

					Point[] subCoordinate = traceCoordinates[i];

					for (int z = 0; z < subCoordinate.length; z++) {
						// Square hit test within sensetive pixels on both axes. Example: point
						// (100,100) with sensetive 64 accepts touches from 36 to 164 on each axis.
						if (subCoordinate[z].x - sensetive <= x
								&& subCoordinate[z].x + sensetive >= x
								&& subCoordinate[z].y - sensetive <= y
								&& subCoordinate[z].y + sensetive >= y) {

							// In order mode a point is marked only when it is the sector's first
							// or the one before it is already marked, so points must be passed in
							// sequence; jumping ahead marks nothing.
							if (followTraceOrder) {

								if (z - 1 >= 0) {
									if (traceLogs[i][z - 1]) {
										traceLogs[i][z] = true;
										invalidate();
									}
								} else if (z == 0) {
									traceLogs[i][z] = true;
									invalidate();
								}
							} else {
								traceLogs[i][z] = true;
								invalidate();
							}

						}
					}
				}
			} else
				invalidate();
			break;

		case MotionEvent.ACTION_UP:
			try {
				if (sounds.isPlayable()) {
					chalkSound.pause();
				}
			} catch (Exception e) {

			}
			// Sectors are checked only on release, so a sector finished mid-drag does not move on
			// until the finger is lifted.
			if (isTraceActive)
				// Check Sector completes.
				for (int i = 0; i < traceCoordinates.length; i++) {

					if (isSectorCompleted(traceLogs[i])) {
						x = -999;
						y = -999;

						if (sectorCompletedAction != null) {
							handler.post(sectorCompletedAction);
						}

						nextSector(i);

						nextSector = true;

						// Laps that finish together are all moved on in this pass; setDots then
						// puts the dots on the new sector starts.
						setDots(getLastPoints(), dotColorsSource, dotRadius);

						invalidate();

					}
				}

			soundOn = false;

			break;

		}
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Permanent mode reads page and permanentCanvas from setPermanent or refreshPage, and
		// traceCoordinates from setTraceSource, without null checks.
		if (isPermanentDrawing) {

			// Pictures are painted onto the page once and kept; the drawn flags stop them being
			// painted over the strokes every frame.
			if (isBackgroundPictureSetted && !isBackgroundDrawed) {
				permanentCanvas.drawBitmap(backgroundPicture, 0, 0, null);
				isBackgroundDrawed = true;
			}

			if (isTracePictureSetted && !isTracePictureDrawed) {
				permanentCanvas.drawBitmap(tracePicture, 0, 0, null);
				isTracePictureDrawed = true;
			}

			if (nextSector) {

				nextSector = false;

			} else {

				for (int i = 0; i < traceCoordinates.length; i++) {

					Point[] subCoordinate = traceCoordinates[i];

					for (int z = 0; z < subCoordinate.length; z++) {
						if (z >= 1) {
							// A segment is drawn only when both ends are marked, with a circle on
							// each end to round the joints.
							if (traceLogs[i][z] && traceLogs[i][z - 1]) {

								permanentCanvas.drawCircle(
										subCoordinate[z - 1].x,
										subCoordinate[z - 1].y, radius, paint);
								permanentCanvas.drawLine(
										subCoordinate[z - 1].x,
										subCoordinate[z - 1].y,
										subCoordinate[z].x, subCoordinate[z].y,
										paintLine);
								permanentCanvas.drawCircle(subCoordinate[z].x,
										subCoordinate[z].y, radius, paint);
							}
						} else {
							// A sector's first point shows as a lone circle once touched.
							if (traceLogs[i][z]) {
								permanentCanvas.drawCircle(subCoordinate[z].x,
										subCoordinate[z].y, radius, paint);
							}
						}

					}
				}
			}

			// The page holds the lasting strokes; pointer and dots are drawn on top each frame and
			// are not kept.
			canvas.drawBitmap(page, 0, 0, null);

			// Draw the pointer centred on the touch point
			if (pointerPicture != null)
				canvas.drawBitmap(
						pointerPicture,
						x - pointerPicture.getWidth() / 2,
						y - pointerPicture.getHeight() / 2, null);

			if (dots != null) {
				for (int i = 0; i < dots.length; i++) {
					// Dot color is picked per lap by its current sector.
					dotPaint.setColor(getDotColor(i));
					canvas.drawCircle(dots[i].x, dots[i].y, dotWidth, dotPaint);
				}
			}

		} else {

			// Outside permanent mode only a circle at the current touch point is shown, and
			// nothing stays.
			if (nextSector) {
				nextSector = false;
			} else {
				// draw circle from width
				canvas.drawCircle(x, y, radius, paint);
			}

			if (dots != null) {
				for (int i = 0; i < dots.length; i++) {
					dotPaint.setColor(getDotColor(i));
					canvas.drawCircle(dots[i].x, dots[i].y, dotWidth, dotPaint);
				}
			}
		}

	}

	/**
	 * Color of lap i's dot at its current sector; rows and colors start over from the first when
	 * there are more laps or sectors than colors.
	 */
	private int getDotColor(int i) {
		// Example: with two rows of five colors, lap 3 at sector 6 uses row 1 and color 1.
		int[] lapColors = dotColors[i % dotColors.length];
		return lapColors[multiDotCounter[i] % lapColors.length];
	}

	/**
	 * Discards all strokes; pictures are painted again only if their drawn flags were cleared by
	 * setting a picture or a trace source.
	 */
	public void refreshPage() {

		if (page != null) {
			page.recycle();
			System.gc();
		}

		page = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.ARGB_8888);
		permanentCanvas = new Canvas(page);
		permanentCanvas.drawPaint(bgPaint);
		isPermanentDrawing = true;

		// -20 keeps the pointer just off-screen until the next touch.
		x = -20;
		y = -20;

		invalidate();
	}

	/**
	 * Scales the sizes to the screen.
	 */
	private void scale() {

		// Multiplies in place, so each call compounds; initialize calls it once.
		dotRadius *= scale;
		dotWidth *= scale;
		sensetive *= scale;
		radius *= scale;

	}

	/***
	 * Picture resize OPERATION
	 * 
	 * @param context
	 *            : context
	 * @param resId
	 *            : resource id
	 * @return the picture scaled to the screen
	 */
	private Bitmap scalePicture(Context context, int resId, float scale) {

		Resources resources = context.getResources();

		/* Get image size */
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Reads only the size first, then decodes the full picture and resizes it by scaleWidth
		// and scaleHeight, rounding up. Example: 100x50 at 1.6 and 1.5 becomes 160x75.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resId, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;

		/* Resizing image */
		float newWidth = width * scaleWidth;
		float newHeight = height * scaleHeight;

		Bitmap output = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(resources, resId),
				(int) Math.ceil(newWidth), (int) Math.ceil(newHeight), false);

		return output;
	}

	public void scalePoint(Point point) {

		// Rounds up: (101, 50) at 1.6 and 1.5 becomes (162, 75), since 161.6 rounds up to 162.
		point.set((int) Math.ceil(point.x * scaleWidth),
				(int) Math.ceil(point.y * scaleHeight));

	}

	@Override
	public void setBackgroundColor(int backgroundColor) {
		// Only stored; it takes effect when paints are rebuilt, e.g. by setBrushColor or
		// setPermanent.
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Takes a resource id, replaces any earlier picture and marks it to be painted onto the page
	 * on the next permanent draw.
	 */
	public void setBackgroundPicture(int backgroundPicture) {

		if (this.backgroundPicture != null) {
			this.backgroundPicture.recycle();
			System.gc();
		}

		this.backgroundPicture = scalePicture(context, backgroundPicture, scale);
		isBackgroundPictureSetted = true;
		isBackgroundDrawed = false;
	}

	/**
	 * A stroke width from setBrushLineSize is lost here because the paints are rebuilt, so set it
	 * after the color.
	 */
	public void setBrushColor(int color) {

		// The paints are rebuilt first, so the color set next is kept.
		initializePaints();
		paint.setColor(color);
		paintLine.setColor(color);
	}

	/**
	 * Multiplied by scale, unlike setRadius, which stores radius as given.
	 */
	public void setBrushLineSize(float radius) {
		paintLine.setStrokeWidth(scale * radius);
	}

	public void setBrushSize(float radius) {
		this.radius = scale * radius;
	}

	/**
	 * dotWidth is stored unscaled. Touch and previous coordinates go to -999, taking the pointer
	 * off-screen.
	 */
	public void setDots(Point[] dots, int[][] colors, float dotWidth) {
		this.dots = dots;
		this.dotColors = colors;
		this.dotWidth = dotWidth;

		x = -999;
		y = -999;
		previousX = -999;
		previousY = -999;

	}

	int backgroundColor = Color.TRANSPARENT;

	public void setFollowTraceOrder(boolean followTraceOrder) {
		this.followTraceOrder = followTraceOrder;
	}

	public void setLapCompletedAction(Runnable[] lapCompletedAction) {
		this.lapCompletedAction = lapCompletedAction;
	}

	public void setLapsCompletedAction(Runnable lapsCompletedAction) {
		this.lapsCompletedAction = lapsCompletedAction;
	}

	/**
	 * Rebuilds the paints so bgPaint picks up the stored background color, then creates the page
	 * that onDraw paints strokes onto.
	 */
	public void setPermanent() {
		initializePaints();
		page = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.ARGB_8888);
		permanentCanvas = new Canvas(page);
		// Fills the page with the background color, as refreshPage does.
		permanentCanvas.drawPaint(bgPaint);
		isPermanentDrawing = true;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setSectorCompletedAction(Runnable sectorCompletedAction) {
		this.sectorCompletedAction = sectorCompletedAction;
	}

	public void setTracePicture(int tracePicture) {

		if (this.tracePicture != null) {
			this.tracePicture.recycle();
			System.gc();
		}

		this.tracePicture = scalePicture(context, tracePicture, scale);
		isTracePictureSetted = true;
		isTracePictureDrawed = false;
	}

	/**
	 * Scaled by scaleWidth and scaleHeight like the other pictures.
	 */
	public void setPointerPicture(int pointerPicture) {
		this.pointerPicture = scalePicture(context, pointerPicture, scale);
	}

	/**
	 * Two rows of five, all DOT_COLOR; passed to setDots by setTraceSource and on sector changes.
	 */
	int[][] dotColorsSource = new int[][] {
			new int[] { DOT_COLOR, DOT_COLOR, DOT_COLOR, DOT_COLOR, DOT_COLOR },
			new int[] { DOT_COLOR, DOT_COLOR, DOT_COLOR, DOT_COLOR, DOT_COLOR } };

	/**
	 * Creates new paint objects, so colors or stroke widths set on earlier ones are lost. Both
	 * chalk paints tile the chalk brush bitmap and blur by 5 times scale.
	 */
	private void initializePaints() {

		// bgPaint
		bgPaint = new Paint();
		bgPaint.setColor(backgroundColor);

		// paint
		paint = new Paint();
		paint.setStrokeWidth(dotWidth);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setShader(new BitmapShader(chalkShader, Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT));
		paint.setMaskFilter(new BlurMaskFilter(5 * scale,
				BlurMaskFilter.Blur.NORMAL));

		// line
		paintLine = new Paint();
		paintLine.setAntiAlias(true);
		paintLine.setDither(true);
		paintLine.setStrokeWidth(dotWidth * scale);

		paintLine.setShader(new BitmapShader(chalkShader,
				Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		paintLine.setMaskFilter(new BlurMaskFilter(5 * scale,
				BlurMaskFilter.Blur.NORMAL));

		// dot paint
		dotPaint = new Paint();
		// Replaced by getDotColor for each dot before drawing.
		dotPaint.setColor(Color.RED);
		dotPaint.setStrokeWidth(dotWidth);

		dotPaint.setAntiAlias(true);
		dotPaint.setDither(true);
	}

}
