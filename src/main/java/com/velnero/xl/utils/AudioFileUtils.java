package com.velnero.xl.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.f.digest.DigestUtils;
import com.f.io.CloseUtils;
import com.j256.ormlite.dao.Dao;
import com.velnero.xl.MyApplication_;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.DownloadItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Audio downloads into the audio cache folder, one at a time. A finished download gets its row
 * in the DownloadItem table; the catalog's extraInt1 follows the state (1 queued, 2 downloading,
 * 3 downloaded, 0 after a failure or cancel).
 */
public class AudioFileUtils {
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Queued or running downloads by catalog id, shared by every instance.
	 */
	private static final ConcurrentHashMap<Integer, DownloadTask> tasks = new ConcurrentHashMap<Integer, DownloadTask>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	final Context context;

	AudioFileUtils(Context context) {
		this.context = context;
	}

	private static String fileName(String url) {
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		int dot = name.lastIndexOf('.');
		String ext = dot > name.lastIndexOf('/') ? name.substring(dot) : "";
		return DigestUtils.md5(url) + ext;
	}

	/**
	 * Where the audio of url is kept; null for a blank url.
	 */
	public static File getLocalFile(String url) {
		if (DigestUtils.isBlank(url)) {
			return null;
		}
		return new File(CacheDirUtils.getAudioDir(MyApplication_.getInstance()), fileName(url));
	}

	/**
	 * Same file as getLocalFile, with its folder created so it can be written.
	 */
	public static File getDownloadFile(String url) {
		return CacheDirUtils.getAudioFile(MyApplication_.getInstance(), fileName(url));
	}

	public static boolean isDownloaded(String url) {
		File file = getLocalFile(url);
		return file != null && file.exists();
	}

	/**
	 * Queues every catalog that is neither downloaded nor queued. Off Wi-Fi the mobile data
	 * prompt comes first, as at the other download buttons.
	 */
	public void addToDownloads(ArrayList<Catalog> catalogs) {
		if (context instanceof Activity && !UiUtils.checkMobileDataPrompt((Activity) context)) {
			return;
		}
		for (Catalog catalog : catalogs) {
			if (!isDownloaded(catalog.getActionUrl()) && !tasks.containsKey(catalog.getId())) {
				download(catalog);
			}
		}
	}

	public void startDownload(Catalog catalog) {
		download(catalog);
	}

	public void download(Catalog catalog) {
		if (DigestUtils.isBlank(catalog.getActionUrl()) || tasks.containsKey(catalog.getId())) {
			return;
		}
		catalog.setExtraInt1(1);
		DownloadTask task = new DownloadTask(context.getApplicationContext(), catalog);
		tasks.put(catalog.getId(), task);
		executor.execute(task);
	}

	public void cancelDownload(int catalogId) {
		DownloadTask task = tasks.remove(catalogId);
		if (task != null) {
			task.cancelled = true;
		}
	}

	static class DownloadTask implements Runnable {
		final Context context;
		final Catalog catalog;
		volatile boolean cancelled;

		DownloadTask(Context context, Catalog catalog) {
			this.context = context;
			this.catalog = catalog;
		}

		@Override
		public void run() {
			if (cancelled) {
				setState(0, 0);
				return;
			}
			setState(2, 0);
			String url = catalog.getActionUrl();
			File target = getDownloadFile(url);
			File part = new File(target.getPath() + ".part");
			boolean done = false;
			InputStream in = null;
			FileOutputStream out = null;
			try {
				URLConnection connection = new URL(url).openConnection();
				long length = connection.getContentLength();
				in = connection.getInputStream();
				out = new FileOutputStream(part);
				byte[] buffer = new byte[8192];
				int n;
				long total = 0;
				int percent = 0;
				while (!cancelled && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					total += n;
					// Song cards fill their progress ring from these steps.
					if (length > 0 && (int) (total * 100 / length) > percent) {
						percent = (int) (total * 100 / length);
						setState(2, percent);
					}
				}
				out.close();
				done = !cancelled && part.renameTo(target);
				if (done) {
					saveRow();
				}
			} catch (Exception e) {
				Logger.error(e.getMessage(), e);
			} finally {
				CloseUtils.closeQuietly(in);
				CloseUtils.closeQuietly(out);
				part.delete();
				tasks.remove(catalog.getId(), this);
			}
			setState(done ? 3 : 0, done ? 100 : 0);
		}

		private void saveRow() throws Exception {
			// A DownloadItem is a Catalog with its own table; the parcel copies every field.
			Parcel parcel = Parcel.obtain();
			catalog.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			DownloadItem item = DownloadItem.CREATOR.createFromParcel(parcel);
			parcel.recycle();
			item.setExtraInt1(3);
			Dao<DownloadItem, Integer> dao = DatabaseHelper.getInstance(context).getDao(DownloadItem.class);
			dao.createOrUpdate(item);
		}

		private void setState(int state, int percent) {
			mainHandler.post(new StateRunnable(catalog, state, percent));
		}
	}

	static class StateRunnable implements Runnable {
		final Catalog catalog;
		final int state;
		final int percent;

		StateRunnable(Catalog catalog, int state, int percent) {
			this.catalog = catalog;
			this.state = state;
			this.percent = percent;
		}

		@Override
		public void run() {
			catalog.setExtraInt1(state);
			// Song cards (MusicItemCardView) follow this: catalogId is the song id, then the state
			// and the downloaded percent.
			de.greenrobot.event.EventBus.getDefault().post(new com.velnero.xl.model.DownloadProgressEvent(catalog.getId(), state, percent));
		}
	}
}
