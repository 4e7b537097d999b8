/*
 * Holds one shared bitmap cache and a set of Universal Image Loader display options, each option
 * set built on its first request and then reused. getInstance creates the manager lazily, and
 * ImgGetScene feeds decoded bitmaps into the cache through PutImage. The option sets differ mainly
 * in their placeholder drawable, whether the view is reset before loading, and whether results are
 * cached.
 */
package com.galnovik.tools.img;

import android.graphics.Bitmap;
import android.os.Handler;

import com.galnovik.hcbvip.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageManager {

	/**
	 * Filled through PutImage with bitmaps keyed by their request URL; getImageCacheInstance
	 * reaches it through the singleton.
	 */
	ImageCache imageCache;
	DisplayImageOptions defaultDisplayImageOptions;
	DisplayImageOptions defaultAdsImageOptions;
	DisplayImageOptions defaultPublishImageOptions;
	DisplayImageOptions userimageOptions;
	DisplayImageOptions userimageOptions_nocache;
	DisplayImageOptions carImageOptions;
	DisplayImageOptions ShowImageOptions;
	DisplayImageOptions commentDisplayImageOptions;
	DisplayImageOptions shoperListDisplayImageOptions;
	DisplayImageOptions shoperDisplayImageOptions;

	static Bitmap flagbit;
	static Bitmap placeholderBitmap;
	static ImageManager instance = null;

	public ImageManager() {
		// Publishing here makes the newest instance the shared one, so building a manager directly
		// replaces what getInstance returns.
		instance = this;
		imageCache = new ImageCache();
	}

	/**
	 * Goes through getInstance, so calling it first creates the manager and its cache if none
	 * exists yet.
	 */
	private static ImageCache getImageCacheInstance() {
		return getInstance().imageCache;
	}

	static public ImageManager getInstance() {
		// The first call builds the manager, whose constructor stores itself in instance.
		if (instance == null)
			instance = new ImageManager();
		return instance;
	}

	public void PutImage(String url, Bitmap bmp) {
		// Null bitmaps are skipped, so a failed decode never enters the cache; a non-null one goes
		// to the cache's update under its URL.
		if (bmp != null) {
			imageCache.update(url, bmp);
		}
	}
	
	public DisplayImageOptions GetDefaultDisplayImageOptions(){
		// Built once and kept in the field, so every later call returns the same options object;
		// empty URIs and in-progress loads show the same placeholder.
		if(defaultDisplayImageOptions == null){
			defaultDisplayImageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.u28_norma)
			.showStubImage(R.drawable.u28_norma)
			.cacheInMemory()
			.cacheOnDisc()
			.build();
		}
		return defaultDisplayImageOptions;
	}
	
	public DisplayImageOptions GetDefaultAdsImageOptions(){
		if(defaultAdsImageOptions == null){
			defaultAdsImageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.adv1)
			.showStubImage(R.drawable.adv1)
			.cacheInMemory()
			.cacheOnDisc()
			.build();
		}
		return defaultAdsImageOptions;
	}

	public DisplayImageOptions GetDefaultPublishImageOptions() {
		if (defaultPublishImageOptions == null) {
			// Same as the default options except that resetViewBeforeLoading clears the target
			// view first, so a recycled view does not keep its previous image while the new one
			// loads.
			defaultPublishImageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.u28_norma)
					.showStubImage(R.drawable.u28_norma)
					.resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
					.build();
		}
		return defaultPublishImageOptions;
	}

	public DisplayImageOptions GetUserImageOptions() {
		if (userimageOptions == null) {
			userimageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.touxiang)
					.showStubImage(R.drawable.touxiang)
					.resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
					.build();
		}
		return userimageOptions;
	}
	
	public DisplayImageOptions GetUserImageOptions_nocache() {
		if(userimageOptions_nocache == null){
			// The Handler is created on the thread making the first call and then shared by every
			// later caller, so that first call must come from a thread with a Looper, normally the
			// main thread.
			userimageOptions_nocache = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.touxiang) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.touxiang) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.touxiang) // 设置图片加载或解码过程中发生错误显示的图片
			.resetViewBeforeLoading(false) // 是否在加载图片之前重置imageview
			.delayBeforeLoading(1000) // 下载前的延迟时间
			.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(false) // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片缩放类型
			.bitmapConfig(Bitmap.Config.ARGB_4444) // 设置图片的解码类型
			.displayer(new SimpleBitmapDisplayer()) // 设置图片的显示方式
			.handler(new Handler()) // 设置Handler
			.build();
		}
		return userimageOptions_nocache;
	}

	public DisplayImageOptions GetCarImageOptions() {
		if (carImageOptions == null) {
			carImageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.zanwutubiao)
					.showStubImage(R.drawable.zanwutubiao)
					.resetViewBeforeLoading()
					.cacheInMemory()
					.cacheOnDisc()
					.build();
		}
		return carImageOptions;
	}
	
	public DisplayImageOptions GetShowImageOptions() {
		// No placeholder images are set; only memory and disk caching are enabled.
		if (ShowImageOptions == null) {
			ShowImageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory()
					.cacheOnDisc()
					.build();
		}
		return ShowImageOptions;
	}
	
	public DisplayImageOptions GetCommentDisplayImageOptions() {
		if (commentDisplayImageOptions == null) {
			// Same settings as GetDefaultDisplayImageOptions but held in its own field, so either
			// can be changed without affecting the other.
			commentDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.u28_norma)
					.showStubImage(R.drawable.u28_norma)
					.cacheInMemory().cacheOnDisc()
					.build();
		}
		return commentDisplayImageOptions;
	}
	
	public DisplayImageOptions GetShoperDisplayImageOptions() {
		// Also matches the default display options, built and cached separately.
		if (shoperDisplayImageOptions == null) {
			shoperDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.u28_norma)
					.showStubImage(R.drawable.u28_norma)
					.cacheInMemory().cacheOnDisc()
					.build();
		}
		return shoperDisplayImageOptions;
	}
}
