/*
 * Tests for Circle_publish_Activity in its post and reply modes. camera() taps the camera button,
 * catches the IMAGE_CAPTURE intent, moves a generated picture file to the EXTRA_OUTPUT path it
 * names, and returns RESULT_OK or RESULT_CANCELED. The album flow fills
 * ShowPublishActivityTest.Media's paths, registers that provider, runs PhotoMainActivity on the
 * intent the screen started, and feeds its result back. submit() taps publish and settles while
 * the progress dialog shows, and cell() lays out the grid before reading a picture. Native
 * graphics mode makes the picture files decode into real drawables, so a null drawable means an
 * empty cell.
 */
package com.galnovik.hcb.circle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galnovik.hcb.sendimage.ShowPublishActivityTest.photo;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnovik.hcb.circle_publish.Circle_publish_Activity;
import com.galnovik.hcb.circle_publish.photo.PhotoMainActivity;
import com.galnovik.hcb.discuss.tzviewpager.DiscussViewpagerActivity;
import com.galnovik.hcb.sendimage.ShowPublishActivityTest.Media;
import com.galnovik.hcbvip.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;

/**
 * Publishing a post with photos from the camera and the album, and a reply with photos. The camera
 * is the host's app: the test writes the shot where the screen asked for it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CirclePublishTest extends SocialTest {
	Circle_publish_Activity activity;
	GridView grid;

	/**
	 * Sets grid as well, so every helper below needs open to have run first.
	 */
	void open(Intent intent) {
		activity = Robolectric.buildActivity(Circle_publish_Activity.class, intent).setup().get();
		grid = (GridView) activity.findViewById(R.id.circle_publish_grid);
	}

	/** The camera app: it writes the shot to EXTRA_OUTPUT, or is cancelled. */
	void camera(boolean shoot) throws Exception {
		activity.findViewById(R.id.take_layout).performClick();
		ShadowActivity.IntentForResult cam = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", cam.intent.getAction());
		// The screen must pass an output Uri in the capture intent; its path is used directly as
		// the file the shot goes to.
		Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (shoot) {
			String shot = photo("shot.png");
			// The result of renameTo is not checked; if the move fails, the screen finds no file
			// at the path.
			new File(shot).renameTo(new File(out.getPath()));
		}
		// The data intent is null because the shot is handed over through the file, not the
		// result.
		shadowOf(activity).receiveResult(cam.intent, shoot ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
	}

	/** Taps publish and waits while the progress shows. */
	void submit(String text) {
		((EditText) activity.findViewById(R.id.edit_content)).setText(text);
		activity.findViewById(R.id.circle_publish_gou).performClick();
		// At most 100 rounds, ending early once the activity is finishing or no progress dialog is
		// showing; without the bound a dialog that never closes would hang the test.
		for (int i = 0; i < 100 && !activity.isFinishing() && ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing(); i++) {
			settle();
		}
	}

	/** The image a grid cell shows, after the grid has laid out its rows. */
	Drawable cell(int i) {
		// Grid children exist only after a measure and layout; 480 pixels wide and an UNSPECIFIED
		// height lay out every row, so getChildAt(i) matches adapter position i.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
		grid.layout(0, 0, 480, grid.getMeasuredHeight());
		return ((ImageView) grid.getChildAt(i).findViewById(R.id.show_publish_camera)).getDrawable();
	}

	static byte[] fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// readAllBytes reads the whole response into memory before the stream is closed.
		byte[] b = in.readAllBytes();
		in.close();
		return b;
	}

	@Test
	public void publishAPostWithUpToSixPhotos() throws Exception {
		login("1");
		open(new Intent(RuntimeEnvironment.getApplication(), Circle_publish_Activity.class).putExtra("publish", "circle"));
		assertEquals("发表动态", ((android.widget.TextView) activity.findViewById(R.id.topbar_title)).getText().toString());
		// An empty text is refused before anything is uploaded.
		submit("");
		assertEquals("内容不能为空！", toast());

		// A cancelled camera adds nothing to the grid; a shot adds one picture.
		camera(false);
		assertEquals(0, grid.getAdapter().getCount());
		camera(true);
		assertEquals(1, grid.getAdapter().getCount());

		// the album: five of the device's six pictures, the sixth is one too many
		Media.paths = new String[6];
		for (int i = 0; i < 6; i++) {
			Media.paths[i] = photo("p" + i + ".png");
		}
		Robolectric.buildContentProvider(Media.class).create("media");
		activity.findViewById(R.id.openimage_layout).performClick();
		ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		// IMAGECOUNT is the number already chosen (1, the shot), so with a limit of 6 the album
		// takes at most 5 more.
		assertEquals(1, album.intent.getIntExtra("IMAGECOUNT", -1));
		PhotoMainActivity photos = Robolectric.buildActivity(PhotoMainActivity.class, album.intent).setup().get();
		GridView photoGrid = (GridView) photos.findViewById(R.id.photo_grid);
		assertEquals(6, photoGrid.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			// Tapping all six pictures chooses five; the sixth is refused with a toast.
			photoGrid.performItemClick(null, i, i);
		}
		assertEquals("最多上传6张", toast());
		photos.findViewById(R.id.photo_ok).performClick();
		// The album returns 5 paths; fed back to the screen, they bring the grid to 1 + 5 = 6.
		assertEquals(5, shadowOf(photos).getResultIntent().getStringArrayListExtra("AL_PATH").size());
		shadowOf(activity).receiveResult(album.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
		assertEquals(6, grid.getAdapter().getCount());

		// At 6 pictures the camera button only shows a toast and starts nothing.
		activity.findViewById(R.id.take_layout).performClick();
		assertEquals("最多上传6张", toast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		// Feeding the same 5 paths again is refused as a whole: the grid stays at 6.
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
		assertEquals("图片数量限定6张！", toast());
		assertEquals(6, grid.getAdapter().getCount());
		// tapping a photo offers to drop it
		grid.performItemClick(null, 0, 0);
		tapDialog("确定");
		assertEquals(5, grid.getAdapter().getCount());

		// On success the screen finishes with result code 2 and "isSuccess", the same pair
		// CircleActivityTest feeds back to the feed.
		submit("周末洗车");
		assertTrue(activity.isFinishing());
		assertEquals(2, shadowOf(activity).getResultCode());
		assertEquals("isSuccess", shadowOf(activity).getResultIntent().getStringExtra("isSuccess"));
		JSONArray posts = server.list("posts");
		JSONObject post = posts.getJSONObject(posts.length() - 1);
		assertEquals("1 周末洗车", post.get("uid") + " " + post.get("message"));
		assertEquals(5, post.getJSONArray("pics").length());
		// each picture is kept as sent and served back by its id
		String id = post.getJSONArray("pics").getString(0);
		byte[] kept = Base64.getDecoder().decode(server.find("uploads", "id", id).getString("data"));
		assertEquals("PNG", new String(kept, 1, 3));
		// The thumbnail address for that id returns exactly the stored bytes.
		assertArrayEquals(kept, fetch("http://www.carclub.example/secondary.php?func=attachment&thumb=1&aid=" + id));
	}

	@Test
	public void aFailedUploadOrPostCanBeTriedAgain() throws Exception {
		login("1");
		open(new Intent(RuntimeEnvironment.getApplication(), Circle_publish_Activity.class).putExtra("publish", "circle"));
		camera(true);
		camera(true);
		// A non-null drawable in cell 1 shows that the second shot's file was decoded.
		assertNotNull(cell(1));
		// With the network off, the first upload fails; the toast shows and the progress dialog is
		// closed so the user can try again.
		offline();
		submit("周末洗车");
		assertEquals("图片上传失败", toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Requests go to the server again from here on.
		server.useAsProxy();
		// the backend refuses a text of spaces; a photo dropped before the next try is not posted
		submit("  ");
		assertEquals("发布失败，请重试！", toast());
		// Dropping one of the two pictures before the retry leaves a post with a single picture.
		grid.performItemClick(null, 0, 0);
		tapDialog("确定");
		submit("周末洗车");
		assertTrue(activity.isFinishing());
		assertEquals(1, server.find("posts", "message", "周末洗车").getJSONArray("pics").length());
	}

	@Test
	public void aPictureWithoutAFileLeavesItsCellEmpty() throws Exception {
		// Runs without a login; picking pictures does not need one.
		open(new Intent(RuntimeEnvironment.getApplication(), Circle_publish_Activity.class).putExtra("publish", "circle"));
		camera(true);
		// the album has no pictures, so the system picker is offered; its picture has no file path
		Media.paths = new String[0];
		Robolectric.buildContentProvider(Media.class).create("media");
		activity.findViewById(R.id.openimage_layout).performClick();
		ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		PhotoMainActivity photos = Robolectric.buildActivity(PhotoMainActivity.class, album.intent).setup().get();
		shadowOf(activity).receiveResult(album.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
		tapDialog("确定");
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		// The picked content Uri has no file path, so cell 0 shows the shot and cell 1 stays
		// empty.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		assertNotNull(cell(0));
		assertNull(cell(1));
		// dropping the photo puts the picture without a file in its cell
		grid.performItemClick(null, 0, 0);
		tapDialog("确定");
		assertEquals(1, grid.getAdapter().getCount());
		assertNull(cell(0));
	}

	@Test
	public void replyWithPhotosAndSwipeThem() throws Exception {
		login("1");
		// In "discuss" mode the screen replies to the item named by KEY_ID, KEY_DISTYPE and
		// KEY_FLAG; its title reads 回复 and the who-can-see row is hidden.
		open(new Intent(RuntimeEnvironment.getApplication(), Circle_publish_Activity.class).putExtra("publish", "discuss")
				.putExtra("KEY_ID", "1").putExtra("KEY_DISTYPE", "1").putExtra("KEY_FLAG", 0));
		assertEquals("回复", ((android.widget.TextView) activity.findViewById(R.id.topbar_title)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.linear_whocansee).getVisibility());
		camera(true);
		camera(true);
		submit("现场照片");
		// A reply finishes with code 2 and "discuss_Success"; the server records it as kind "club"
		// on target 1 by user 1, with both picture ids.
		assertEquals(2, shadowOf(activity).getResultCode());
		assertEquals("discuss_Success", shadowOf(activity).getResultIntent().getStringExtra("isSuccess"));
		JSONObject reply = server.find("discussions", "content", "现场照片");
		assertEquals("club 1 1", reply.get("kind") + " " + reply.get("target") + " " + reply.get("uid"));
		JSONArray pics = reply.getJSONArray("pics");
		assertEquals(2, pics.length());

		// the host shows them one page each
		ArrayList<String> ss = new ArrayList<String>();
		ss.add(pics.getString(0));
		ss.add(pics.getString(1));
		// DiscussViewpagerActivity reads the ids from the "ss" extra and makes one page per id,
		// starting on page 0.
		DiscussViewpagerActivity pager = Robolectric.buildActivity(DiscussViewpagerActivity.class,
				new Intent().putStringArrayListExtra("ss", ss)).setup().get();
		ViewPager vp = (ViewPager) pager.findViewById(R.id.discuss_viewpager);
		assertEquals(2, vp.getAdapter().getCount());
		assertEquals(0, vp.getCurrentItem());
		// Page 1's progress bar shares a parent with its image view, whose tag is the full-size
		// attachment address ending in the second id.
		assertEquals("http://www.app-host.example/secondary.php?func=attachment&aid=" + ss.get(1),
				((View) pager.pro_bar[1].getParent()).findViewById(R.id.discuss_viewpager_imageview).getTag());
	}
}
