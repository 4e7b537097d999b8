/*
 * Personal settings screen that shows the user's avatar, lets the user set a username once, and
 * uploads a new avatar. On open it asks the server whether a username exists; the shared callback
 * then locks the name field or leaves it editable. A rename runs ChangeUserScene through the same
 * callback. The avatar comes from the camera or gallery, is cropped to a square bitmap, shown, and
 * uploaded on a background thread. That thread reports back through the handler, which runs on the
 * thread that created the activity.
 */
package com.galnovik.hcb.myInfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.base.RoundImageView;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.sendimage.ImageInfo;
import com.galnovik.hcb.sendimage.MultiUploadHelper_noCompress;
import com.galnovik.hcb.sendimage.UrlFactory_tz;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.ExitCustomDialog;
import com.galnovik.tools.Log;
import com.galnovik.tools.img.ImageManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class MyInfoActivity extends BaseActivity {
	ImageButton back_key_imagebutton;
	RoundImageView user_image;
	TextView tv_cache;
	Button my_info_bt_tijiao;
	EditText my_info_edittext;
	Bitmap bitmap;
	IshaveUserScene dosence;
	/**
	 * Stays false until the lookup reports an existing name; while false, the submit button sends
	 * a rename.
	 */
	boolean isSet = false;
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell camera, gallery
	 * and crop results apart.
	 */
	private static final int TAKE_CARMERA = 1;
	private static final int CHOOSE_PICTURE = 2;
	private static final int CUT_PICTURE = 3;
	Intent intent;
	private Uri imageUri;
	/**
	 * The camera writes its full-size photo to this fixed file URI, and imageUriToPath later
	 * strips the scheme to reach the same file.
	 */
	String IMAGE_FILE_LOCATION = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/infoTemp.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_activity);
		init();
		// The progress indicator stays up until the callback handles the lookup result or a
		// failure.
		ShowRunning();
		dosence = new IshaveUserScene();
		dosence.doScene(this.callback);
	}

	private void init() {
		imageUri = Uri.parse(IMAGE_FILE_LOCATION);
		back_key_imagebutton = (ImageButton) this.findViewById(R.id.back_key_imagebutton);
		user_image = (RoundImageView) this.findViewById(R.id.user_image);
		user_image.setOnClickListener(onclick);
		back_key_imagebutton.setOnClickListener(onclick);
		tv_cache = (TextView) this.findViewById(R.id.tv_cache);
		my_info_edittext = (EditText) this.findViewById(R.id.my_info_edittext);
		my_info_bt_tijiao = (Button) this.findViewById(R.id.my_info_bt_tijiao);
		my_info_bt_tijiao.setOnClickListener(onclick);
		setCurrentTitle("个人设置");
		// The avatar URL is built from the user id, saved in VIPInfoManager, and loaded with
		// no-cache options so a freshly uploaded avatar is fetched again.
		String Url_im = "http://uc.avatar-host.example/avatar.php?uid=" + VIPInfoManager.getInstance().getUserid()
				+ "&type=virtual&size=big";
		VIPInfoManager.getInstance().setPhoto(Url_im);
		ImageLoader.getInstance().displayImage(Url_im, user_image,
				ImageManager.getInstance().GetUserImageOptions_nocache());

	}

	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_key_imagebutton:
				finish();
				break;
			case R.id.user_image:
				AlertChooese();
				break;
			case R.id.my_info_bt_tijiao:
				if (GoLogin()) {
					return;
				}
				// A name found by the lookup blocks a second rename here as well, since isSet is
				// checked before any request is built.
				if (isSet) {
					Alert("您已有用户名，不可再次修改！");
					return;
				}
				String newName = my_info_edittext.getText().toString();
				// Only the plain space character is rejected; an empty name, or one with other
				// whitespace, is still sent.
				if (newName.indexOf(" ") != -1) {
					Alert("请不要输入空格");
					return;
				}
				ShowRunning();
				dochange = new ChangeUserScene();
				dochange.doScene(callback, newName);
				break;
			}
		}
	};
	ChangeUserScene dochange;
	/**
	 * One callback serves both scenes and branches on the scene's type, so any new scene sharing
	 * it needs its own branch.
	 */
	OnSceneCallBack callback = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			if (netScene instanceof IshaveUserScene) {
				HideProgress();
				IshaveUserResult item = (IshaveUserResult) data;
				isSet = item.ishaveuser;
				String username = item.username;
				// When a name exists the submit button is hidden and the field is made
				// unfocusable, so the user cannot edit it.
				if (isSet) {
					VIPInfoManager.getInstance().setIsHaveUname(isSet);
					my_info_bt_tijiao.setVisibility(View.GONE);
					VIPInfoManager.getInstance().setNewUsername(username);
					my_info_edittext.setText(VIPInfoManager.getInstance().getNewUsername() + "");
					my_info_edittext.setFocusable(false);
					my_info_edittext.setFocusableInTouchMode(false);
				}
			} else if (netScene instanceof ChangeUserScene) {
				HideProgress();
				ChangeUserResult item = (ChangeUserResult) data;
				// Only status 1 counts as success; any other status just clears the progress and
				// keeps the screen open.
				if (item.status == 1) {
					Alert("用户名修改成功！");
					VIPInfoManager.getInstance().setIsHaveUname(true);
					finish();
				}
			}
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			// Failures of both scenes only hide the progress, with no message shown.
			HideProgress();
		}

	};

	public void AlertChooese() {
		String info = "上传头像";

		// Skips the dialog when the activity is already closing.
		if (!isFinishing()) {
			ExitCustomDialog.Builder customBuilder = new ExitCustomDialog.Builder(this);
			customBuilder.setTitle("提示信息").setMessage(info)
					.setNegativeButton("相机", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 选择照相机
							intent = new Intent("android.media.action.IMAGE_CAPTURE");
							// EXTRA_OUTPUT makes the camera save to imageUri, so the TAKE_CARMERA
							// result reads the file rather than the returned intent.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
							startActivityForResult(intent, TAKE_CARMERA);
							dialog.dismiss();
						}
					}).setPositiveButton("图库", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 选择图库
							intent = new Intent(Intent.ACTION_GET_CONTENT, null);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType("image/*");
							startActivityForResult(intent, CHOOSE_PICTURE);
							dialog.dismiss();
						}
					});
			ExitCustomDialog exitdialog = customBuilder.create();
			exitdialog.show();
		}
	}

	@Override
	public void initDate() {
	}

	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a 1:1 crop scaled to 220 by 220. With return-data set,
		// the bitmap comes back in the result's "data" extra, which setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 220);
		intent.putExtra("outputY", 220);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CUT_PICTURE);
	}

	/**
	 * Returns null when the result has no extras, and onActivityResult then stops without
	 * uploading.
	 */
	private Bitmap setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		Bitmap photo = null;
		if (extras != null) {
			photo = extras.getParcelable("data");
		}
		return photo;
	}

	private String imageUriToPath(Uri uri) {
		String fileName = null;
		Uri filePathUri = uri;
		if (uri != null) {
			if (uri.getScheme().compareTo("content") == 0) {
				Cursor cursor = getContentResolver().query(uri, null, null, null, null);// 根据Uri从数据库中找
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);// 获取图片路径
							fileName = cursor.getString(column_index);
						}
					} finally {
						cursor.close();
					}
				}
			} else if (uri.getScheme().compareTo("file") == 0) {
				fileName = filePathUri.toString();
				fileName = filePathUri.toString().replace("file://", "");
			}
		}
		Log.e("fileName:", fileName + "");
		return fileName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) { // resultCode为-1时，表示正常返回
			switch (requestCode) {
			case TAKE_CARMERA:
				// The camera photo is read back from the fixed file path and then sent to
				// cropping.
				File temp = new File(imageUriToPath(imageUri));
				startPhotoZoom(Uri.fromFile(temp));
				break;
			case CHOOSE_PICTURE:
				// A gallery pick passes its content URI straight to cropping, without turning it
				// into a file path.
				startPhotoZoom(data.getData());
				break;
			case CUT_PICTURE:
				bitmap = setPicToView(data);
				// A missing or recycled bitmap ends the flow before any preview or upload.
				if (bitmap == null || bitmap.isRecycled())
					return;
				System.out.println("activity的Result");
				user_image.setImageBitmap(bitmap);
				/* 图片上传到服务器 */
				Thread thread = new Thread(update);
				thread.start();
				ShowProgress("", "正在上传头像...");
			}
		}

	}

	/**
	 * These values match the handler's case 1 and case 2.
	 */
	int SEND_SUCCESS = 1;
	int SEND_FAILUER = 2;
	/**
	 * The handler is created with the activity, so handleMessage runs on that thread and can touch
	 * views and dialogs.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The note explains that other screens may keep showing the cached old avatar
				// until the app restarts.
				tv_cache.setText("温馨提示：\n   由于缓存原因，可能您的头像在其他界面没有即时更新，如有必要，您可以重新启动本应用，头像将恢复更新！");
				Alert("头像上传成功!");
				HideProgress();
				break;
			case 2:
				HideProgress();
				Alert("图片上传失败");
				break;
			}
		}
	};
	private Runnable update = new Runnable() {
		@Override
		public void run() {
			Looper.prepare();
			ArrayList<ImageInfo> al = new ArrayList<ImageInfo>();
			ImageInfo im_info = new ImageInfo();
			im_info.tmpBitmap = bitmap;
			al.add(im_info);
			// The bitmap is wrapped as the only ImageInfo in the list; the second URL build strips
			// any password parameter before printing.
			Boolean result = MultiUploadHelper_noCompress.UploadFile(al,
					UrlFactory_tz.GetUrl("allofuser", "user", "setavatar", VIPInfoManager.getInstance().getUserid()));
			System.out.println("头像:"
					+ UrlFactory_tz.GetUrl("allofuser", "user", "setavatar", VIPInfoManager.getInstance().getUserid())
							.replaceAll("&password=[^&]*", ""));
			// A false result posts the failure message and a true result posts success, so either
			// one clears the progress on the UI side.
			if (!result)
				handler.sendEmptyMessage(SEND_FAILUER);
			else {
				handler.sendEmptyMessage(SEND_SUCCESS);
				// 先让 Looper 退出，loop() 随即返回，线程随之结束
				Looper.myLooper().quit();
				Looper.loop();
			}
		}
	};

}
