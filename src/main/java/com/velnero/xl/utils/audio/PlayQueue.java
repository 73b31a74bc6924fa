package com.velnero.xl.utils.audio;

import android.net.Uri;

import com.velnero.xl.domain.Catalog;
import com.velnero.xl.utils.AudioFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * The play queue: the list being played, the current position in it, where the list came from
 * and the play mode (0 list loop, 1 random, 2 single loop).
 */
public class PlayQueue {
	private ArrayList<Catalog> playList = new ArrayList<Catalog>();
	private int position = -1;
	private int playMode;
	/**
	 * Id of the album or catalogue the list came from; 0 for a single track.
	 */
	private int playSource;
	private String playSourceTitle;
	private final Random random = new Random();
	/**
	 * The track getCurrentUri last chose a uri for, and that uri.
	 */
	private Catalog uriCatalog;
	private Uri currentUri;

	PlayQueue() {
	}

	/**
	 * Replaces the queue; returns true when the current track changes.
	 */
	public boolean setPlayList(int source, String title, ArrayList<Catalog> list, int position) {
		Catalog before = getCurrentCatalog();
		playSource = source;
		playSourceTitle = title;
		playList = new ArrayList<Catalog>(list);
		this.position = position;
		return !isSame(before, getCurrentCatalog());
	}

	/**
	 * Moves to the catalog when the queue holds it, else makes it a queue of its own; returns
	 * true when the current track changes.
	 */
	public boolean setPlayingCatalog(Catalog catalog) {
		Catalog before = getCurrentCatalog();
		int index = -1;
		for (int i = 0; i < playList.size(); i++) {
			if (playList.get(i).getId() == catalog.getId()) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			position = index;
		} else {
			playList = new ArrayList<Catalog>();
			playList.add(catalog);
			position = 0;
			playSource = 0;
			playSourceTitle = null;
		}
		return !isSame(before, getCurrentCatalog());
	}

	private static boolean isSame(Catalog a, Catalog b) {
		return a != null && b != null && a.getId() == b.getId();
	}

	public Catalog getCurrentCatalog() {
		if (position < 0 || position >= playList.size()) {
			return null;
		}
		return playList.get(position);
	}

	/**
	 * The downloaded file when there is one, else the audio URL; null without a current track.
	 * Chosen once per current track: the service and the screens compare it with the uri being
	 * played, so a download that ends while the track plays must not change it.
	 */
	public Uri getCurrentUri() {
		Catalog catalog = getCurrentCatalog();
		if (catalog == null || catalog.getActionUrl() == null) {
			return null;
		}
		if (catalog != uriCatalog) {
			uriCatalog = catalog;
			File file = AudioFileUtils.getLocalFile(catalog.getActionUrl());
			currentUri = file != null && file.exists() ? Uri.fromFile(file) : Uri.parse(catalog.getActionUrl());
		}
		return currentUri;
	}

	public void moveToNext() {
		int size = playList.size();
		if (size == 0) {
			return;
		}
		if (playMode == 1) {
			position = random.nextInt(size);
		} else if (playMode == 0) {
			position = (position + 1) % size;
		}
	}

	public void moveToPrevious() {
		int size = playList.size();
		if (size == 0) {
			return;
		}
		if (playMode == 1) {
			position = random.nextInt(size);
		} else if (playMode == 0) {
			position = (position - 1 + size) % size;
		}
	}

	public void next() {
		moveToNext();
	}

	public void previous() {
		moveToPrevious();
	}

	/**
	 * Cycles list loop, random, single loop.
	 */
	public void switchPlayMode() {
		playMode = (playMode + 1) % 3;
	}

	public int getPlayMode() {
		return playMode;
	}

	public ArrayList<Catalog> getPlayList() {
		return playList;
	}

	public int getPlaySource() {
		return playSource;
	}

	public String getPlaySourceTitle() {
		return playSourceTitle;
	}
}
