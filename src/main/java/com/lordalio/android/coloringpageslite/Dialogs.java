/*
 * Builds three dialogs: one to pick the eraser size, one to pick the brush size for a
 * MainGamePanel, and one that saves the panel's page to external storage. The erase and brush
 * dialogs draw their size previews as circles on one shared 50x50 bitmap through one reused canvas
 * and paint, so each preview starts from whatever the last one drew. brushSize is also shared and
 * keeps the last slider value after a dialog closes. The dialog field holds only the most recently
 * opened dialog, and every button listener dismisses that one.
 */
package com.lordalio.android.coloringpageslite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import net.mitazo.particles.MainGamePanel;

public class Dialogs {
	Context context;
	private int drawSelection;
	private Dialog dialog;
	private ImageView dialogSelectedItem;
	private int iconSelection;
	private int colorSelection;
	int brushSize;
	/**
	 * Preview bitmap with its circles centered at (25, 25), so any radius above 25 runs past the
	 * bitmap's edges and is clipped.
	 */
	Bitmap circle;
	Paint mPaint;
	Canvas canvas;
	private int[] samples_images = { R.drawable.img_42, R.drawable.img_31,
			R.drawable.img_8 };

	/**
	 * Mode values stored through setDrawSelection, and openBrushDialog's switch handles only
	 * COLOR.
	 */
	static final int COLOR = 1;
	static final int ICON = 2;
	static final int ERASE = 3;
	static final int GLOW_DRAW = 4;

	public int getBrushSize() {
		return brushSize;
	}

	public void setBrushSize(int brushSize) {
		this.brushSize = brushSize;
	}

	Dialogs(Context c) {
		this.context = c;
		// A default radius of 23 gives a 46-pixel circle, which fits inside the 50-pixel preview.
		brushSize = 23;
		circle = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas = new Canvas(circle);
		colorSelection = 1;
		drawSelection = COLOR;
	}

	public void setColorSelection(int i) {
		colorSelection = i;
	}

	public int getIconSelection() {
		return iconSelection;
	}

	public void setIconSelection(int iconSelection) {
		this.iconSelection = iconSelection;
	}

