/*
 * Owns one Matrix holding the image's scale and offset. fitImage resets it when the drawable or
 * the view size changes, zoomTo scales it around a point, and every change ends in postTranslate,
 * which hands it to the view.
 */
package com.galnovik.tools.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先缩放到恰好放进视图并居中（最小缩放），最大可放大到它的3倍。
 * 缩放和平移都记在图片矩阵里，PicGallery 从 getImageMatrix() 读它。
 */
public class ScalebleImageView extends ImageView {
	private Matrix mMatrix = new Matrix();
	private float[] mValues = new float[9];
	private float mMiniZoom = 1f;
	private float mMaxZoom = 3f;

	public ScalebleImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs again after layout, because a drawable set while the width was 0 was skipped; a
		// size change also discards the user's zoom.
		fitImage();
	}

	// 按视图大小算出最小、最大缩放，并把图片放回最小缩放、居中
	private void fitImage() {
		if (getWidth() == 0 || getImageWidth() == 0 || getImageHeight() == 0)
			return;
		// Example: a 1440x1440 image in a 720x1280 view gives min(0.5, 0.889) = 0.5, a maximum of
		// 1.5, and a 720x720 image 280 px from the top.
		mMiniZoom = Math.min(getWidth() / (float) getImageWidth(), getHeight() / (float) getImageHeight());
		mMaxZoom = mMiniZoom * 3;
		mMatrix.reset();
		mMatrix.postScale(mMiniZoom, mMiniZoom);
		center();
	}

	public int getImageWidth() {
		Drawable d = getDrawable();
		return d == null ? 0 : d.getIntrinsicWidth();
	}

	public int getImageHeight() {
		Drawable d = getDrawable();
		return d == null ? 0 : d.getIntrinsicHeight();
	}

	public float getScale() {
		mMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	public float getMiniZoom() {
		return mMiniZoom;
	}

	public float getMaxZoom() {
		return mMaxZoom;
	}

	public void zoomTo(float scale) {
		zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
	}

	/** 以 (centerX, centerY) 为中心缩放到 scale，限制在最小和最大缩放之间。 */
	public void zoomTo(float scale, float centerX, float centerY) {
		if (scale > mMaxZoom)
			scale = mMaxZoom;
		if (scale < mMiniZoom)
			scale = mMiniZoom;
		// This is a ratio because postScale multiplies: from a scale of 0.5, a clamped target of
		// 1.5 gives delta 3.
		float delta = scale / getScale();
		mMatrix.postScale(delta, delta, centerX, centerY);
		center();
	}

	// 图片比视图小的方向上居中
	private void center() {
		mMatrix.getValues(mValues);
		float width = getImageWidth() * mValues[Matrix.MSCALE_X];
		float height = getImageHeight() * mValues[Matrix.MSCALE_Y];
		float dx = 0, dy = 0;
		// Only a dimension where the image fits is centered; a wider or taller one keeps its
		// offset.
		if (width <= getWidth())
			dx = (getWidth() - width) / 2 - mValues[Matrix.MTRANS_X];
		if (height <= getHeight())
			dy = (getHeight() - height) / 2 - mValues[Matrix.MTRANS_Y];
		// Called even with zero offsets, since postTranslate is what applies the matrix to the
		// view.
		postTranslate(dx, dy);
	}

	public void postTranslate(float dx, float dy) {
		mMatrix.postTranslate(dx, dy);
		setImageMatrix(mMatrix);
	}

	/** 在 durationMs 毫秒内竖直平移 dy。 */
	public void postTranslateDur(float dy, float durationMs) {
		animateTranslate(0, dy, durationMs);
	}

	/** 在 durationMs 毫秒内水平平移 dx。 */
	public void postTranslateXDur(float dx, float durationMs) {
		animateTranslate(dx, 0, durationMs);
	}

	private void animateTranslate(final float dx, final float dy, final float durationMs) {
		final long start = SystemClock.uptimeMillis();
		post(new Runnable() {
			float done = 0;

			@Override
			public void run() {
				float t = Math.min(durationMs, SystemClock.uptimeMillis() - start);
				float part = durationMs > 0 ? t / durationMs : 1;
				// Moves only the fraction gained since the last frame, so the steps add up to
				// exactly dx and dy. Over 100 ms, frames at 30, 70 and 100 ms move 0.3, 0.4 and
				// 0.3 of the distance; a duration of 0 moves it all at once.
				postTranslate(dx * (part - done), dy * (part - done));
				done = part;
				if (t < durationMs)
					postDelayed(this, 10);
			}
		});
	}
}
