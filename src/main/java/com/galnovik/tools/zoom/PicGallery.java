/*
 * A Gallery whose pages are ScalebleImageView instances, with pinch zoom, double-tap zoom, panning
 * of an enlarged image and page tracking added. onScroll decides on each move whether to pan the
 * image inside the selected view or let the Gallery scroll, and it records a pending page key for
 * long swipes. onTouchEvent first feeds the gesture detector. On ACTION_UP it replays that key and
 * animates a gap at an image edge back to the screen edge. Position changes are found by comparing
 * against currentposition and are pushed to an optional CircleIndicator.
 */
package com.galnovik.tools.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.WindowManager;
import android.widget.Gallery;

public class PicGallery extends Gallery {
	CircleIndicator mCircleIndicator;

	public void SetCircleIndicator(CircleIndicator circleIndicator) {
		mCircleIndicator = circleIndicator;
	}

	private void OnPositionChanged(int oldposition, int newposition) {
		if (mCircleIndicator != null) {
			mCircleIndicator.setCurrentItem(newposition);
		}
	}

	/**
	 * A double tap toggles zoom: an image above its minimum zoom goes back to the minimum,
	 * otherwise it goes to the maximum.
	 */
	private class DoubleTopScaleGesture extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			View view = getSelectedView();
			if (view instanceof ScalebleImageView) {
				ScalebleImageView imageView = (ScalebleImageView) view;
				if (imageView.getScale() > imageView.getMiniZoom())
					imageView.zoomTo(imageView.getMiniZoom());
				else {
					imageView.zoomTo(imageView.getMaxZoom());
				}
			}
			return true;
		}
	}

	/**
	 * Posted from onScroll at 100, 300 and 1000 ms to catch selection changes that happen while
	 * the Gallery is still settling after the last scroll event.
	 */
	private Runnable checkPositionChangeRunnable = new Runnable() {
		@Override
		public void run() {
			checkPositionChanged();
		}
	};

	private void checkPositionChanged() {
		final int oldPosition = currentposition;
		currentposition = getCurrentPosition();
		if (oldPosition != currentposition) {
			OnPositionChanged(oldPosition, currentposition);
		}
	}

	private ScalebleImageView imageView;
	private GestureDetector gestureScanner;
	int screenWidth;
	int screenHeight;
	/**
	 * Starts at -1, so the first check that finds a selected view reports a change.
	 */
	private int currentposition = KEY_INVALID;
	/**
	 * Scratch buffer reused by onScroll for the image matrix values.
	 */
	float[] v = new float[9];
	/**
	 * Pending DPAD key code set by onScroll and consumed and reset on ACTION_UP.
	 */
	int kEvent = KEY_INVALID;
	public static final int KEY_INVALID = -1;

	/**
	 * Returns -1 when no view is selected, so losing the selection also counts as a change.
	 */
	private int getCurrentPosition() {
		View v = getSelectedView();
		if (v == null) {
			return KEY_INVALID;
		} else {
			return getSelectedItemPosition();
		}
	}

	public PicGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Init();
	}

	public PicGallery(Context context) {
		super(context);
		Init();

	}

	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();

	}

	@ViewDebug.CapturedViewProperty
	public int getSelectedItemPosition() {
		return super.getSelectedItemPosition();
	}

	private void Init() {
		this.setVerticalFadingEdgeEnabled(false);
		this.setHorizontalFadingEdgeEnabled(false);
		this.setDetector(new GestureDetector(this.getContext(),
				new DoubleTopScaleGesture()));
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// Initial bounds from the display; onSizeChanged replaces them with the view's own size.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		this.setOnTouchListener(new OnTouchListener() {

			float baseValue;

			float originalScale;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View view = getSelectedView();
				if (view instanceof ScalebleImageView) {
					imageView = (ScalebleImageView) view;
					// Resetting baseValue to 0 makes the first two-finger move record the starting
					// distance instead of scaling.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						baseValue = 0;
						originalScale = imageView.getScale();
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						// pinch zoom: scale by the change in distance between two fingers
						if (event.getPointerCount() == 2) {
							float x = event.getX(0) - event.getX(1);
							float y = event.getY(0) - event.getY(1);
							float value = (float) Math.sqrt(x * x + y * y);
							if (baseValue == 0) {
								baseValue = value;
							} else {
								// Example: fingers 200 px apart on the first move and 300 px later
								// give a scale of 1.5, so the zoom becomes originalScale * 1.5;
								// getX(1) + x equals getX(0), so the zoom centres on the first
								// pointer.
								float scale = value / baseValue;
								imageView.zoomTo(originalScale * scale, event
										.getX(1) + x, event.getY(1) + y);

							}
						}
					}
				}
				// Returning false lets the event continue to onTouchEvent and the Gallery's own
				// handling.
				return false;
			}
		});
	}
	
	 @Override
     protected void onSizeChanged(int w, int h, int oldw, int oldh) {
             super.onSizeChanged(w, h, oldw, oldh);
             screenWidth = w;
             screenHeight = h;
     }

	public void setDetector(GestureDetector dectector) {
		this.gestureScanner = dectector;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// Checks at once, then drops pending checks and schedules fresh ones, so the follow-up
		// checks count from the latest scroll event.
		checkPositionChanged();
		removeCallbacks(checkPositionChangeRunnable);
		postDelayed(checkPositionChangeRunnable, 100);
		postDelayed(checkPositionChangeRunnable, 300);
		postDelayed(checkPositionChangeRunnable, 1000);

		Log.d("test", "onscroll");
		View view = this.getSelectedView();
		if (view instanceof ScalebleImageView) {
			float xdistance = calXdistance(e1, e2);
			// Example: a width of 1080 gives 270, so a horizontal swipe of 300 px sets kEvent.
			float min_distance = screenWidth / 4.0F;
			// a long enough swipe switches the page on ACTION_UP
			if (isScrollingLeft(e1, e2) && xdistance > min_distance) {
				// isScrollingLeft is true when the finger moved right (e2.x > e1.x), which here
				// maps to DPAD_LEFT.
				kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
			}

			else if (!isScrollingLeft(e1, e2) && xdistance > min_distance) {
				kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
			}
			imageView = (ScalebleImageView) view;
			Matrix m = imageView.getImageMatrix();
			m.getValues(v);
			float width = imageView.getScale() * imageView.getImageWidth();
			float height = imageView.getScale() * imageView.getImageHeight();
			// Only an image larger than the view in either dimension is panned; a smaller one
			// always lets the Gallery scroll.
			if (((int) width > screenWidth) || ((int) height > screenHeight)) {
				float left = v[Matrix.MTRANS_X];

				float right = left + width;
				Rect r = new Rect();
				imageView.getGlobalVisibleRect(r);
				// distanceX > 0 is the finger moving left. The Gallery scrolls if the page's
				// visible rect does not start at x = 0 or if the image's right edge is already
				// inside the screen. Otherwise the image moves with the finger.
				if (distanceX > 0) {
					if (r.left > 0 || right < screenWidth) {
						super.onScroll(e1, e2, distanceX, distanceY);
					}

					else {
						imageView.postTranslate(-distanceX, -distanceY);
					}
				} else if (distanceX < 0) {
					// The image pans right only while the page reaches the right screen edge and
					// the image's left edge is at or past the left screen edge. At distanceX == 0,
					// neither the image nor the Gallery moves.
					if (r.right >= screenWidth && left <= 0) {
						imageView.postTranslate(-distanceX, -distanceY);
					}

					else {
						super.onScroll(e1, e2, distanceX, distanceY);
					}
				}
			} else {
				super.onScroll(e1, e2, distanceX, distanceY);
			}
		} else {
			super.onScroll(e1, e2, distanceX, distanceY);
		}
		return false;
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	private float calXdistance(MotionEvent e1, MotionEvent e2) {
		return Math.abs(e2.getX() - e1.getX());
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returning without calling super keeps the Gallery from fling-scrolling; page changes
		// come from the DPAD key replayed on ACTION_UP instead.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so double taps are recognised alongside normal
		// Gallery handling.
		if (gestureScanner != null) {
			gestureScanner.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE:
			break;

		case MotionEvent.ACTION_UP:
			View view = this.getSelectedView();
			if (view instanceof ScalebleImageView) {
				checkPositionChanged();
				
				// Replays the long swipe as a key press and then clears it, so the next gesture
				// starts with no pending page change.
				if (kEvent != KEY_INVALID) {
					this.onKeyDown(kEvent, null);
					kEvent = KEY_INVALID;

				}

				imageView = (ScalebleImageView) view;
				float width = imageView.getScale() * imageView.getImageWidth();
				float height = imageView.getScale() * imageView.getImageHeight();
				if (((int) width > screenWidth)
						|| ((int) height > screenHeight)) {
					float left, right;
					float[] v = new float[9];
					Matrix m = imageView.getImageMatrix();
					m.getValues(v);
					float top = v[Matrix.MTRANS_Y];
					float bottom = top + height;
					// Example: with height 2000, screenHeight 1800 and top -400, bottom is 1600,
					// so the image moves down by 200 over 200 ms to close the gap at the bottom.
					if (top < 0 && bottom < screenHeight) {
						imageView.postTranslateDur(screenHeight - bottom, 200);
					}
					if (top > 0 && bottom > screenHeight) {
						imageView.postTranslateDur(-top, 200);
					}
					// Same snapping horizontally: a gap on the right shifts the image right, and a
					// gap on the left shifts it left by -left.
					left = v[Matrix.MTRANS_X];
					right = left + width;
					if (left < 0 && right < screenWidth) {
						imageView.postTranslateXDur(screenWidth - right, 200);
					}
					if (left > 0 && right > screenWidth) {
						imageView.postTranslateXDur(-left, 200);
					}

				}

			}

		}
		// super still receives every event, so the Gallery's own tap and selection handling runs.
		return super.onTouchEvent(event);
	}
}
