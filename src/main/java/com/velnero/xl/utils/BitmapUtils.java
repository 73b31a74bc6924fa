package com.velnero.xl.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

public final class BitmapUtils {
	private BitmapUtils() {
	}

	/**
	 * Scales the bitmap by scale, then box-blurs it with the given radius (in pixels of the scaled
	 * bitmap). Returns a new bitmap; the source is left as it is.
	 */
	public static Bitmap blur(Bitmap src, float scale, int radius) {
		int w = Math.max(1, Math.round(src.getWidth() * scale));
		int h = Math.max(1, Math.round(src.getHeight() * scale));
		Bitmap bitmap = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		// One horizontal and one vertical pass of a moving-average box filter.
		boxPass(pix, tmp, w, h, radius, 1, w);
		boxPass(tmp, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each line of len pixels (step apart) over a window of 2*radius+1; lines start
	 * lineStep apart.
	 */
	private static void boxPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
		int div = radius * 2 + 1;
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[base + clamp(i, len) * step];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				out[base + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
				int pOut = in[base + clamp(i - radius, len) * step];
				int pIn = in[base + clamp(i + radius + 1, len) * step];
				a += (pIn >>> 24) - (pOut >>> 24);
				r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
				g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
				b += (pIn & 0xff) - (pOut & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}

	/**
	 * Centre square of the bitmap, with the shorter side as its edge.
	 */
	public static Bitmap cropToSquare(Bitmap src) {
		int size = Math.min(src.getWidth(), src.getHeight());
		return Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
	}

	/**
	 * Decodes the file with the largest power-of-two sample size that keeps it at least
	 * reqWidth x reqHeight. Returns null when the file cannot be decoded.
	 */
	public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
				sample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Draws the bitmap into a width x height bitmap the way an ImageView with that scale type
	 * would (FIT_XY stretches, CENTER_CROP fills and cuts, the others fit inside).
	 */
	public static Bitmap scaleToType(Bitmap src, int width, int height, ImageView.ScaleType scaleType) {
		if (width <= 0 || height <= 0) {
			return src;
		}
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Matrix matrix = new Matrix();
		RectF from = new RectF(0, 0, src.getWidth(), src.getHeight());
		RectF to = new RectF(0, 0, width, height);
		if (scaleType == ImageView.ScaleType.FIT_XY) {
			matrix.setRectToRect(from, to, Matrix.ScaleToFit.FILL);
		} else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
			float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
			matrix.setScale(scale, scale);
			matrix.postTranslate((width - src.getWidth() * scale) / 2, (height - src.getHeight() * scale) / 2);
		} else {
			matrix.setRectToRect(from, to, Matrix.ScaleToFit.CENTER);
		}
		new Canvas(out).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}
}
