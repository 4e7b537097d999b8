/*
 * Feeds a fixed list of prebuilt views to a ViewPager, one page per view, and uses each view as
 * its own page key.
 */
package com.galnovik.hcb.discuss.tzviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of DiscussViewpagerActivity: one ready-made view per picture.
 */
public class DiscussPagerAdapter extends PagerAdapter {
	ArrayList<View> viewList;

	public DiscussPagerAdapter(ArrayList<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity because instantiateItem returns the view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached and stays in viewList, so it can be added again when its page
		// comes back.
		container.removeView(viewList.get(position));
	}
}
