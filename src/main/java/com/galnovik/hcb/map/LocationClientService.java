/*
 * Keeps one process-wide listener on every enabled location provider. start() registers it once,
 * first replaying each provider's last known fix, and stop() unregisters it. Each fix goes
 * straight to VIPInfoManager. destroy() also clears the singleton, so the next getInstance builds
 * a new one.
 */
package com.galnovik.hcb.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.galnovik.hcb.HcbAPP;
import com.galnovik.hcb.account.VIPInfoManager;

/**
 * Location updates from Android's LocationManager; each fix is stored as the session's
 * longitude/latitude (VIPInfoManager), which the distance columns read. start() may throw when
 * the location permission is missing.
 */
public class LocationClientService implements LocationListener {
	private static LocationClientService instance;
	private boolean started = false;

	public static synchronized LocationClientService getInstance() {
		if (instance == null)
			instance = new LocationClientService();
		return instance;
	}

	private LocationManager manager() {
		return (LocationManager) HcbAPP.getInstance().getSystemService(Context.LOCATION_SERVICE);
	}

	public synchronized void start() {
		// The started flag keeps repeated start calls from registering the listener twice.
		if (started)
			return;
		LocationManager lm = manager();
		// getProviders(true) lists only enabled providers, so one turned on later is not picked up
		// until start runs again after stop.
		for (String provider : lm.getProviders(true)) {
			Location last = lm.getLastKnownLocation(provider);
			if (last != null)
				onLocationChanged(last);
			// Asks for updates no more often than every 60000 ms and only after a 100 m move,
			// delivered on the main looper.
			lm.requestLocationUpdates(provider, 60000, 100, this, Looper.getMainLooper());
		}
		started = true;
	}

	public synchronized void stop() {
		manager().removeUpdates(this);
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Stops the updates and drops the service. */
	public void destroy() {
		stop();
		// This is the class lock that the static synchronized getInstance holds, so clearing
		// instance cannot interleave with creating it.
		synchronized (LocationClientService.class) {
			instance = null;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		VIPInfoManager.getInstance().setGps(location.getLongitude(), location.getLatitude());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
