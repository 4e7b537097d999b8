/*
 * Application object that starts up shared services and tracks open screens. onCreate publishes
 * the instance for static access and sets the image loader's defaults before any screen runs. It
 * also creates a main-thread handler that download code posts to, and registers lifecycle
 * callbacks that keep the list of live activities. ClearOtherActivity and exit finish everything
 * in that list.
 */
package com.galnovik.hcb;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities so they can be closed together, and sets up the
 * image loader every screen uses.
 */
public class HcbAPP extends Application {
	private static final String TAG = "HcbAPP";
	/**
	 * Set in onCreate; getInstance returns null before the application has been created.
	 */
	private static HcbAPP instance;
	/**
	 * Filled and emptied only by the lifecycle callbacks registered in onCreate.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();
	private Handler handler;

	public static HcbAPP getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Bound to the main looper, so a toast can be shown here whatever thread sends the
		// message.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// what 0: UrlImageDownLoaderService has saved the pictures it was given
				if (msg.what == 0) {
					Toast.makeText(HcbAPP.this, "图片已保存", Toast.LENGTH_SHORT).show();
				}
			}
		};
		// Must run before any ImageLoader call; BaseActivity takes the instance in a field
		// initialiser.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/** The main thread's handler; a finished download run posts a message to it. */
	public Handler getHandler() {
		return handler;
	}

	/** Closes every open activity; one started just before this call stays. */
	public void ClearOtherActivity() {
		// Loops over a copy, so removals made by the destroy callback cannot change the list
		// during the loop.
		for (Activity a : new ArrayList<Activity>(activities)) {
			a.finish();
		}
	}

	/** Leaves the app: every open activity is closed. */
	public void exit() {
		ClearOtherActivity();
	}

	public static void ReportError(String error) {
		// Prefixing "" logs a null error as the text "null".
		Log.e(TAG, "" + error);
	}
}
