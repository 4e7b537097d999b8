package com.galnovik.hcb.discuss.tzviewpager;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DiscussViewpagerActivity extends BaseActivity {

	ViewPager viewpager;
	View view_01, view_02, view_03, view_04;
	/**
	 * Java copies the fields' null values into these arrays; later code fills the array slots and
	 * leaves the named fields null.
	 */
	View[] view_group = { view_01, view_02, view_03, view_04 };
	/**
	 * Set after initview to the newest instance, and cleared when that one is destroyed.
	 */
	public static DiscussViewpagerActivity Fcontext;
	ProgressBar pro_bar_01, pro_bar_02, pro_bar_03, pro_bar_04;
	public final ProgressBar[] pro_bar = { pro_bar_01, pro_bar_02, pro_bar_03,
			pro_bar_04 };
	ImageView photo_imageview_01, photo_imageview_02, photo_imageview_03,photo_imageview_04;
	ImageView[] image = { photo_imageview_01, photo_imageview_02,
			photo_imageview_03, photo_imageview_04 };
	ArrayList<View> viewList;
	String URL = "http://www.app-host.example/secondary.php?func=attachment&aid=";
	ArrayList<String> picIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discuss_viewpager_activity);
		initview();
		Fcontext = this;
	}

	private void initview() {
		viewpager = (ViewPager) findViewById(R.id.discuss_viewpager); // 获取viewpaper控件
		getLayoutInflater();
		LayoutInflater lf = LayoutInflater.from(this);
		// Four pages are always inflated, but only the first picIds.size() are shown, so "ss" may hold
		// at most four ids.
		for (int i = 0; i < 4; i++) {
			view_group[i] = lf.inflate(R.layout.discuss_viewpager_itemview01,
					null); // 导入xml布局
		}
		viewList = new ArrayList<View>();

		// The "ss" extra must be present, because picIds.size() is called on it directly.
		picIds = getIntent().getStringArrayListExtra("ss");

		for (int i = 0; i < picIds.size(); i++) {
			image[i] = (ImageView) view_group[i]
					.findViewById(R.id.discuss_viewpager_imageview);
			// The id is appended to the base URL: id "12" gives a URL ending in "aid=12".
			image[i].setTag(URL + picIds.get(i));
			pro_bar[i] = (ProgressBar) view_group[i]
					.findViewById(R.id.progressBar_discuss);
			viewList.add(view_group[i]); // 加载看有几个viewpager
		}
		viewpager.setAdapter(new DiscussPagerAdapter(viewList)); // 加载适配器
		viewpager.setCurrentItem(0);
		
		initDate();
	}

	@Override
	protected void onDestroy() {
		if (Fcontext == this)
			Fcontext = null;
		super.onDestroy();
	}

	@Override
	public void initDate() {
		for(int i = 0;i<picIds.size();i++){
			ImageLoader.getInstance().displayImage(URL+picIds.get(i), image[i], null, null);
		}
	}
}
