/*
 * Renders a view into a bitmap and writes it as a JPEG into the Download folder on external
 * storage, returning an ImageSaveResult. Any failure, including unmounted storage, leaves the
 * result at its defaults: Success false and an empty filename.
 */
package com.cyvizo.liverpooljersey.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.cyvizo.liverpooljersey.objects.ImageSaveResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageHelper {

	/**
	 * Computed once, when the class loads.
	 */
	private static String SAVE_PATH = Environment.getExternalStorageDirectory().toString() + "/Download/";
	
	public static ImageSaveResult saveImage(View v, int w, int h) {
		ImageSaveResult r = new ImageSaveResult();
		
		try {
			if (isExternalStorageWritable()) {
				Bitmap b = loadBitmapFromScrollView(v, w, h);
				
				// Format the current time for the filename
				SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss.SSS", Locale.UK);
				String dateTime = s.format(new Date());
				
				String filename = SAVE_PATH + "liverpool_jersey_" + dateTime + ".jpg";
				File imageFile = new File(filename);

				OutputStream fout = new BufferedOutputStream(new FileOutputStream(imageFile));
				try {
					// Quality is 90 of 100; the finally block closes the file even if compression
					// throws.
					b.compress(Bitmap.CompressFormat.JPEG, 90, fout);

					fout.flush();
				} finally {
					fout.close();
				}
				
				// Update result
				r.Success = true;
				r.Filename = filename;

			}
		} catch (Exception e) {
			Log.e("ImageHelper", "Could not save the jersey image", e);
		}
		
		return r;
	}
	
	private static Bitmap loadBitmapFromScrollView(View v, int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Lays the view out at the full content size before drawing, so the canvas gets
		// everything, not only the on-screen part.
		v.layout(0, 0, w, h);
		v.draw(canvas);
		
		return bitmap;
	}
	
	private static boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		
		if (Environment.MEDIA_MOUNTED.equals(state))
			return true;

		return false;
	}
}
