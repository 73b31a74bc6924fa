/*
 * Resolves cache and storage directories for the app, preferring the package's cache folder on
 * mounted external storage and falling back to the internal cache dir from the Context.
 * getDiskCacheDir is the root that getSubDir, getAttachmentDir and getVolleyDir build on, and the
 * audio and image paths nest under the attachment path. clearCaches removes the attachment and
 * volley trees through deletePath and deleteRecursively. Every call checks storage state again, so
 * results can differ between calls.
 */
package com.velnero.xl.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public final class CacheDirUtils {
	private static final String uilImagesDirName = "uil-images";

	private CacheDirUtils() {
	}

	/**
	 * Returns the external app cache dir when storage is mounted and that dir exists or can be
	 * created; otherwise, including when getAppCacheDir returns null after a failed create, it
	 * returns the internal cache dir.
	 */
	public static File getDiskCacheDir(Context ctxt) {
		File cacheDir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = getAppCacheDir(ctxt);
		}
		if (cacheDir == null) {
			cacheDir = ctxt.getCacheDir();
		}
		return cacheDir;
	}

	public static String getExternalStoragePath(Context ctxt) {
		String sdcardPath = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdcardPath;
	}

	public static File getImageLoaderCacheDir(Context ctxt) {
		return getSubDir(ctxt, uilImagesDirName);
	}

	/**
	 * Only the last level is created with mkdir, which is enough because the base already exists;
	 * if the subdir is missing and cannot be made, the base dir itself is returned, so callers may
	 * end up writing into the cache root.
	 */
	public static File getSubDir(Context ctxt, String subdirName) {
		File base = getDiskCacheDir(ctxt);
		File dir = new File(base, subdirName);
		if (!dir.exists() && !dir.mkdir()) {
			return base;
		}
		return dir;
	}

	/**
	 * Unlike getSubDir this is rooted at the top of external storage and uses mkdirs; on unmounted
	 * storage or a failed create it falls back to the internal cache root, not to a subdir of it.
	 */
	public static File getExternalSubDir(Context ctxt, String subdirName) {
		File dir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dir = new File(Environment.getExternalStorageDirectory(), subdirName);
		}
		if (dir == null || !dir.exists() && !dir.mkdirs()) {
			dir = ctxt.getCacheDir();
		}
		return dir;
	}

	/**
	 * Builds the package cache path under external storage by hand. The .nomedia marker is written
	 * only when the dir is created here, and a failure to write it is ignored; returning null
	 * tells the caller to fall back.
	 */
	private static File getAppCacheDir(Context ctxt) {
		File sdcard = Environment.getExternalStorageDirectory();
		File android = new File(sdcard, "Android");
		File data = new File(android, "data");
		File packageDir = new File(data, ctxt.getPackageName());
		File cacheDir = new File(packageDir, "cache");
		if (!cacheDir.exists()) {
			if (!cacheDir.mkdirs()) {// 创建失败
				cacheDir = null;
			} else {// 在系统图库中隐藏缓冲
				try {
					new File(cacheDir, ".nomedia").createNewFile();
				} catch (IOException e) {
				}
			}
		}
		return cacheDir;
	}

	public static String getAttachmentDir(Context ctxt) {
		// Built from getDiskCacheDir, so it falls back to the internal cache dir when external
		// storage is unavailable.
		return getDiskCacheDir(ctxt) + File.separator + "attachment";
	}

	public static String getVolleyDir(Context ctxt) {
		return getDiskCacheDir(ctxt) + File.separator + "volley";
	}

	public static String getAudioDir(Context ctxt) {
		return getAttachmentDir(ctxt) + File.separator + "audio";
	}

	public static String getImageDir(Context ctxt) {
		return getAttachmentDir(ctxt) + File.separator + "image";
	}

	/**
	 * Creates the audio directory chain before returning, but the file itself is not created.
	 */
	public static File getAudioFile(Context context, String filename) {
		File f = new File(getAudioDir(context), filename);
		File parent = f.getParentFile();
		if (!parent.exists()) {
			parent.mkdirs();
		}
		return f;
	}

	/**
	 * 删除所有缓冲文件
	 */
	public static boolean clearCaches(Context ctxt) {
		// Both deletes run only while external storage is mounted, and the method reports true
		// either way.
		deletePath(getAttachmentDir(ctxt));
		deletePath(getVolleyDir(ctxt));
		return true;
	}

	/**
	 * Depth first: a file is deleted directly, while a directory has its children removed before
	 * its own delete, since a non-empty directory cannot be deleted.
	 */
	public static void deleteRecursively(File f) {
		if (f != null && f.exists()) {
			if (f.isFile()) {
				f.delete();
			}
			if (f.isDirectory()) {
				File[] children = f.listFiles();
				for (int i = 0; i < children.length; i++) {
					deleteRecursively(children[i]);
				}
			}
			f.delete();
		}
	}

	/**
	 * 删除某路径下的所有文件
	 */
	private static boolean deletePath(String dirPath) {
		// True only when the path is non-empty, storage is mounted and the walk ran, whatever the
		// individual deletes returned; with unmounted storage nothing is deleted, even for a path
		// in the internal cache.
		boolean succ = false;
		if (!TextUtils.isEmpty(dirPath)) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				deleteRecursively(new File(dirPath));
				succ = true;
			}
		}
		return succ;
	}
}
