/*
 * Keeps one process-wide queue of image URLs and saves each picture as a JPEG under
 * Android/data/<package>/hcb on external storage, optionally in a subfolder. The DownloadImage
 * overloads add maps with "URL" and "DIR" keys under the object lock and call onStart. onStart
 * submits one worker to ThreadPoolUtils unless one is running. The worker takes head entries under
 * the same lock, saves each outside it, and sends an empty message to the app handler when it
 * stops. onDestroy clears iswork so the worker exits after its current image.
 */
package com.galnovik.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galnovik.hcb.HcbAPP;
import com.galnovik.network.ThreadPoolUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自写的图片下载器
 * 可以下载多个文件
 */
public class UrlImageDownLoaderService {

	/**
	 * Built when the class loads, so the constructor takes its context from HcbAPP.getInstance()
	 * at that moment.
	 */
	private static UrlImageDownLoaderService service;
	static {
		service = new UrlImageDownLoaderService();
	}
	
	/**
	 * Each entry has "URL" and "DIR"; a null or empty DIR means the top folder. Guarded by this
	 * object's lock.
	 */
	private List<HashMap<String, String>> imagels;
	/**
	 * Volatile because the worker reads it in its loop condition outside the lock.
	 */
	private volatile boolean iswork;
	/** The worker that onStart started last; an older one stops after its current image. */
	private volatile Runnable worker;
	private Context context;

	public static UrlImageDownLoaderService getInstance() {
		return service;
	}

	public UrlImageDownLoaderService() {
		imagels = new ArrayList<HashMap<String, String>>();
		iswork = false;
		context = HcbAPP.getInstance();
	}

	/**
	 * Maps are added as given; one without a "URL" gives a null URL, which savePicture skips.
	 */
	public synchronized void DownloadImage(List<HashMap<String, String>> ls) {
		if (ls.size() >= 0) {
			imagels.addAll(ls);
			onStart();
		}
	}

	public synchronized void DownloadImage(String url) {
		if (url != null) {
			HashMap<String, String> ma = new HashMap<String, String>();
			ma.put("URL", url);
			ma.put("DIR", null);
			imagels.add(ma);
			onStart();
		}
	}

	/**
	 * Every URL gets the same folder; an empty list changes nothing.
	 */
	public synchronized void DownloadImage(List<String> ls, String dir) {
		if (ls.size() >= 1) {
			for (int i = 0; i < ls.size(); i++) {
				HashMap<String, String> ma = new HashMap<String, String>();
				ma.put("URL", ls.get(i));
				ma.put("DIR", dir);
				imagels.add(ma);
			}
			onStart();
		}
	}

	// 开始下载
	public synchronized void onStart() {
		if (!iswork) {
			iswork = true;
			// The field is assigned before execute runs, so the new worker finds itself in the
			// check below.
			ThreadPoolUtils.execute(worker = new Runnable() {
				@Override
				public void run() {
					File file = getExternalDir(context);
					if (file != null) {
						// Takes the head item each pass and ends when the queue is empty, onDestroy
						// clears iswork or a later onStart has started another worker.
						do {
							String urlimage = null;
							String dir = null;
							// The DownloadImage calls add under the same lock.
							synchronized (UrlImageDownLoaderService.this) {
								// After onDestroy and a new onStart during a download, the old
								// worker exits here and only the new one keeps taking entries.
								if (!iswork || worker != this) {
									break;
								}
								if (imagels.size() <= 0) {
									iswork = false;
									break;
								}
								try {
									urlimage = imagels.get(0).get("URL");
									dir = imagels.get(0).get("DIR");
								} catch (Exception e) {
								}
								// The entry is removed before its download, so a failed image is
								// not retried.
								imagels.remove(0);
							}
							File imageDir;
							if (dir == null || dir.equals("")) {
								imageDir = file;
							} else {
								imageDir = new File(file, dir);
								if (!imageDir.exists()) {
									imageDir.mkdirs();
								}
							}
							UrlImageDownLoaderService.savePicture(urlimage, imageDir);
						} while (iswork);
						Handler handler = HcbAPP.getInstance().getHandler();
						// Sent on both an empty queue and a stop, telling the app handler the
						// worker has ended.
						handler.sendMessage(handler.obtainMessage());
					} else {
						// Queued entries stay, so a later onStart tries them again.
						iswork = false;
						// 线程池的线程没有 Looper，提示交给主线程显示
						HcbAPP.getInstance().getHandler().post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "未找到SD卡", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Returns null when storage is not mounted or the folder cannot be created.
	 */
	private static File getExternalDir(Context context) {
		File file = null;
		boolean sdok = Environment.getExternalStorageState().equals(
			android.os.Environment.MEDIA_MOUNTED);
		if (sdok) {
			File androidFile = new File(
				Environment.getExternalStorageDirectory(), "Android");
			File dataFile = new File(androidFile, "data");
			File imageLoaderFile = new File(dataFile, context.getPackageName());
			file = new File(imageLoaderFile, "hcb");
			if (!file.exists()) {
				if (!file.mkdirs()) {
					Log.w(ImageLoader.TAG, "Unable to create external directory");
					return null;
				}
			}
		}
		return file;
	}

	/**
	 * 保存网络图片到本地
	 *
	 * @param imgPath 网络图片地址
	 */
	private static void savePicture(String imgPath, File file) {
		if (imgPath != null && !imgPath.equals("")) {
			// Output goes into the folder the worker chose for the entry's DIR.
			File dirfile = file;
			if (!dirfile.exists()) {
				dirfile.mkdir();
			}
			String trimmedPath = imgPath.trim();
			int start = trimmedPath.lastIndexOf("/") + 1;
			String name = imgPath.substring(start);
			// Whatever is not a letter, digit or '_' becomes '_': "secondary.php?func=attachment&aid=5"
			// gives "secondary_php_func_attachment_aid_5", one file per picture.
			name = name.replaceAll("\\W", "_");
			try {
				// 获得网络图片数据流
				InputStream inputStream = new URL(imgPath).openStream();
				if (inputStream == null) {
					System.out.println("获取网络图片数据失败");
				} else {
					// 将数据转为bitmap
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					// 不是图片时不建文件，按失败处理
					if (bitmap == null)
						throw new IOException("not an image: " + imgPath);
					System.out.println(file.getPath());
					// 创建文件
					File iconfile = new File(dirfile, "hcb_" + name + ".jpg");
					// An existing file of the same name is kept by createNewFile and then
					// overwritten by the stream.
					iconfile.createNewFile();
					// 将图片写入到本地
					FileOutputStream fos = null;
					fos = new FileOutputStream(iconfile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);

					fos.flush();
					fos.close();
					System.out.println("保存本地图片成功!");
				}
			} catch (Exception e) {
				System.out.println("保存到本地失败!");
			}
		}
	}

	/**
	 * The queue is not cleared, so a later onStart resumes the remaining entries.
	 */
	public synchronized void onDestroy() {
		iswork = false;
	}

}
