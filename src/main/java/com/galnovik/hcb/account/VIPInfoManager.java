/*
 * Keeps the login session and the last GPS fix in one private preferences file, read afresh on
 * each call. A single instance is created lazily under a lock. It reads the file through
 * HcbAPP.getInstance(), so it needs the application to be created first. Each write is committed
 * at once.
 */
package com.galnovik.hcb.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnovik.hcb.HcbAPP;

/**
 * The logged-in user, kept in SharedPreferences so the session lasts across starts. Strings read
 * "" when unset, never null; logged in means a non-empty user id.
 */
public class VIPInfoManager {
	private static final String PREFS = "vipinfo";
	private static VIPInfoManager instance;

	public static synchronized VIPInfoManager getInstance() {
		if (instance == null)
			instance = new VIPInfoManager();
		return instance;
	}

	private SharedPreferences prefs() {
		return HcbAPP.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private String get(String key) {
		// The "" default is what keeps every string getter non-null.
		return prefs().getString(key, "");
	}

	private void put(String key, String value) {
		// Null is stored as "", matching the getters' default.
		prefs().edit().putString(key, value == null ? "" : value).commit();
	}

	/** Stores the session the backend answered a login or registration with. */
	public void SetInfo(String username, String userid, String password, String photo) {
		// All four values go into one commit, so they are written together.
		prefs().edit().putString("username", username == null ? "" : username)
				.putString("userid", userid == null ? "" : userid)
				.putString("password", password == null ? "" : password)
				.putString("photo", photo == null ? "" : photo).commit();
	}

	public boolean IsLogin() {
		// Example: after SetInfo with a null userid the stored id is "", so this returns false.
		return !getUserid().equals("");
	}

	/** Forgets the user; the last GPS fix stays. */
	public void Logout() {
		// The GPS keys, gpslo and gpsla, are not removed.
		prefs().edit().remove("username").remove("userid").remove("password").remove("photo")
				.remove("newusername").remove("ishaveuname").commit();
	}

	public String getUserid() {
		return get("userid");
	}

	public String getPassword() {
		return get("password");
	}

	public void setPhoto(String photo) {
		put("photo", photo);
	}

	/** Whether the user has set a user name (the ask bar and circle need one). */
	public boolean getIsHaveUname() {
		return prefs().getBoolean("ishaveuname", false);
	}

	public void setIsHaveUname(boolean isHave) {
		prefs().edit().putBoolean("ishaveuname", isHave).commit();
	}

	public String getNewUsername() {
		return get("newusername");
	}

	public void setNewUsername(String name) {
		put("newusername", name);
	}

	/** Longitude of the last fix, 0 when none. */
	public double getGpslo() {
		// Preferences have no double type, so the value is kept as the long with the same bits. An
		// unset key gives bits 0, which reads back as 0.0.
		return Double.longBitsToDouble(prefs().getLong("gpslo", 0));
	}

	/** Latitude of the last fix, 0 when none. */
	public double getGpsla() {
		return Double.longBitsToDouble(prefs().getLong("gpsla", 0));
	}

	/** Called by LocationClientService with each fix. */
	public void setGps(double longitude, double latitude) {
		// doubleToLongBits and longBitsToDouble give back exactly the value stored.
		prefs().edit().putLong("gpslo", Double.doubleToLongBits(longitude))
				.putLong("gpsla", Double.doubleToLongBits(latitude)).commit();
	}
}
