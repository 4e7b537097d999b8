/*
 * Feeds the ad banner pager. One ImageView is created up front for each Car_ad_Item. On each
 * instantiateItem call, that image is wrapped in a new RelativeLayout, its IMG URL is loaded with
 * ImageLoader, and the page is added to the pager and registered with MyViewpager for its
 * position. Clicks on the first two pages open screens through the host HomePageActivity.
 */
package com.galnovik.hcb.homepage.fragment;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnovik.adviewnew.MyViewpager;
import com.galnovik.adviewnew.OutlineContainer;
import com.galnovik.hcb.homepage.HomePageActivity;
import com.galnovik.hcb.oneYuan.OneYuanActivity;
import com.galnovik.tools.img.ImageManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdpagerAdapter extends PagerAdapter{

	ArrayList<Car_ad_Item> items;
	private ImageView[] mImageViews;
	ArrayList<View> views;
	HomePageActivity context;
	private MyViewpager mViewPager = null;
	
	public AdpagerAdapter(HomePageActivity context, ArrayList<Car_ad_Item> items , MyViewpager viewPager){
		
		this.context = context;
		this.items = items;
		// The array is sized once from items, so every position passed to instantiateItem must be
		// below the size the list had at construction.
		this.mImageViews = new ImageView[items.size()];
		this.views = new ArrayList<View>();
		this.mViewPager = viewPager;
		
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
		 boolean isViewFrom = false;  
	        // A page may be wrapped in an OutlineContainer. In that case the page object is the
	        // container's first child, not the view itself.
	        if (view instanceof OutlineContainer) {  
	            isViewFrom = ((OutlineContainer) view).getChildAt(0) == object;  
	        } else {  
	            isViewFrom = view == object;  
	        }  
	        return isViewFrom;
	}

	
	 @Override
     public void finishUpdate(View container) {
        super.finishUpdate(container);
	 }


	public void destroyItem(View container, int position, Object object) {
    	((ViewPager) container).removeView((View) object);
    	
    }
    
    public Object instantiateItem(View container, final int position) {
    	
    	RelativeLayout rela = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rela.setLayoutParams(params);
		
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(params);
		// The same ImageView is reused whenever a position is rebuilt, so it may still be inside
		// the RelativeLayout made on an earlier call.
		ImageView iamge = mImageViews[position];
		iamge.setLayoutParams(params1);
		ImageLoader.getInstance().displayImage(items.get(position).IMG, iamge, ImageManager.getInstance().GetDefaultDisplayImageOptions());
		// A view can have only one parent, so addView below would throw without this detach. The
		// cast holds because this method only puts these images into a RelativeLayout.
		if(iamge.getParent() != null){
			RelativeLayout p = (RelativeLayout)iamge.getParent();  
			p.removeAllViews();  
		}
       
		rela.addView(iamge);
		((ViewPager) container).addView(rela, 0);
        mViewPager.setObjectForPosition(rela, position);  
        
        rela.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				// Position 0 opens OneYuanActivity and position 1 asks the activity for the
				// cleaning page by title. Clicks on any other position do nothing.
				if(position == 0){
					Intent it = new Intent(context, OneYuanActivity.class);
					context.startActivity(it);
				}else if(position == 1){
					String to_title = "清洁";
					context.go_chewu2(to_title);
				}
			}
		});
		
        return rela;
    }  
    

}
