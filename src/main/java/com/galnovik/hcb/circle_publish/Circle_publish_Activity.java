/*
 * Screen for writing a post with up to six pictures, sent either to a circle or as a discuss
 * reply, depending on the "publish" extra. Pictures come from a picker activity, the camera or, as
 * a fallback, the system content chooser. Each one is wrapped in an ImageInfo and added to al,
 * which the grid adapter holds by reference. On submit, a worker thread with its own Looper
 * uploads the adapter's images, joins their remote URLs with commas, and posts the text with them
 * through DopublishScene or DiscussSubmitScene. The callback sets result code 2, finishes and
 * quits the Looper.
 */
package com.galnovik.hcb.circle_publish;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.circle_publish.photo.PhotoMainActivity;
import com.galnovik.hcb.discuss.DiscussSubmitScene;
import com.galnovik.hcb.myInfo.MyInfoActivity;
import com.galnovik.hcb.sendimage.ImageInfo;
import com.galnovik.hcb.sendimage.UrlFactory_tz;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.ExitCustomDialog;

import java.util.ArrayList;

/**
 * 圈子,俱乐部发表 activity
 * 
 */
public class Circle_publish_Activity extends BaseActivity {

	TextView topbar_title;
	LinearLayout openimage_layout;
	LinearLayout take_layout;
	/** img 数组 */
	ArrayList<ImageInfo> al = new ArrayList<ImageInfo>();
	/** 上传成功的图片 */
	ArrayList<ImageInfo> al_success = new ArrayList<ImageInfo>();
	EditText edit_content;
	ImageView circle_publish_back;
	ImageView circle_publish_gou;
	/**
	 * Replaced with a new timestamped file before each camera launch and read back when
	 * CHOOSE_CAMERA returns.
	 */
	private Uri imageUri;
	String IMAGE_FILE_LOCATION;

	/** 是从circle 发表还是discuss发表 */
	String publish_type = "";
	// 展示选择了照片还是从相机中获取
	GridView circle_publish_grid;
	Circle_publish_GridAdapter adapter;
	/**
	 * One Intent field is reused for every activity this screen starts.
	 */
	Intent intent;
	// 回传结果
	Intent intent_forResult;
	/**
	 * Request codes that route each returned result in onActivityResult; CHOOSE_E marks the system
	 * chooser fallback.
	 */
	public static final int CHOOSE_PICTURE = 10;
	public static final int CHOOSE_CAMERA = 2;
	public static final int CHOOSE_E = 5;
	// 上传成功后的图片地址,逗号分隔
	String picpath;

	/** 发表回复需要的参数 */
	String id;
	String discussType;
	int flag;

