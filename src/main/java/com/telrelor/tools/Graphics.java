package com.telrelor.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers that scale points and pictures by a factor and round each size up.
 */
public class Graphics {
	
	/**
	 * Finds the scaling factor of device dependent on the size difference of device
	 * width to the width between used dpi width
	 * @param baseDimension
	 * @param deviceDimension
	 */
	public static float getScaleFactor(float baseDimension,int deviceDimension)
	{
		// Returns device / base: device 1080 against base 720 gives 1.5.
		return (deviceDimension * 100) / baseDimension / 100;
	}
	
	/**
	 * A 10 x 7 size at 1.5 gives 15 x 11, because 10.5 rounds up to 11.
	 */
	public static Point scale (Point size,float scale) {
		// Rounding up keeps a nonzero size from scaling to 0.
		return new Point((int) Math.ceil(size.x * scale), (int) Math.ceil(size.y * scale));
	}
	
	public static Bitmap scalePicture(Context context, int picId, float scale)
	{
		Resources res = context.getResources();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode reads only the dimensions without allocating pixels; the full decode
		// follows.
		opts.inJustDecodeBounds = true;

		// get images initial dimensions
		Bitmap pic = BitmapFactory.decodeResource(res, picId, opts);
		
		// These sizes come from the bounds-only decode. Width 101 at 0.75 gives 75.75, which
		// rounds up to 76.
		int width = opts.outWidth;
		int height = opts.outHeight;

		// scaled factors of pictures initial dimensions
		int newWidth = (int) Math.ceil(width * scale);
		int newHeight = (int) Math.ceil(height * scale);

		// setting pic new dimensions
		pic = BitmapFactory.decodeResource(res, picId);
		// createScaledBitmap returns a new bitmap of exactly newWidth x newHeight.
		pic = Bitmap.createScaledBitmap(pic, newWidth, newHeight, false);
		
		return pic;
	}

	public static Bitmap scalePicture(Bitmap picture, float scale)
	{
		// With filter false there is no smoothing, so outlines keep hard edges.
		return Bitmap.createScaledBitmap(picture, (int) Math.ceil(picture.getWidth() * scale),
				(int) Math.ceil(picture.getHeight() * scale), false);
	}

	/**
	 * Loads a picture from the app's assets folder, e.g. "eye1.png"; null when it cannot be read.
	 */
	public static Drawable getImageAsset(Context context, String fileName)
	{
		try {
			InputStream stream = context.getAssets().open(fileName);
			Drawable picture = Drawable.createFromStream(stream, fileName);
			stream.close();
			return picture;
		} catch (IOException e) {
			// Any IOException, such as a missing file, gives null.
			return null;
		}
	}

	public static Drawable scaleDrawable(Context context, String fileName, float scale)
	{
		// The asset must exist and decode to a bitmap for this cast and getBitmap to work.
		Bitmap picture = ((BitmapDrawable) getImageAsset(context, fileName)).getBitmap();
		// The resources give the new drawable the display density.
		return new BitmapDrawable(context.getResources(), scalePicture(picture, scale));
	}
		
}
