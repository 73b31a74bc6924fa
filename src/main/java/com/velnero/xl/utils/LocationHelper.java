/*
 * Finds a position in three steps. First, locate scans the enabled providers for the newest last
 * known fix. If there is none, it asks the network provider, or else GPS, for a single fresh fix.
 * The result always passes through deliver, which wraps the coordinates in a GeoLocation. When an
 * address is asked for, deliver hands the work to AddressTask on a worker thread, which posts
 * DeliverRunnable back through the main-thread handler. Instances are built through the
 * package-private constructor, as SingletonLocationHelper does.
 */
package com.velnero.xl.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velnero.xl.domain.GeoLocation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the device's position through Android's LocationManager: the newest known fix, else one
 * fresh fix from the network or GPS provider. Callbacks run on the main thread.
 */
public class LocationHelper {

	public static abstract class LocationCallback {
		public abstract void onLocationReceived(GeoLocation location);

		public void onLocationFailed() {
		}
	}

	final Context context;
	/**
	 * Bound to the main looper, so the result of a background address lookup reaches the callback
	 * on the main thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	LocationHelper(Context context) {
		// Only the application context is kept; SingletonLocationHelper compares against this same
		// object to decide whether to rebuild.
		this.context = context.getApplicationContext();
	}

	public static boolean isLocationEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Checks only whether a provider is switched on, not whether the app holds the location
		// permission.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * Coordinates only.
	 */
	public void requestLocation(LocationCallback callback) {
		locate(callback, false);
	}

	/**
	 * With withAddress the street address is looked up (Geocoder) before the callback.
	 */
	public void locate(LocationCallback callback, boolean withAddress) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location best = null;
			// getProviders(true) lists only enabled providers, and the fix with the largest
			// getTime wins. For example, a GPS fix at time 1000 loses to a network fix at 2000.
			// There is no age limit, so an old fix is still delivered.
			for (String provider : lm.getProviders(true)) {
				Location last = lm.getLastKnownLocation(provider);
				if (last != null && (best == null || last.getTime() > best.getTime())) {
					best = last;
				}
			}
			if (best != null) {
				deliver(best, callback, withAddress);
				return;
			}
			String provider = null;
			// Network is preferred when both providers are on; GPS is used only when network is
			// off.
			if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				provider = LocationManager.NETWORK_PROVIDER;
			} else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				provider = LocationManager.GPS_PROVIDER;
			}
			if (provider == null) {
				callback.onLocationFailed();
				return;
			}
			// The callback now waits for the listener, which runs on the main looper and fires at
			// most once. It waits until a fix arrives or the provider is disabled.
			lm.requestSingleUpdate(provider, new SingleFixListener(this, callback, withAddress), Looper.getMainLooper());
		} catch (SecurityException e) {
			Logger.error(e.getMessage(), e);
			callback.onLocationFailed();
		}
	}

	/**
	 * Called from locate on the caller's thread and from SingleFixListener on the main thread.
	 * Without an address, the callback runs on that same thread.
	 */
	final void deliver(Location location, LocationCallback callback, boolean withAddress) {
		GeoLocation geo = new GeoLocation();
		geo.setLatitude(location.getLatitude());
		geo.setLongitude(location.getLongitude());
		if (withAddress) {
			// Geocoder blocks on the network, so the lookup runs on its own thread.
			new Thread(new AddressTask(this, geo, callback)).start();
		} else {
			callback.onLocationReceived(geo);
		}
	}

	static class SingleFixListener implements LocationListener {
		final LocationHelper helper;
		final LocationCallback callback;
		final boolean withAddress;

		SingleFixListener(LocationHelper helper, LocationCallback callback, boolean withAddress) {
			this.helper = helper;
			this.callback = callback;
			this.withAddress = withAddress;
		}

		@Override
		public void onLocationChanged(Location location) {
			helper.deliver(location, callback, withAddress);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
			((LocationManager) helper.context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
			callback.onLocationFailed();
		}
	}

	static class AddressTask implements Runnable {
		final LocationHelper helper;
		final GeoLocation geo;
		final LocationCallback callback;

		AddressTask(LocationHelper helper, GeoLocation geo, LocationCallback callback) {
			this.helper = helper;
			this.geo = geo;
			this.callback = callback;
		}

		@Override
		public void run() {
			try {
				// Asks for at most one address; an IOException here means the lookup failed, and
				// the coordinates go out unchanged.
				List<Address> list = new Geocoder(helper.context, Locale.getDefault()).getFromLocation(geo.getLatitude(), geo.getLongitude(), 1);
				if (list != null && !list.isEmpty()) {
					Address a = list.get(0);
					StringBuilder sb = new StringBuilder();
					// Address lines are joined with no separator. When getMaxAddressLineIndex is
					// -1 the loop does not run, and the address becomes an empty string.
					for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
						sb.append(a.getAddressLine(i));
					}
					geo.setAddress(sb.toString());
				}
			} catch (IOException e) {
				Logger.error(e.getMessage(), e);
			}
			// Without an address the coordinates are still delivered.
			helper.handler.post(new DeliverRunnable(callback, geo));
		}
	}

	/**
	 * Carries the finished GeoLocation from the worker thread to the main-thread handler.
	 */
	static class DeliverRunnable implements Runnable {
		final LocationCallback callback;
		final GeoLocation geo;

		DeliverRunnable(LocationCallback callback, GeoLocation geo) {
			this.callback = callback;
			this.geo = geo;
		}

		@Override
		public void run() {
			callback.onLocationReceived(geo);
		}
	}
}
