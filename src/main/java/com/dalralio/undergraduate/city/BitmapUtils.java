/*
 * Static bitmap helpers built on BitmapFactory and Canvas: plain and size-limited decoding, JPEG
 * saving, and corner rounding.
 */
package com.dalralio.undergraduate.city;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * Null when the file cannot be decoded.
	 */
	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Decodes the file sampled down by a whole factor, so that its longer side is not much more
	 * than maxPx. Null when the file cannot be decoded.
	 */
	public static Bitmap decodeFile(String path, int maxPx) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longer = Math.max(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		// Example: a 3000x2000 file with maxPx 800 gives 3000 / 800 = 3. An unreadable file
		// reports a size of -1, so the factor falls back to 1 and the second decode returns null.
		// The inner max keeps maxPx 0 from dividing by zero.
		options.inSampleSize = Math.max(1, longer / Math.max(1, maxPx));
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Writes the bitmap as a JPEG to dir/fileName, creating dir. Returns the file, or null when
	 * there is no bitmap or the write fails.
	 */
	public static File saveBitmapToFile(Bitmap bitmap, String dir, String fileName) {
		if (bitmap == null) {
			return null;
		}
		new File(dir).mkdirs();
		File file = new File(dir, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG quality 90 of 100; any alpha channel is dropped in the output.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}

	/**
	 * A copy of the bitmap with its corners rounded to radius pixels.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The opaque rounded rectangle is drawn first as a mask. SRC_IN then keeps bitmap pixels
		// only where the mask is, which leaves the corners transparent in the ARGB_8888 output.
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
