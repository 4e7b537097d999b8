/*
 * Downloads one image on the shared thread pool, decodes it into a Bitmap and reports the outcome
 * to an OnImageGetListener along with the caller's privateData. A decoded bitmap goes to the
 * listener first and is then stored in ImageManager's cache under its URL; any failure, including
 * a null decode, reaches the listener as a null bitmap.
 */
package com.galnovik.tools.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galnovik.network.NetSceneBase;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.tools.Log;

import org.apache.http.HttpEntity;

public class ImgGetScene extends NetSceneBase<Bitmap> {
	private static final String TAG = "ImgGetScene";
	OnImageGetListener listener;
	Object privateData;

	public ImgGetScene() {
		super(false);
	}

	/**
	 * Listener, data and URL are stored on the scene before it is submitted, so a second call on
	 * the same instance overwrites them.
	 */
	public void doScene(OnImageGetListener listener, String url,
			Object privateData) {
		this.listener = listener;
		this.privateData = privateData;
		targetUrl = url;
		Log.i(TAG, targetUrl);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected void onFailed(int statusCode) {
		// statusCode is not passed on; the listener only sees a null bitmap.
		if(listener != null){
			listener.OnGetImg(targetUrl, null, privateData);
		}
	}

	/**
	 * A decode error is logged and yields null, which onSuccess reports to the listener as a
	 * failure; the cache keeps nothing.
	 */
	@Override
	protected Bitmap doReceive(HttpEntity httpEntity) {
		Bitmap returnData = null;
		try {
			returnData = BitmapFactory.decodeStream(httpEntity.getContent());
		} catch (Exception e) {
			Log.Exception(TAG, e);
		}
		return returnData;
	}

	@Override
	protected void onSuccess(Bitmap result) {
		if (result != null) {
			if(listener != null){
				listener.OnGetImg(targetUrl, result, privateData);
			}
			ImageManager.getInstance().PutImage(targetUrl, result);
		} else {
			onFailed(200);
		}
	}
}
