/*
 * Exercises the profile screen: setting a user name once, and uploading an avatar through the
 * gallery-then-crop flow. The upload test renders the avatar view into a bitmap after each crop
 * and compares its centre pixel with the colour that was cropped. It also checks that the upload's
 * log lines leave the password out and that no thread is still running MyInfoActivity code
 * afterwards. open builds the activity and settles so its profile fetch has answered before any
 * assertion.
 */
package com.galnovik.hcb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.hcb.myInfo.MyInfoActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MyInfoActivityTest extends StubTest {

	private MyInfoActivity open() {
		MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		settle();
		return a;
	}

	@Test
	public void setsAUserNameOnce() throws Exception {
		login("2");
		MyInfoActivity a = open();
		EditText name = (EditText) a.findViewById(R.id.my_info_edittext);
		// A name with a space is refused on the screen with a toast, before any request is sent.
		name.setText("小 李");
		a.findViewById(R.id.my_info_bt_tijiao).performClick();
		assertEquals("请不要输入空格", toast());

		name.setText("小李");
		a.findViewById(R.id.my_info_bt_tijiao).performClick();
		settle();
		assertEquals("用户名修改成功！", toast());
		assertTrue(a.isFinishing());
		assertTrue(VIPInfoManager.getInstance().getIsHaveUname());
		assertEquals("小李", server.find("users", "id", "2").getString("username"));

		// A second screen reads the saved name back. The field is filled and not focusable, and
		// the submit button is gone, so a name can be set only once.
		MyInfoActivity again = open();
		assertEquals("小李", ((EditText) again.findViewById(R.id.my_info_edittext)).getText().toString());
		assertEquals(View.GONE, again.findViewById(R.id.my_info_bt_tijiao).getVisibility());
		assertFalse(again.findViewById(R.id.my_info_edittext).isFocusable());
	}

	/** Draws the avatar as the screen does and reads its middle pixel. */
	private static int center(MyInfoActivity a) {
		View image = a.findViewById(R.id.user_image);
		// The extra pixel keeps the bitmap at least 1×1, since createBitmap rejects a zero width
		// or height when the view has no size yet.
		Bitmap screen = Bitmap.createBitmap(image.getWidth() + 1, image.getHeight() + 1, Bitmap.Config.ARGB_8888);
		image.draw(new Canvas(screen));
		// For a 220×220 view this reads pixel (110, 110).
		return screen.getPixel(image.getWidth() / 2, image.getHeight() / 2);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void uploadsTwoAvatarsInARowAndDrawsAfterEach() throws Exception {
		// a password with characters that mean something in a query
		server.find("users", "id", "1").put("password", "ab+12&cd");
		// Logging in after the password change means the session carries the password with + and
		// &.
		login("1");
		MyInfoActivity a = open();
		// the stored avatar shows first, as it does long before a user has picked a picture
		for (int i = 0; i < 250 && ImageLoader.getInstance().getLoadingUriForView((ImageView) a.findViewById(R.id.user_image)) != null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Two different opaque colours, so the second pass can only match if the second upload
		// replaced the first on screen.
		for (int color : new int[] { 0xFF3366CC, 0xFFCC6633 }) {
			// Tapping the avatar shows a dialog whose positive button starts the gallery pick.
			a.findViewById(R.id.user_image).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog_positive).performClick();
			Intent pick = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

			// the host's gallery and crop apps answer
			shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/images/media/7")));
			center(a); // the screen draws again on the way back from the gallery
			// The gallery result is what makes the activity start the crop intent.
			Intent crop = shadowOf(a).getNextStartedActivity();
			assertEquals("com.android.camera.action.CROP", crop.getAction());
			// The crop answer carries its bitmap in the "data" extra, a 220×220 square filled with
			// the pass's colour.
			Bitmap cropped = Bitmap.createBitmap(220, 220, Bitmap.Config.ARGB_8888);
			cropped.eraseColor(color);
			shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
			settle();

			assertEquals("头像上传成功!", toast());
			// An exact match proves the newly uploaded bitmap is the one drawn, not the earlier
			// avatar.
			assertEquals(color, center(a));
		}
		assertTrue(((TextView) a.findViewById(R.id.tv_cache)).getText().toString().startsWith("温馨提示"));
		assertTrue(server.find("users", "id", "1").has("avatar"));
		// the upload's log lines leave the password out
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Only a message that names setavatar and also contains password= fails, and the
			// message itself is the failure text.
			assertFalse(item.msg, item.msg.contains("setavatar") && item.msg.contains("password="));
		}
		// the upload threads end once their work is done
		for (int i = 0; i < 50 && uploading(); i++) {
			Thread.sleep(20);
		}
		assertFalse(uploading());
	}

	/**
	 * Counts any stack frame whose class name starts with MyInfoActivity's name. That prefix also
	 * matches its nested and anonymous classes, so upload work on any thread keeps this true.
	 */
	private static boolean uploading() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().startsWith(MyInfoActivity.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}
}
