/*
 * Builds a row of dot indicators, one per item, inside the given LinearLayout. As the pager
 * selects pages, it turns the matching dot red and the rest grey. Positions at or past the item
 * count are folded back with modulo, so a pager that counts beyond the list still maps onto a dot.
 */
package com.galnovik.adviewnew;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovik.hcbvip.R;

import java.util.ArrayList;

/**
 * 翻页广告实现View改变监听类
 */
public class AdvertPageChangeListener implements ViewPager.OnPageChangeListener {

	LinearLayout linearlayout;
	private ImageView[] mImageviews ;
	ArrayList<String> items ;
	
	
	public AdvertPageChangeListener(Context context,ArrayList<String> items,LinearLayout linearlayout){
		this.items = items;
		this.linearlayout = linearlayout;
		mImageviews = new ImageView[items.size()];
		Log.e("mImageviews.length="+mImageviews.length, "链表长度");
		// With one item or none, the indicator row is hidden, though its dots are still added
		// below.
		if(items.size()<=1){
			linearlayout.setVisibility(View.GONE);
		}
			
		for(int i=0 ;i<mImageviews.length ;i++){
			ImageView imageView = new ImageView(context) ;
			// Zero width with equal weight splits the row evenly among the dots. Each dot after
			// the first gets a 5-pixel left gap.
			LinearLayout.LayoutParams lap=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,0.5f);
			if(i!=0){
				lap.leftMargin=5;
			}
			imageView.setLayoutParams(lap);
			mImageviews[i] = imageView;	
			if(i==0){
				mImageviews[i].setBackgroundResource(R.drawable.red_point);
			}else{
				mImageviews[i].setBackgroundResource( R.drawable.grey_point);
			}
			linearlayout.addView(imageView);	
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
			
	}

	@Override
	public void onPageSelected(int position) {
		  int newPosition = position ;   
	      if(position < items.size())
	      {
	    	  newPosition = position;
	      } else {
	    	  // For example, with 3 items, position 7 maps to 7 % 3 = 1, the second dot.
	    	  newPosition = position % items.size();
	      }		
	      setImageBackground(newPosition) ;
	}
	
	/**
	 * 设置选中的tip的背景
	 * @param selectItemsIndex
	 */
	private void setImageBackground(int selectItemsIndex){   
        for(int i=0; i<mImageviews.length; i++){   
            if(i == selectItemsIndex){   
                mImageviews[i].setBackgroundResource(R.drawable.red_point);   
            }else{   
                mImageviews[i].setBackgroundResource(R.drawable.grey_point);     
            }   
        }   
    }

}
