/*
 * Uploads a list of images one at a time to one URL and stores each server-returned path in the
 * image's remoteUrl. UploadFile picks a bitmap for each item, either the cached tmpBitmap or a
 * downsampled, EXIF-rotated decode from getCompressImage. It sends that bitmap through uploadFile
 * as a raw PNG POST body and parses the JSON reply through CommonConvert. The first failing item
 * stops the loop and returns false; items handled before it keep the remoteUrl already written.
 */
package com.galnovik.hcb.sendimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.galnovik.hcb.sendimage.scene.CommonConvert;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class MultiUploadHelper 
{

	/**
	 * Items with IsAddFlag set are skipped. Returns true once every other item got a reply, and an
	 * empty list returns true at once. A STATUS other than 0 or 1 neither fails the batch nor sets
	 * remoteUrl.
	 */
	public static boolean UploadFile(List<ImageInfo> imageinfos,String UploadURL)
	{
		//循环图片进行上传
		for(int i=0;i<imageinfos.size();i++)
		{
			ImageInfo tmpInfo = imageinfos.get(i);
			
			if(tmpInfo.IsAddFlag == false)
			{
				Bitmap tmpBitmap = null;
				if(tmpInfo.tmpBitmap!=null)
				{
					tmpBitmap = tmpInfo.tmpBitmap;
				}
				else
				{
					// Target width 400, so large photos are shrunk by an integer factor before
					// upload.
					tmpBitmap = getCompressImage(tmpInfo.LocalUrl, 400);
				}
				final String json = uploadFile(tmpBitmap,UploadURL);
				if( null == json)
				{
					return false;
				}
			
				try 
				{
					
					String tmpjson = json;
					// Drops a leading byte order mark, since JSONObject expects the text to begin
					// with '{'.
					if (tmpjson != null && tmpjson.startsWith("\ufeff"))
					{         
						tmpjson = tmpjson.substring(1);
					}
					final JSONObject obj = new JSONObject(tmpjson);
					CommonConvert info = new CommonConvert(obj);
					int Status = info.getInt("STATUS");
					if(Status == 0)
					{
						return false;
					}
					else if(Status == 1)
					{
						String pic = info.getString("INFO");
						Log.e("pic"+i,""+pic);
						System.out.println("pic"+i+":"+pic);
						tmpInfo.remoteUrl = pic;
					}
						
				} 
				catch (Exception e) 
				{
					// Any exception from parsing or from CommonConvert ends the whole batch as
					// failed.
					return false;
				}
				// Only a bitmap decoded here is recycled; tmpInfo.tmpBitmap belongs to the caller.
				if(tmpBitmap != null && tmpBitmap != tmpInfo.tmpBitmap && !tmpBitmap.isRecycled())
				{
					tmpBitmap.recycle();
					
				}
			}//END IF
				
		}
		
		return true;
	}

	/**
	 * Two-pass decode: the first pass with inJustDecodeBounds reads only the size, so the sample
	 * factor is known before any pixels are allocated.
	 */
	public static  Bitmap getCompressImage(String urlString, int width) 
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(urlString, opts);
		// 设置一些属性
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// Example: a 4000 px wide file with width 400 gives 4000 / 400 = 10; a 300 px wide file
		// gives 0, which is clamped to 1 (full size).
		int inSampleSize = (int) (opts.outWidth / (float) width);
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}
		opts.inSampleSize = inSampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(urlString, opts);

		// 旋转图片
		ExifInterface exif;
		// Only the 90, 180 and 270 rotation tags are applied; any other orientation, or an
		// IOException while reading EXIF, returns the bitmap as decoded.
		try
		{
			exif = new ExifInterface(urlString);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			Bitmap mBitmap = null;
			Matrix m = new Matrix();
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
			{
				m.postRotate(180);
				mBitmap = Bitmap.createBitmap(bitmap, 0, 0,	bitmap.getWidth(), bitmap.getHeight(), m, true);
			} 
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
			{
				m.postRotate(90);
				mBitmap = Bitmap.createBitmap(bitmap, 0, 0,	bitmap.getWidth(), bitmap.getHeight(), m, true);
			} 
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
			{
				m.postRotate(270);
				mBitmap = Bitmap.createBitmap(bitmap, 0, 0,	bitmap.getWidth(), bitmap.getHeight(), m, true);
			}
			// The unrotated original is recycled so only the rotated copy stays in memory.
			if (mBitmap != null)
			{
				bitmap.recycle();
				bitmap = mBitmap;
			}
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}
	
	
	/**
	 * Returns the response body with its line breaks removed, or null when the bitmap is null, the
	 * status is not 200, or any exception occurs. The connection is disconnected in finally either
	 * way.
	 */
	private static String uploadFile(Bitmap bitmap,String UploadURL)
	{
		// The password query parameter is cut out of the URL before it is logged.
		Log.e("00000000", "" + UploadURL.replaceAll("&password=[^&]*", ""));
		System.out.print("00000000s" + UploadURL.replaceAll("&password=[^&]*", ""));
		if (bitmap == null)
		{
			return null;
		}
		HttpURLConnection conn = null;
		try 
		{
			URL url = new URL(UploadURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);

			int timeoutConnection = 30000;
			conn.setConnectTimeout(timeoutConnection);
			conn.setReadTimeout(timeoutConnection);

			conn.setRequestMethod("POST");
			OutputStream os = conn.getOutputStream();
		    // The request body is the bare PNG bytes with no multipart wrapper; PNG is lossless,
		    // so the quality value 100 has no effect.
		    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			int responseCode = conn.getResponseCode();
			InputStream inStream = conn.getInputStream();
			StringBuffer temp = new StringBuffer();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					inStream, "UTF-8"));
			String str;
			while ((str = br.readLine()) != null) {
				temp.append(str);
			}
			String tmpString = temp.toString();
			if (responseCode != 200)
				tmpString = null;
			return tmpString;
			
		} catch (Exception e1) 
		{
			e1.printStackTrace();
		} finally
		{
			// 断开连接，同时关闭它的输入输出流
			if (conn != null)
				conn.disconnect();
		}
		return null;
	}
}
