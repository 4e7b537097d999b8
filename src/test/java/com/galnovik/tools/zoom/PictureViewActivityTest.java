/*
 * Drives the full-screen picture viewer the way the circle's picture grid opens it, with three
 * attachment URLs and position 1. open() settles up to 50 times until the selected picture has a
 * drawable, since the image loader downloads through the stub and decodes on its own threads.
 * Gestures are MotionEvents dispatched to the gallery with the main looper advanced by hand so
 * timed gestures and animations run; redDot() reads which indicator dot is red, to check that the
 * indicator follows the gallery. The save tests check the files written under the app's folder and
 * the no-card toast.
 */
package com.galnovik.tools.zoom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Native graphics makes bitmaps decode and matrices compute for real, which the scale and
 * translation checks rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureViewActivityTest extends StubTest {
	PictureViewActivity activity;
	PicGallery gallery;
	CircleIndicator indicator;

	@Before
	public void open() {
		// as the circle's picture grid opens it: every attachment of the post, the one tapped
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 1; i <= 3; i++) {
			// The URLs differ only in aid, which is what tells the saved file names apart.
			urls.add("http://www.carclub.example/secondary.php?func=attachment&aid=" + i);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureViewActivity.class);
		intent.putExtra("position", 1);
		intent.putStringArrayListExtra("url_al", urls);
		activity = Robolectric.buildActivity(PictureViewActivity.class, intent).setup().get();
		gallery = (PicGallery) activity.findViewById(R.id.pic_gallery);
		indicator = (CircleIndicator) activity.findViewById(R.id.indicator);
		// the image loader decodes on its own threads after the download
		for (int i = 0; i < 50 && ((ImageView) gallery.getSelectedView()).getDrawable() == null; i++) {
			settle();
		}
	}

	@Test
	public void viewPictures() {
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(1, redDot());
		ScalebleImageView picture = (ScalebleImageView) gallery.getSelectedView();
		// fitted to the screen's width, centred
		assertEquals(gallery.getWidth(), picture.getScale() * picture.getImageWidth(), 1);
		assertEquals(picture.getMiniZoom(), picture.getScale(), 0.001);

		// A double tap zooms to the maximum; a second one returns to the minimum.
		doubleTap();
		assertEquals(picture.getMaxZoom(), picture.getScale(), 0.001);
		doubleTap();
		assertEquals(picture.getMiniZoom(), picture.getScale(), 0.001);

		// A swipe leftward from 90% to 10% of the width moves to picture 2; two rightward swipes
		// go back to picture 0.
		swipe(0.9f, 0.1f);
		assertEquals(2, gallery.getSelectedItemPosition());
		assertEquals(2, redDot());
		swipe(0.1f, 0.9f);
		swipe(0.1f, 0.9f);
		assertEquals(0, gallery.getSelectedItemPosition());
		assertEquals(0, redDot());

		activity.findViewById(R.id.picture_relative_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void zoomedPictureSpringsBackToTheEdges() {
		ScalebleImageView picture = (ScalebleImageView) gallery.getSelectedView();
		// zoomTo clamps: twice the maximum gives the maximum, and 0 gives the minimum.
		picture.zoomTo(picture.getMaxZoom() * 2);
		assertEquals(picture.getMaxZoom(), picture.getScale(), 0.001);
		picture.zoomTo(0);
		assertEquals(picture.getMiniZoom(), picture.getScale(), 0.001);

		picture.zoomTo(picture.getMaxZoom());
		// dragged right until a gap opens at the left edge, then released
		float[] v = new float[9];
		// Index 2 of the matrix values is the x translation, so v[2] is where the image's left
		// edge sits.
		picture.getImageMatrix().getValues(v);
		// Moves the left edge 50 px right of the view's left, opening a 50 px gap.
		picture.postTranslate(-v[2] + 50, 0);
		long t = SystemClock.uptimeMillis();
		// Releasing starts the spring-back: after 100 ms the gap is partly closed, after 300 ms
		// more it is gone within 0.5 px.
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		picture.getImageMatrix().getValues(v);
		assertTrue(v[2] > 0 && v[2] < 50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		picture.getImageMatrix().getValues(v);
		assertEquals(0, v[2], 0.5);
	}

	@Test
	public void savePictures() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.findViewById(R.id.picture_relative_save).performClick();
		// The toast shows at once; the files are written off the main thread.
		assertEquals("正在保存图片，请稍后...", ShadowToast.getTextOfLatestToast());
		// into the folder the screen names, under the app's own folder
		File dir = new File(Environment.getExternalStorageDirectory(),
				"Android/data/" + activity.getPackageName() + "/hcb/hcb_photo");
		// Polls up to 100 × 100 ms for all three files.
		for (int i = 0; i < 100 && (dir.list() == null || dir.list().length < 3); i++) {
			Thread.sleep(100);
		}
		settle();
		// all of them, one file each
		String[] names = dir.list();
		Arrays.sort(names);
		// A name is hcb_ plus the URL's file and query with punctuation replaced by underscores,
		// then .jpg: secondary.php?func=attachment&aid=1 becomes
		// hcb_secondary_php_func_attachment_aid_1.jpg.
		assertArrayEquals(new String[] { "hcb_secondary_php_func_attachment_aid_1.jpg",
				"hcb_secondary_php_func_attachment_aid_2.jpg", "hcb_secondary_php_func_attachment_aid_3.jpg" }, names);
		byte[] jpeg = Files.readAllBytes(new File(dir, names[0]).toPath());
		// A JPEG file starts with the bytes FF D8.
		assertEquals(0xFF, jpeg[0] & 0xFF);
		assertEquals(0xD8, jpeg[1] & 0xFF);
	}

	@Test
	public void saveWithoutStorage() {
		// Unmounted storage is refused with the no-SD-card toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		activity.findViewById(R.id.picture_relative_save).performClick();
		settle();
		assertEquals("未找到SD卡", ShadowToast.getTextOfLatestToast());
	}

	int redDot() {
		int red = -1;
		for (int i = 0; i < indicator.getChildCount(); i++) {
			int res = shadowOf(((ImageView) indicator.getChildAt(i)).getDrawable()).getCreatedFromResId();
			if (res == R.drawable.content_red_point) {
				// At most one dot may be red; every other dot must be the white one.
				assertEquals(-1, red);
				red = i;
			} else {
				assertEquals(R.drawable.content_white_point, res);
			}
		}
		// One dot for each of the three URLs.
		assertEquals(3, indicator.getChildCount());
		return red;
	}

	void doubleTap() {
		long t = SystemClock.uptimeMillis();
		// Two taps at the centre, 150 ms apart; the 1 s idle lets the gesture's timeouts and the
		// zoom finish.
		float x = gallery.getWidth() / 2f, y = gallery.getHeight() / 2f;
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A finger across the screen, from and to a share of its width. */
	void swipe(float from, float to) {
		long t = SystemClock.uptimeMillis();
		float w = gallery.getWidth(), y = gallery.getHeight() / 2f;
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * from, y, 0));
		for (int i = 1; i <= 4; i++) {
			// Four evenly spaced moves; from 0.9 to 0.1 they land at 0.7, 0.5, 0.3 and 0.1 of the
			// width.
			float x = w * (from + (to - from) * i / 4);
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w * to, y, 0));
		// the gallery's slide re-posts itself at once while it moves: let time pass by steps
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// 200 steps of 10 ms, 2 s in all; running at most ten tasks per step stops the
		// self-posting slide from holding the clock still.
		for (int ms = 0; ms < 2000; ms += 10) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			for (int i = 0; i < 10 && !looper.isIdle(); i++) {
				looper.runOneTask();
			}
		}
	}
}
