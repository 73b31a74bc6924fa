package com.velnero.xl.utils;

import android.graphics.Bitmap;

import com.f.io.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
	private ImageUtils() {
	}

	/**
	 * Writes the bitmap as JPEG at the given quality; returns false when it cannot be written.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
		FileOutputStream out = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			Logger.error(e.getMessage(), e);
			return false;
		} finally {
			CloseUtils.closeQuietly(out);
		}
	}
}
