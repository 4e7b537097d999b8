/*
 * Parses the home-page announcement response and turns each entry's image path into a Bitmap added
 * to item. Images are read from a cache folder on external storage. An image not yet cached is
 * downloaded into that folder on a pool thread and is missing from this parse. It appears only
 * when a later response is parsed after that download has finished.
 */
package com.galnovik.hcb.homeActivityXX;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.tools.CommonConvert;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/********************************************************
 * 
 * 功能：首页公告解析
 * 
 **********************************************************/
@SuppressLint("HandlerLeak")
public class HomeAdResult extends BaseJsonItem {

	private JSONArray jsonArray = null;
	
	/**
	 * 广告图片集合
	 */
	List<Bitmap> item= new ArrayList<Bitmap>();
	
	boolean isFinish = false;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean success = true;
		try {
			this.status = result.getInt("STATUS");
			this.info = result.getString("INFO");
			// Any other status, or a null DATA, leaves item empty while the method still returns
			// true.
			if (this.status == 1 && !result.isNull("DATA")) {
				jsonArray = result.getJSONArray("DATA");
				
				for (int i = 0; i < this.jsonArray.length(); i++) {
					String imageUrl;
					try {
						JSONObject obj = jsonArray.getJSONObject(i);
						CommonConvert ct = new CommonConvert(obj);
						imageUrl = "http://www.appserver.example/"+ct.getString("F1_4415");
					} catch (Exception e) {
						// A malformed entry is skipped and the remaining entries are still read.
						continue;
					}
					Bitmap image = getBitmap(imageUrl);
					if(image!= null)
						item.add(image);
				}
			}
		} catch (Exception ex) {
			// An error outside the entries, such as a missing STATUS or INFO, marks the result
			// failed, with the exception text as info.
			this.status = -1;
			this.info = ex.toString();
			success = false;
		}
		return success;
	}
	
	 @SuppressLint("SdCardPath") 
	 public Bitmap getBitmap(final String imageUrl){
			Bitmap bitmap = null;
			if(imageUrl==null ||imageUrl.length() == 0)
				return bitmap;
			// The text after the last slash names the cache file, e.g. ".../ad/banner1.png" gives
			// "banner1.png", so URLs ending in the same name share one file.
			String PicName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1); // 截取链接中小图片的地址
			String dir = "/sdcard/calltaxi/Cache/"; // 获取SD卡的路径
			final File file = new File(dir, PicName); // 获取指定文件对象
			if(!file.exists()&&!file.isDirectory()){//判断文件是否存在
				  // The caller gets null at once; the download runs on the pool and only fills the
				  // cache for later calls.
				  ThreadPoolUtils.execute(new Runnable(){
				@Override
				public void run() {
					// 访问链接图片数据
					try {
						URL url = new URL(imageUrl); // 获取图片地址
						InputStream is = url.openStream(); // 获取网络图片数据
						if (is == null) {
							System.out.println("获取网络图片数据失败");
						} else {
							Bitmap downloaded = BitmapFactory.decodeStream(is);
							is.close();
							if (downloaded == null) // 解码失败时不建缓存文件，下次再从网络获取
								return;
							file.createNewFile(); // 不存在则创建文件
						    FileOutputStream fileOutputStream = new FileOutputStream(file);//写入输出流
						    downloaded.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream); // 使用压缩为PNG的方式把图片写入SD卡
							fileOutputStream.flush();
							fileOutputStream.close();
						}
					} catch (Exception e) {
						System.out.println("错误");
					}
					
				}
				  });
			}else{
				FileInputStream fis;
					try {
						// A directory with the cache name also lands here; opening it fails, the
						// error is caught and null is returned.
						fis = new FileInputStream(new File(dir,PicName));
						bitmap = BitmapFactory.decodeStream(fis);
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			return bitmap;
		 }
}
