package com.renritia.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.telrelor.tools.Stack;

/**
 * Queue-linear flood fill: each seed pixel taken from the stack is widened into the run of
 * matching pixels on its row, the run is painted, and the rows above and below it give the next
 * seeds. A pixel matches when each of its red, green and blue values lies within the flexibility
 * of the target colour. The fill works on the given bitmap in place.
 */
public class FloodFillQLAlgorithm {

	private Bitmap bitmap;
	private int targetColor;
	private int newColor;
	private int flexibility = 0;

	private int width;
	private int[] pixels;
	/**
	 * Marks pixels that were painted or taken as a seed, so the fill also ends when the new colour
	 * lies within the flexibility of the target colour.
	 */
	private boolean[] checked;

	public FloodFillQLAlgorithm(Bitmap bitmap, int targetColor, int newColor) {
		this.bitmap = bitmap;
		this.targetColor = targetColor;
		this.newColor = newColor;
	}

	public void setFlexibility(int flexibility) {
		this.flexibility = flexibility;
	}

	/**
	 * The x and y must lie inside the bitmap; the start index is y * width + x, so (3, 2) in a
	 * bitmap 10 wide is 23.
	 */
	public Bitmap floodFill(int x, int y) {
		width = bitmap.getWidth();
		int height = bitmap.getHeight();
		pixels = new int[width * height];
		checked = new boolean[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		// Stack never writes its slot 0, and every pixel is pushed at most once.
		Stack seeds = new Stack(pixels.length + 1);
		int start = y * width + x;
		if (isFillable(start)) {
			checked[start] = true;
			seeds.push(start);
		}

		while (seeds.hasQueue()) {
			int seed = seeds.pop();
			// Subtracting the column gives the row's first index: seed 25 in width 10 gives 20.
			// Left and right stay within this row, so a run never runs on into the next row.
			int rowStart = seed - seed % width;

			int left = seed;
			while (left > rowStart && isFillable(left - 1)) {
				left--;
			}
			int right = seed;
			while (right < rowStart + width - 1 && isFillable(right + 1)) {
				right++;
			}

			// Only the first pixel of each matching stretch above and below becomes a seed.
			boolean above = false;
			boolean below = false;
			for (int i = left; i <= right; i++) {
				pixels[i] = newColor;
				checked[i] = true;
				// The top row has no row above, and the bottom row has none below.
				if (i - width >= 0) {
					boolean fillable = isFillable(i - width);
					if (fillable && !above) {
						checked[i - width] = true;
						seeds.push(i - width);
					}
					// A pixel that does not match ends the stretch, so the next matching pixel
					// gets its own seed.
					above = fillable;
				}
				if (i + width < pixels.length) {
					boolean fillable = isFillable(i + width);
					if (fillable && !below) {
						checked[i + width] = true;
						seeds.push(i + width);
					}
					below = fillable;
				}
			}
		}

		// The pixels go back into the bitmap that was passed in, so it must be mutable or
		// setPixels throws.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	private boolean isFillable(int index) {
		// A checked pixel counts as not fillable, so no pixel is pushed twice.
		if (checked[index]) {
			return false;
		}
		int color = pixels[index];
		// With flexibility 0 only the exact red, green and blue match. Alpha is not compared.
		return Math.abs(Color.red(color) - Color.red(targetColor)) <= flexibility
				&& Math.abs(Color.green(color) - Color.green(targetColor)) <= flexibility
				&& Math.abs(Color.blue(color) - Color.blue(targetColor)) <= flexibility;
	}
}