	/* 是否显示谁能看 */
	LinearLayout linear_whocansee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_publish_activity);

		// The extra must be present, because the checks below and the submit thread call equals on
		// it.
		publish_type = getIntent().getStringExtra("publish");

		/* 是否显示谁能看 */
		linear_whocansee = (LinearLayout) findViewById(R.id.linear_whocansee);
		/* 标题 */
		topbar_title = (TextView) findViewById(R.id.topbar_title);

		// Discuss mode hides who-can-see and reads the reply target's id, type and flag from the
		// extras; circle mode keeps the defaults.
		if (publish_type.equals("discuss")) {

			topbar_title.setText("回复");
			linear_whocansee.setVisibility(View.GONE);

			Bundle bundle = getIntent().getExtras();
			id = bundle.getString("KEY_ID");
			discussType = bundle.getString("KEY_DISTYPE");
			flag = bundle.getInt("KEY_FLAG");

		} else if (publish_type.equals("circle")) {

		}

		init();
	}

	private void init() {

		intent_forResult = getIntent();

		openimage_layout = (LinearLayout) findViewById(R.id.openimage_layout);
		openimage_layout.setOnClickListener(onclick);

		edit_content = (EditText) findViewById(R.id.edit_content);

		take_layout = (LinearLayout) findViewById(R.id.take_layout);
		take_layout.setOnClickListener(onclick);
		circle_publish_gou = (ImageView) findViewById(R.id.circle_publish_gou);
		circle_publish_gou.setOnClickListener(onclick);
		circle_publish_back = (ImageView) findViewById(R.id.circle_publish_back);
		circle_publish_back.setOnClickListener(onclick);
		circle_publish_grid = (GridView) findViewById(R.id.circle_publish_grid);
		circle_publish_grid.setOnItemClickListener(itemlisten);
		adapter = new Circle_publish_GridAdapter(this);
		// The adapter gets al itself, so AddImage and removals through adapter.al act on this same
		// list.
		adapter.setItem(al);
		circle_publish_grid.setAdapter(adapter);
		IMAGE_FILE_LOCATION = "file://"
				+ Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/mtemp.jpg";// 临时存放路径
		imageUri = Uri.parse(IMAGE_FILE_LOCATION);
	}

	/**
	 * Matches one CJK character, an optional sign, a number with no leading zero and an optional
	 * decimal part, then letters: "中12.5kg" matches, "中0kg" does not.
	 */
	public boolean is_chinese(String chineseContent) {
		return chineseContent == null ? false : chineseContent
				.matches("[\u4e00-\u9fa5][+-]?[1-9]+[0-9]*(\\.[0-9]+)?[a-zA-Z]+");
	}

	/**
	 * Joins the uploaded remote URLs with commas and no trailing comma: two images a and b give
	 * "a,b"; none give "".
	 */
	String getPicPath() {
		String result = "";
		for (int i = 0; i < al_success.size(); i++) {
			ImageInfo tmpinfo = al_success.get(i);
			if (i == al_success.size() - 1) {
				result += tmpinfo.remoteUrl;
			} else {
				result = result + tmpinfo.remoteUrl + ",";
			}
		}

		return result;
	}

	AdapterView.OnItemClickListener itemlisten = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			// The grid position of the tapped image is the index to remove.
			AlertChooese("确认删除这张图片？", position);

		}
	};

	/**
	 * A null message is shown as empty; nothing is shown once the activity is finishing. The
	 * button labelled 确定 deletes and the one labelled 取消 only closes.
	 */
	public void AlertChooese(String info, final int position) {

		if (info == null) {
			info = "";
		}

		if (this.isFinishing())
			return;

		final ExitCustomDialog.Builder builder = new ExitCustomDialog.Builder(
				this);

		builder.setTitle("提示信息")
				.setMessage(info)
				.setNegativeButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									android.content.DialogInterface dialog,
									int which) {

								if (adapter != null) {
									// Removing from adapter.al also removes from al, since both
									// name the same list.
									adapter.al.remove(position);
									adapter.notifyDataSetChanged();
								}

								dialog.dismiss();
							}
						})
				.setPositiveButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									android.content.DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

		ExitCustomDialog exitdialog = builder.create();
		exitdialog.show();
	}

	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.circle_publish_back:
				finish();
				break;
			// Submitting needs non-empty text, GoLogin() returning false and a user name; without
			// the name the user is sent to MyInfoActivity.
			case R.id.circle_publish_gou:

				/* 检测判空 */
				if (edit_content.getText().toString().equals("")) {

					Alert("内容不能为空！");

				} else if (!GoLogin()) {

					if (VIPInfoManager.getInstance().getIsHaveUname()) {

						// The progress dialog stays up until the upload fails or the post's
						// callback hides it.
						ShowProgress("", "正在上传,请稍等...");

						/* 上传图片并发表 */
						Thread thread = new Thread(new Runnable() {

							@Override
							public void run() {

								// Gives this worker thread a message queue; Looper.loop below runs
								// it until a callback calls quit.
								Looper.prepare(); // 初始化Looper

								/* 上传图片 */
								Boolean result = false;
								// Only the pictures of this try are sent; one removed since an
								// earlier try is not.
								al_success.clear();
								if (publish_type.equals("circle")) {
									// Circle posts upload to the "interactive" module and discuss
									// replies to "club"; any other type leaves result false and
									// shows the failure alert.
									result = MultiUploadHelper2
											.UploadFile(
													adapter.al,
													UrlFactory_tz
															.GetUrl(
																	"interactive",
																	"image",
																	"upload",
																	VIPInfoManager
																			.getInstance()
																			.getUserid()),
													al_success);

								} else if (publish_type.equals("discuss")) {
									result = MultiUploadHelper2
											.UploadFile(
													adapter.al,
													UrlFactory_tz
															.GetUrl(
																	"club",
																	"image",
																	"upload",
																	VIPInfoManager
																			.getInstance()
																			.getUserid()),
													al_success);
								}

								// On failure the loop is never started, so the thread ends right
								// after the alert.
								if (!result) {

									HideProgress();
									Alert("图片上传失败");

								} else {

									picpath = getPicPath();

									String content = edit_content.getText()
											.toString();

									if (publish_type.equals("circle")) {
										DopublishScene doscene = new DopublishScene();
										doscene.doScene(new OnSceneCallBack() {

											@Override
											public void OnSuccess(Object data,
													NetSceneBase<?> netScene) {

												Alert_2("发布成功！");
												HideProgress();
												intent_forResult.putExtra(
														"isSuccess",
														"isSuccess");
												// Code 2 tells the caller a post was made; the extra
												// is "isSuccess" here and "discuss_Success" for
												// replies.
												setResult(2, intent_forResult); // resultCode为回传的标记

												finish();
												// Ends Looper.loop so the worker thread can finish.
												Looper.myLooper().quit();

											}

											@Override
											public void OnFailed(
													int status,
													String info,
													NetSceneBase<?> netScene) {

												Alert_2("发布失败，请重试！");

												HideProgress();
												Looper.myLooper().quit();
											}

										}, content, picpath);

									} else if (publish_type.equals("discuss")) {
										// The reply is sent with the target id and type from the
										// extras, the literal 0, the text and the joined URLs.
										DiscussSubmitScene doscene = new DiscussSubmitScene();
										doscene.doScene(
												new OnSceneCallBack() {

													@Override
													public void OnSuccess(
															Object data,
															NetSceneBase<?> netScene) {

														HideProgress();
														intent_forResult
																.putExtra(
																		"isSuccess",
																		"discuss_Success");
														setResult(
																2,
																intent_forResult); // resultCode为回传的标记

														finish();
														Looper.myLooper().quit();

													}

													@Override
													public void OnFailed(
															int status,
															String info,
															NetSceneBase<?> netScene) {

														Alert_2("info=" + info);

														HideProgress();
														Looper.myLooper().quit();
													}

												}, id, discussType, 0, content,
												picpath);
									}

									
									// Starts processing this thread's message queue. It is reached
									// only after a successful upload and blocks the thread until
									// the post's callback quits the Looper.
									Looper.loop(); // 开始处理消息

								}
							}
						});

						thread.start();

					} else {

						Alert("您还没有用户名不能发布！");
						intent = new Intent(Circle_publish_Activity.this, MyInfoActivity.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.take_layout:

				// The six-picture limit is counted from the adapter, which shares al.
				if (adapter.getCount() >= 6) {

					/* 提示最多上传6张 */
					Alert("最多上传6张");

				} else {

					intent = new Intent("android.media.action.IMAGE_CAPTURE");
					// A new timestamped file for each shot, so a later shot does not overwrite an
					// earlier one still in the list.
					imageUri = Uri.parse(getSaveFilePath());
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, CHOOSE_CAMERA);

				}

				break;
			case R.id.openimage_layout:
				intent = new Intent(Circle_publish_Activity.this, PhotoMainActivity.class);
				// Passes how many pictures are already chosen.
				intent.putExtra("IMAGECOUNT", adapter.getCount());
				startActivityForResult(intent, CHOOSE_PICTURE);
				break;

			}

		}
	};

	/**
	 * Offered when the picker returns no paths: confirming opens the system chooser for any image
	 * type, with CHOOSE_E as the request code.
	 */
	public void EChooese() {
		System.out.println("523146");
		String info = "检测到您的SD卡有损坏，确认启用系统相册！";

		if (this.isFinishing())
			return;

		final ExitCustomDialog.Builder builder = new ExitCustomDialog.Builder(
				this);

		builder.setTitle("提示信息")
				.setMessage(info)
				.setNegativeButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									android.content.DialogInterface dialog,
									int which) {

								intent = new Intent("android.intent.action.GET_CONTENT",
										null);
								intent.addCategory(Intent.CATEGORY_OPENABLE);

								intent.setType("image/*");
								startActivityForResult(intent,
										CHOOSE_E);

								dialog.dismiss();
							}
						})
				.setPositiveButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									android.content.DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

		ExitCustomDialog exitdialog = builder.create();
		exitdialog.show();

	}

	private String getSaveFilePath() {
		return "file://"
				+ Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/stuffTemp" + System.currentTimeMillis() + ".jpg";// 临时存放路径
	}

	/**
	 * 往显示列表中 添加
	 * 
	 * @param path
	 */
	private void AddImage(String path) {
		
		System.out.println("eeeee2");
		// A null path from imageUriToPath is still added as an entry.
		ImageInfo newInfo = new ImageInfo();
		newInfo.LocalUrl = path;
		al.add(newInfo);

		adapter.setItem(al);
		adapter.notifyDataSetChanged();
	}
	
	private String imageUriToPath(Uri uri){
		System.out.println("eeeee0");
		String fileName = null;
		if (uri != null) {
			if (uri.getScheme().toString().compareTo("content") == 0) {
				Cursor cursor = this.getContentResolver().query(uri, null,
						null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					try {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						fileName = cursor.getString(column_index);
					} finally {
						cursor.close();
					}
				} else if (cursor != null) {
					cursor.close();
				}
			} else if (uri.getScheme().compareTo("file") == 0) {
				fileName = uri.toString();
				fileName = uri.toString().replace("file://", "");
			}

		}
		return fileName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String fileName = null;
		switch (requestCode) {

		// The picker's paths come back under "AL_PATH"; a null or empty list opens the fallback
		// dialog.
		case CHOOSE_PICTURE:
			if (data != null) {
				ArrayList<String> imgList = data
						.getStringArrayListExtra("AL_PATH");
				if (imgList == null || imgList.size() == 0) {
					EChooese();
				} else {

					// The count is checked once, before the loop, and then every returned path is
					// added.
					if (adapter.getCount() >= 6) {

						Alert("图片数量限定6张！");
					} else {
						for (int i = 0; i < imgList.size(); i++) {
							AddImage(imgList.get(i));
						}
					}
				}
			}

			break;
		// Uses the URI in the returned data; a result with no data adds nothing.
		case CHOOSE_E:
			if (data != null) {
				String path = imageUriToPath(data.getData());

				System.out.println("eeeee1");
				AddImage(path);
			}
			break;
		case CHOOSE_CAMERA:
			// Reads the file at the imageUri chosen when the camera was launched; a cancelled
			// shot wrote none.
			if (resultCode == RESULT_OK) {
				fileName = imageUriToPath(imageUri);
				AddImage(fileName);
			}
			break;
		}
	}

	/**
	 * Left empty; the setup is done in onCreate and init.
	 */
	@Override
	public void initDate() {

	}
}
