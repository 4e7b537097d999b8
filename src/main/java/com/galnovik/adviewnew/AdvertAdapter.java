/*
 * Serves pre-built ImageViews as ViewPager pages, one per item string, and wraps each in a new
 * RelativeLayout when a page is instantiated. The strings only set the page count. Position 0
 * shows banner_1 and every other position shows banner_2. Each wrapper is registered with
 * MyViewpager through setObjectForPosition and gets a click handler chosen by its position.
 */
package com.galnovik.adviewnew;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnovik.hcb.oneYuan.OneYuanActivity;
import com.galnovik.hcb.search.SearchActivity;
import com.galnovik.hcbvip.R;

import java.util.ArrayList;

public class AdvertAdapter extends PagerAdapter {
	Context context;
	ArrayList<String> items;
	/**
	 * Holds one ImageView per item, created once in the constructor and reused every time its page
	 * is instantiated again.
	 */
	private ImageView[] mImageViews;
	ArrayList<View> views;
	private MyViewpager mViewPager = null;
	public AdvertAdapter(Context context,ArrayList<String> items,MyViewpager mViewPager){
		this.context = context;
		this.items = items;
		this.mImageViews = new ImageView[items.size()];
		views = new ArrayList<View>();
		this.mViewPager = mViewPager;
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); 
			mImageViews[i] = imageView;		
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		boolean isViewFlag = false;
		// When the pager's view is an OutlineContainer, the page object is matched against the
		// container's first child rather than the container itself.
		if(view instanceof OutlineContainer){
			isViewFlag = ((OutlineContainer) view).getChildAt(0)==object;
		}else{
			isViewFlag = view==object;
		}
		return isViewFlag;
		
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
		super.finishUpdate(container);
	}

	@Override
	public Object instantiateItem(View container,  int position) {
		RelativeLayout rela = new RelativeLayout(context);
		RelativeLayout.LayoutParams relaLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rela.setLayoutParams(relaLayout);
		
		android.widget.LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(relaLayout);
		ImageView imageView = mImageViews[position];
		imageView.setLayoutParams(llp);
		if(position==0){
			imageView.setBackgroundResource(R.drawable.banner_1);
		}else{
			imageView.setBackgroundResource(R.drawable.banner_2);
		}
		
		// A reused ImageView may still sit in the wrapper from an earlier instantiation. Clearing
		// that old RelativeLayout detaches it, so addView below does not throw for a child that
		// already has a parent.
		if (imageView.getParent() != null) {
			RelativeLayout parent = (RelativeLayout) imageView.getParent();
			parent.removeAllViews();
		}
		
		rela.addView(imageView);
		((ViewPager)container).addView(rela, 0);
		mViewPager.setObjectForPosition(rela, position);
		// 控制首页是不是要广告点击；
		final int num=position;
		rela.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(num==0){
					Intent mt = new Intent(context,OneYuanActivity.class);
					context.startActivity(mt);
				}else if(num==1){
					Intent intent = new Intent(context, SearchActivity.class);
					intent.putExtra("KEY_MENUID", "20001");
					context.startActivity(intent);
				}
			}
			
		});
		return rela;
	}
}