	/**
	 * Parameter d is the layout resource for the dialog. The eraser preview is drawn in white over
	 * the canvas's existing contents without clearing it first.
	 */
	public void openEraseDialog(final int d, final int drawSelection) {
		dialog = new Dialog(context, R.style.Transparent);
		dialog.setContentView(d);
		final Button okButton = (Button) dialog.findViewById(R.id.ok);
		dialogSelectedItem = (ImageView) dialog.findViewById(R.id.imageView1);
		final SeekBar seekbar = (SeekBar) dialog.findViewById(R.id.seekBar1);
		// The progress is set before the listener is attached, so setting it here fires no
		// onProgressChanged.
		seekbar.setProgress(brushSize);
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(25, 25, brushSize, mPaint);
		dialogSelectedItem.setImageBitmap(circle);
		setDrawSelection(drawSelection);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Drawing a smaller circle over a larger one would leave the larger one showing.
				// For example, going from 30 to 20 first fills the preview with gray (73, 73, 73)
				// and then draws the radius-20 circle. A growing circle simply covers the old one.
				if (progress < brushSize) {
					canvas.drawColor(Color.rgb(73, 73, 73));
				}
				brushSize = progress;
				mPaint.setColor(Color.WHITE);
				canvas.drawCircle(25, 25, brushSize, mPaint);
				dialogSelectedItem.setImageBitmap(circle);

			}
		});

		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Reads the brush size and color from the panel and writes every slider change back to the
	 * panel as it happens.
	 */
	public void openBrushDialog(final int d, final int title,
			final int drawSelection, final MainGamePanel panel) {
		dialog = new Dialog(context, R.style.Transparent);
		dialog.setContentView(d);
		dialog.setTitle(title);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), App.FONT);
		dialogSelectedItem = (ImageView) dialog.findViewById(R.id.imageView1);
		final SeekBar seekbar = (SeekBar) dialog.findViewById(R.id.seekBar1);
		final Button okButton = (Button) dialog.findViewById(R.id.button1);
		seekbar.setProgress(panel.getBrushize());
		brushSize = panel.getBrushize();
		okButton.setTypeface(tf);
		mPaint.setColor(panel.getBrushColor());
		// Unlike the erase dialog, this one clears the preview to white before drawing.
		canvas.drawColor(Color.WHITE);
		canvas.drawCircle(25, 25, brushSize, mPaint);
		
		setDrawSelection(drawSelection);
		// Only COLOR puts the preview bitmap into the image view. With any other selection, the
		// view keeps the image set by its layout.
		switch (drawSelection) {
		case COLOR:
			seekbar.setVisibility(View.VISIBLE);
			mPaint.setColor(panel.getBrushColor());
			canvas.drawCircle(25, 25, brushSize, mPaint);
			dialogSelectedItem.setImageBitmap(circle);

			break;
		}
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (progress < brushSize) {
					canvas.drawColor(Color.WHITE);
				}
				brushSize = progress;
				mPaint.setColor(panel.getBrushColor());
				canvas.drawCircle(25, 25, brushSize, mPaint);
				dialogSelectedItem.setImageBitmap(circle);
		
				// The panel is updated on every change, so the new size applies even if the dialog
				// is dismissed with back. No code restores the old size.
				panel.setBrushize(brushSize);
			}
		});

		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * root is the ID of a view in act whose drawing cache is drawn over the panel's page bitmap
	 * before saving.
	 */
	public void openSaveAsDialog(final Activity act, final int root,
			final MainGamePanel panel) {
		Typeface tf = Typeface.createFromAsset(context.getAssets(), App.FONT);
		dialog = new Dialog(context, R.style.Transparent);
		dialog.setContentView(R.layout.file_layout);
		dialog.setTitle("Save As");
		Button save = (Button) dialog.findViewById(R.id.file_layout_save_button);
		Button cancel = (Button) dialog
				.findViewById(R.id.file_layout_cancel);
		TextView text = (TextView) dialog.findViewById(R.id.textView1);
		text.setTypeface(tf);
		save.setTypeface(tf);
		cancel.setTypeface(tf);

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View view = act.findViewById(root);
				view.setDrawingCacheEnabled(true);
				Bitmap page = panel.getPage();
				Bitmap screen = view.getDrawingCache();
				// draw the root view's drawing cache over the page bitmap
				Canvas comboImage = new Canvas(page);
				comboImage.drawBitmap(screen, 0, 0, null);
				EditText editText = (EditText) dialog
						.findViewById(R.id.file_name);
				String fname = editText.getText().toString();
				// An empty name becomes "picture" plus a Math.random double, for example
				// "picture0.42...".
				if (fname.length() == 0) {
					fname = "picture" + Math.random();
				}
				// The file is written directly to the root of external storage.
				String path = Environment.getExternalStorageDirectory()
						+ File.separator + fname + ".jpg";
				File file = new File(path);

				try {
					file.createNewFile();
					FileOutputStream ostream = new FileOutputStream(file);
					page.compress(Bitmap.CompressFormat.PNG, 100, ostream);
					ostream.close();
					// Runs a media scan so the saved file can be seen by gallery apps.
					updateGallery(path);
					Toast.makeText(context,
							context.getString(R.string.saved_picture_message) + path, Toast.LENGTH_LONG)
							.show();
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "Picture not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
					dialog.dismiss();
					ColorPaintActivity.onSaveActive = false;
				}
				// Clears the activity's save flag after both the success path and the failure
				// path. The cancel button clears it too.
				ColorPaintActivity.onSaveActive = false;
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ColorPaintActivity.onSaveActive = false;

			}
		});

		dialog.show();
	}

	public int getDrawSelection() {
		return drawSelection;
	}

	public void setDrawSelection(int drawSelection) {
		this.drawSelection = drawSelection;
	}

	@SuppressLint("NewApi")
	public void updateGallery(String path) {

		// Asks the media scanner to index the one path. The completion callback does nothing.
		MediaScannerConnection.scanFile(
				context,
				new String[] { path },
				null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {

					}
				});

	}

}
