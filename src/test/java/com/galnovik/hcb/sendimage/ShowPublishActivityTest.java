/*
 * Drives the photo-publishing screen through its grid of tiles, from choosing pictures to
 * uploading them. Media is a content provider that lists the PNGs written by photo() as the media
 * store's pictures, so the album picker has real files to show. open() puts a user in the session,
 * sets Media.paths, registers the provider and starts the screen before each test. The tests tap
 * tiles, press chooser buttons found by button(), hand activity results back with receiveResult,
 * and call settle() so the stub server's answers and the main looper's work finish before each
 * assertion.
 */
package com.galnovik.hcb.sendimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics makes Bitmap encode and decode for real, which photo() and the screen's
 * thumbnails rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowPublishActivityTest extends StubTest {
	/** The phone's pictures as the media store lists them, newest first. */
	public static class Media extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance, not the test; open() must set
		 * it before the picker's first query.
		 */
		public static String[] paths = new String[0];

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has only the DATA column, and the query ignores projection, selection and
			// order, so every query returns all paths in array order.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String p : paths) {
				c.addRow(new Object[] { p });
			}
			return c;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	ShowPublishActivity activity;
	GridView grid;

	@Before
	public void open() throws Exception {
		VIPInfoManager.getInstance().SetInfo("老王", "1", "123456", "");
		Media.paths = new String[] { photo("a.png"), photo("b.png"), photo("c.png") };
		// Registering under MediaStore.AUTHORITY routes the app's media-store queries to Media.
		Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
		activity = Robolectric.buildActivity(ShowPublishActivity.class).setup().get();
		grid = (GridView) activity.findViewById(R.id.gridview_01);
	}

	@Test
	public void uploadPhotosFromTheAlbum() throws Exception {
		// Confirming with no picture chosen is refused with a toast before any upload starts.
		activity.findViewById(R.id.button01_queding).performClick();
		assertEquals("请选择图片", toast());

		// On an empty grid tile 0 is the only tile, and tapping it opens the dialog with the
		// camera and album buttons.
		tapTile(0);
		button(ShadowDialog.getLatestDialog(), "相册").performClick();
		ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(6, album.requestCode);
		SelectImgDialogGridViewActivity picker = Robolectric
				.buildActivity(SelectImgDialogGridViewActivity.class, album.intent).setup().get();
		GridView pictures = (GridView) picker.findViewById(R.id.select_img_gridview);
		assertEquals(3, pictures.getCount());
		// Taps 2, 0, 1, then 2 again; the second tap on 2 unselects it, so the result holds paths
		// 0 and 1 in that order.
		pictures.performItemClick(null, 2, 2);
		pictures.performItemClick(null, 0, 0);
		pictures.performItemClick(null, 1, 1);
		pictures.performItemClick(null, 2, 2);
		picker.findViewById(R.id.select_img_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		String[] chosen = shadowOf(picker).getResultIntent().getStringArrayExtra("KEY_IMGLIST");
		assertArrayEquals(new String[] { Media.paths[0], Media.paths[1] }, chosen);
		// Returns the picker's intent to the screen as its activity result; two pictures plus the
		// add tile make 3 tiles.
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(3, grid.getCount());

		activity.findViewById(R.id.button01_queding).performClick();
		// The upload runs off the main thread, so poll up to 100 × 100 ms = 10 s for setResult,
		// settling each round so answers are delivered.
		for (int i = 0; i < 100 && shadowOf(activity).getResultIntent() == null; i++) {
			Thread.sleep(100);
			settle();
		}
		JSONArray uploads = server.list("uploads");
		assertEquals(2, uploads.length());
		assertEquals("1", uploads.getJSONObject(0).getString("uid"));
		// The expected picpath is the two stored upload ids joined by a comma, in the order the
		// server stored them.
		String ids = uploads.getJSONObject(0).getString("id") + "," + uploads.getJSONObject(1).getString("id");
		assertEquals(2, shadowOf(activity).getResultCode());
		assertEquals(ids, shadowOf(activity).getResultIntent().getStringExtra("picpath"));
		assertEquals("请继续添加文字！", ShadowToast.getTextOfLatestToast());
		// The screen finishes some time after its toast, so wait up to 30 × 100 ms.
		for (int i = 0; i < 30 && !activity.isFinishing(); i++) {
			Thread.sleep(100);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cameraDeleteAndAtMostFour() throws Exception {
		tapTile(0);
		button(ShadowDialog.getLatestDialog(), "拍照").performClick();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a PNG in the external storage root under the file name the camera was asked to
		// fill.
		photo(new File(output.getPath()).getName());
		// The result data is null, so the grid can only grow to 2 tiles if the screen reads the
		// photo from the output path it chose.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(2, grid.getCount());

		// Three album paths on top of the camera photo give 4 pictures plus the add tile: 5 tiles.
		Intent picked = new Intent().putExtra("KEY_IMGLIST", new String[] { Media.paths[0], Media.paths[1], Media.paths[2] });
		tapTile(1);
		button(ShadowDialog.getLatestDialog(), "相册").performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
		assertEquals(5, grid.getCount());
		// Cleared so the assertNull below proves that tapping tile 4 opened no dialog.
		ShadowDialog.reset();
		tapTile(4);
		assertEquals("提示：一次最多只能上传4张图片！", toast());
		assertNull(ShadowDialog.getLatestDialog());

		// Tapping a picture tile asks to delete it; confirming leaves 3 pictures plus the add
		// tile: 4 tiles.
		tapTile(0);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定删除此图片吗", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(4, grid.getCount());
		// Below the limit again, the add tile at position 3 opens the CustomDialog chooser.
		tapTile(3);
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
	}

	void tapTile(int position) {
		// The view is null; the screen's item click handling works from the position and id alone.
		grid.performItemClick(null, position, position);
		settle();
	}

	static Button button(Dialog dialog, String text) {
		// Expects the first child of the dialog's content to hold the buttons directly; no
		// matching text ends in an AssertionError naming it.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View b = buttons.getChildAt(i);
			if (b instanceof Button && ((Button) b).getText().toString().equals(text)) {
				return (Button) b;
			}
		}
		throw new AssertionError(text);
	}

	public static String photo(String name) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), name);
		Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		// hashCode() % 64 lies in -63..63, so each name shifts the colour and the files differ.
		b.eraseColor(0xFF3366CC + name.hashCode() % 64);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Absolute path, the form Media lists and KEY_IMGLIST carries back.
		return f.getPath();
	}

}
