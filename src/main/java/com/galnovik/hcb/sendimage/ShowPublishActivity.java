/*
 * Collects up to four images in a two-column grid, either taken with the camera or picked from an
 * album screen, uploads them on a worker thread, and returns their remote URLs to the caller with
 * result code 2. The last grid cell is always an add placeholder: tapping it opens the source
 * dialog, and tapping any other cell asks whether to remove that image. New images are inserted at
 * the tapped position, so they always sit before the placeholder. Upload outcomes reach the UI
 * thread as SEND_SUCCESS or SEND_FAILUER messages on handler, which close the progress dialog, set
 * the result and finish the screen.
 */
package com.galnovik.hcb.sendimage;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcbvip.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShowPublishActivity extends BaseActivity implements
		OnUploadCallBack, View.OnClickListener {
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private final static int CHOOSE_SMALL_PICTURE = 6;
	private final static int TAKE_SMALL_PICTURE = 2;
	private GridView gridview;

	private static String IMAGE_FILE_LOCATION;
	private Uri imageUri;

	private PublishGirdviewImageAdapter imageAdpter;
	/**
	 * Grid position last tapped; AddImage inserts there and RemoveImage deletes there.
	 */
	int currentOperatePos;

	ArrayList<ImageInfo> imageinfos;
	ArrayList<AlbumCategoryItem> proItems;
	Button bt01_queding, bt02_quxiao;

	ImageView firstCuImage;
	ImageView firstLastImage;
	ImageView secondCuImage;
	ImageView secondLastImage;
	String imagePath;
	PendingIntent pending;
	String uploadUrl;
	int userid;
	int catid = 3;
	int parentIndex = -1;
	int sonIndex = -1;
	int sonId = -1;
	String sonTitle;

	int[] sizeArray = new int[] { 3, 4, 5 };
	int step = 100;
	int x = 3;
	int sizeIndex = 0;

	/**
	 * The current time in milliseconds makes each capture target a distinct file, so one photo
	 * does not overwrite the previous one.
	 */
	private String getSaveFilePath() {
		return "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/stuffTemp" + System.currentTimeMillis() + ".jpg";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_up);
		init();
	}

	private void init() {

		IMAGE_FILE_LOCATION = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/mtemp.jpg";

		// Each extra falls back to -1 when absent, and sonTitle may be null.
		parentIndex = getIntent().getIntExtra("parent", -1);
		sonIndex = getIntent().getIntExtra("sonIndex", -1);
		sonId = getIntent().getIntExtra("sonId", -1);
		sonTitle = getIntent().getStringExtra("sonTitle");

		saveTitle = sonTitle;
		saveId = sonId;

		gridview = (GridView) findViewById(R.id.gridview_01);
		bt01_queding = (Button) findViewById(R.id.button01_queding);
		bt01_queding.setOnClickListener(this);
		bt02_quxiao = (Button) findViewById(R.id.button02_quxiao);
		bt02_quxiao.setOnClickListener(this);

		imageinfos = new ArrayList<ImageInfo>();

		// Placeholder item that renders as the add cell and is skipped when URLs are collected.
		ImageInfo addFlag = new ImageInfo();
		addFlag.IsAddFlag = true;
		imageinfos.add(addFlag);

		imageAdpter = new PublishGirdviewImageAdapter(this, imageinfos);
		gridview.setAdapter(imageAdpter);
		gridview.setNumColumns(2);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentOperatePos = position;
				// The last position is the placeholder. A size above 4 means four real images plus
				// the placeholder, e.g. size 5, so a fifth image is refused.
				if (position == imageinfos.size() - 1) {
					if (imageinfos.size() > 4) {
						Alert("提示：一次最多只能上传4张图片！");
					} else {
						showDialog();
					}
				} else
					RemoveImage();
			}
		});

		initSize();

		imageUri = Uri.parse(IMAGE_FILE_LOCATION);
	}

	private void RemoveImage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认").setMessage("确定删除此图片吗")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						imageAdpter.RemoveItem(currentOperatePos);
						imageAdpter.notifyDataSetChanged();
					}
				}).setNegativeButton("否", null).show();
	}

	// 获取随机数字 从三种大小张数中任取一种 参考数组
	private void initSize() {
		// Math.random() is in [0,1), so multiplying by 3 and truncating gives 0, 1 or 2, always a
		// valid index into sizeArray.
		sizeIndex = (int) (Math.random() * sizeArray.length);
	}

	String savefirstText = "";
	int savefId;
	// 保存标题
	String saveTitle = "";
	int saveId = -1;
	int firstIndex = -1;
	int secondIndex = -1;

	ProgressDialog progress;

	/**
	 * Joins remoteUrl of every non-placeholder item with commas. Because the placeholder is last,
	 * index size-2 is the final real image and gets no trailing comma: two images plus the
	 * placeholder give "u0,u1". It also stores picpath and posts SEND_SUCCESS.
	 */
	String getPicPath() {
		String result = "";
		for (int i = 0; i < imageinfos.size(); i++) {
			ImageInfo tmpinfo = imageinfos.get(i);
			if (!tmpinfo.IsAddFlag) {
				if (i == imageinfos.size() - 2)
					result += tmpinfo.remoteUrl;
				else
					result += tmpinfo.remoteUrl + ",";

			}
		}
		picpath = result;
		handler.sendEmptyMessage(SEND_SUCCESS);
		
		Alert("图片已添加完成！");
		Alert_2("请继续添加文字！");
		
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button01_queding:
			if (!isRunning) {
				// A size of 1 means only the placeholder is present.
				if (imageinfos.size() == 1) {
					Alert("请选择图片");
					break;
				} else {
					// The dialog is built once and reused until dismiss() clears it, after which
					// the next tap builds a new one.
					if (progress == null) {
						progress = new ProgressDialog(this);
						progress.setTitle("正在处理图片，请稍候...");
						progress.setMessage("图片越大可能延长时间...");
						progress.setIndeterminate(true);
						progress.setCancelable(false);
						progress.setCanceledOnTouchOutside(false);
					}
					progress.show();
					// 上传图片
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							// Prepares a Looper on this worker thread, so calls made from it that
							// require one on the current thread, such as those in getPicPath, can
							// run.
							Looper.prepare();
							// 上传图片，如果正常就获得图片连接地址，如果不正常，就报错
							Boolean result = MultiUploadHelper.UploadFile(
									imageinfos, UrlFactory_tz.GetUrl("club",
											"image", "upload",
											VIPInfoManager.getInstance()
													.getUserid()));
							// On failure only the failure message is posted. On success,
							// getPicPath itself posts SEND_SUCCESS, and its handler sets the
							// fuller result.
							if(!result)
							{
								handler.sendEmptyMessage(SEND_FAILUER);
							}
							else
							{
								picpath = getPicPath();
								Intent resultData = new Intent();
								resultData.putExtra("picpath", picpath);
								setResult(2, resultData);
								// 先让 Looper 退出，loop() 随即返回，线程随之结束
								Looper.myLooper().quit();
								Looper.loop();
							}

						}
					});
					// 开始上传图片
					thread.start();
				}
			}
			break;
		case R.id.button02_quxiao:
			finish();
			break;
		default:
			break;
		}
	}

	Bitmap bitmap;

	@Override
	protected void onDestroy() {
		if (bitmap != null) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

	private String imageUriToPath(Uri uri) {
		String fileName = null;
		Uri filePathUri = uri;
		if (uri != null) {
			if (uri.getScheme().compareTo("content") == 0) {
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);// 根据Uri从数据库中找
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							fileName = cursor.getString(column_index);// 获取图片路径
						}
					} finally {
						// The finally block closes the cursor even if getColumnIndexOrThrow
						// throws.
						cursor.close();
					}
				}
			} else if (uri.getScheme().compareTo("file") == 0) {
				filePathUri.toString();
				fileName = filePathUri.toString().replace("file://", "");
				// 替换file://
			}
		}
		return fileName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (bitmap != null)
			bitmap.recycle();
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CHOOSE_SMALL_PICTURE:
				if (data != null) {
					// Every path is inserted at the same position, so each one pushes the earlier
					// ones right: picking a then b gives b, a, placeholder.
					String[] imgList = data.getExtras().getStringArray(
							"KEY_IMGLIST");
					for (int i = 0; i < imgList.length; i++) {
						AddImage(imgList[i]);
					}
				}
				break;
			case TAKE_SMALL_PICTURE:
				// The camera wrote its output to the imageUri set in showDialog, so data is not
				// read here.
				String path = imageUriToPath(imageUri);
				AddImage(path);
				break;
			default:
				break;
			}
		}
	}

	private void AddImage(String path) {
		ImageInfo newInfo = new ImageInfo();
		newInfo.LocalUrl = path;
		// Inserting at currentOperatePos, which is the placeholder's index when adding, keeps the
		// placeholder last.
		imageAdpter.items.add(currentOperatePos, newInfo);
		imageAdpter.notifyDataSetChanged();
	}

	Intent intent;

	private void showDialog() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(
				ShowPublishActivity.this);

		customBuilder.setNeutralButton("拍照",

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						intent = new Intent("android.media.action.IMAGE_CAPTURE");
						dialog.dismiss();
						imageUri = Uri.parse(getSaveFilePath());						
						System.out.println("调用系统的拍照的存储路径"+getSaveFilePath());
						// EXTRA_OUTPUT makes the camera save the full image to this file instead
						// of returning it in the result intent.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(intent, TAKE_SMALL_PICTURE);
					}
				}).setNegativeButton("相册",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						intent = new Intent(ShowPublishActivity.this,
								SelectImgDialogGridViewActivity.class);
						startActivityForResult(intent, CHOOSE_SMALL_PICTURE);
					}
				});

		customBuilder.create().show();
	}

	/**
	 * Clearing progress makes the next upload tap create a new dialog.
	 */
	private void dismiss()
	{
		if(progress!=null)
		{
			progress.dismiss();
			progress = null;
		}
	}
	// 记录当前操作的状态
	static final int FIRST = 1;
	static final int SECOND = 2;
	String picpath;
	/**
	 * Callback results are funnelled into the same handler messages as the direct upload path.
	 */
	@Override
	public void onSuccess(JSONObject result) {	
		handler.sendEmptyMessage(SEND_SUCCESS);
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(SEND_FAILUER);	
	}
	
	int SEND_SUCCESS = 1;
	int SEND_FAILUER = 0;
	String str = "";
	
	boolean isRunning = false;
	
	/**
	 * Created during field initialisation on the UI thread, so messages posted from worker threads
	 * are dispatched on the main thread. The override acts before super passes the message on to
	 * handleMessage.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what == SEND_SUCCESS)
			{
				dismiss();
				isRunning = false;
				
				Intent data = new Intent();
				data.putExtra("picpath", picpath);
				// The extras carry the joined URLs and the title and id received from the
				// launching intent back to the caller under result code 2.
				data.putExtra("INDEX", firstIndex);
				data.putExtra("SAVE_TITLE", saveTitle);
				data.putExtra("SAVE_ID", saveId);		
				data.putExtra("isview", false);
				setResult(2, data);

				// Waits 500 ms on a separate thread before finishing, so the UI thread is not
				// blocked.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(500);
							finish();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				});
				thread.start();
			}
			else if(msg.what == SEND_FAILUER)
			{
				dismiss();
				isRunning = false;
				Alert("操作失败，请重试！");
			}
			
			super.dispatchMessage(msg);
		}

	};

	@Override
	public void initDate() {

	}

}
