/*
 * Tests of the coloring screen's brush size dialog and its save-as dialog. Saved files are found
 * in external storage and checked by their first four bytes against the PNG signature.
 * ColorPaintActivity.onSaveActive is expected to be true while the save-as dialog is open and
 * false once it closes, whether by save or by cancel.
 */
package com.lordalio.android.coloringpageslite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {

	/**
	 * The first four bytes of every PNG file.
	 */
	static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G'};

	/**
	 * One read of four bytes is enough here, since every file checked is far longer than its
	 * header.
	 */
	static byte[] head(File file) throws Exception {
		byte[] head = new byte[4];
		FileInputStream in = new FileInputStream(file);
		in.read(head);
		in.close();
		return head;
	}

	/**
	 * Clicking save must raise the static flag and show the dialog that ShadowDialog reports as
	 * the latest.
	 */
	static Dialog openSaveAs(ColorPaintActivity activity) {
		ColorPaintActivityTest.click(activity, R.id.save);
		assertTrue(ColorPaintActivity.onSaveActive);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theSeekBarSizesThePreviewAndTheBrushAtOnce() {
		ColorPaintActivity activity = ColorPaintActivityTest.start();
		ColorPaintActivityTest.click(activity, R.id.brushSize);
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar seekBar = dialog.findViewById(R.id.seekBar1);
		// The seek bar opens at 25.
		assertEquals(25, seekBar.getProgress());

		// Moving the bar changes the panel's brush at once, with no confirm step.
		seekBar.setProgress(10);
		assertEquals(10, activity.panel.getBrushize());
		Bitmap preview = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
		// At size 10, the preview's point 9 px above the centre (25, 25) is painted and the one 13
		// px above is not, so the preview follows the size.
		assertEquals(Color.RED, preview.getPixel(25, 25));
		assertEquals(Color.RED, preview.getPixel(25, 16));
		assertEquals(Color.WHITE, preview.getPixel(25, 12));

		dialog.findViewById(R.id.button1).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void saveWritesThePageAsAPngUnderTheGivenName() throws Exception {
		ColorPaintActivity activity = ColorPaintActivityTest.start();
		Dialog dialog = openSaveAs(activity);
		((EditText) dialog.findViewById(R.id.file_name)).setText("mine");
		// The file is expected as mine.jpg in external storage, holding PNG bytes, passed to the
		// media scanner, and announced in a toast that ends with its path.
		dialog.findViewById(R.id.file_layout_save_button).performClick();

		File file = new File(Environment.getExternalStorageDirectory(), "mine.jpg");
		assertArrayEquals(PNG_SIGNATURE, head(file));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
		assertEquals(activity.getString(R.string.saved_picture_message) + file.getPath(), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		assertFalse(ColorPaintActivity.onSaveActive);
	}

	@Test
	public void anEmptyNameSavesUnderAGeneratedPictureName() throws Exception {
		ColorPaintActivity activity = ColorPaintActivityTest.start();
		openSaveAs(activity).findViewById(R.id.file_layout_save_button).performClick();

		// With no name typed, exactly one file whose name starts with "picture" and ends in .jpg
		// must appear.
		File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("picture") && name.endsWith(".jpg"));
		assertEquals(1, saved.length);
		assertArrayEquals(PNG_SIGNATURE, head(saved[0]));
	}

	@Test
	public void cancelClosesWithoutWriting() {
		ColorPaintActivity activity = ColorPaintActivityTest.start();
		Dialog dialog = openSaveAs(activity);
		((EditText) dialog.findViewById(R.id.file_name)).setText("unsaved");
		// Cancel writes no file under the typed name and clears the flag.
		dialog.findViewById(R.id.file_layout_cancel).performClick();

		assertFalse(new File(Environment.getExternalStorageDirectory(), "unsaved.jpg").exists());
		assertFalse(dialog.isShowing());
		assertFalse(ColorPaintActivity.onSaveActive);
	}
}
