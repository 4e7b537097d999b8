/*
 * Full-screen picture viewer. It reads a start position and a URL list from the intent extras and
 * shows the list in a PicGallery through a GalleryAdapter. A CircleIndicator shows one dot per
 * URL. The back control finishes the activity. The save control shows a toast and passes the URLs
 * to UrlImageDownLoaderService with the name "hcb_photo".
 */
package com.galnovik.tools.zoom;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnovik.hcbvip.R;
import com.galnovik.tools.UrlImageDownLoaderService;

import java.util.ArrayList;

public class PictureViewActivity extends FragmentActivity {

	private PicGallery gallery = null;

	private GalleryAdapter mAdapter = null;
	int position = 0;
	RelativeLayout picture_relative_back;
	RelativeLayout picture_relative_save;
	LinearLayout picture_bottom_of;
	CircleIndicator indicator;

	public GalleryAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_view);
		initViews();
	}
	String url = null;
	ArrayList<String> picItem;
	private void initViews() {
		// Expects the extras "position" (start index) and "url_al" (list of image URLs) on the
		// launching intent.
		position = getIntent().getExtras().getInt("position");
		picItem = getIntent().getExtras().getStringArrayList("url_al");
		gallery = (PicGallery) findViewById(R.id.pic_gallery);
		picture_relative_back = (RelativeLayout) findViewById(R.id.picture_relative_back);
		picture_relative_save = (RelativeLayout) findViewById(R.id.picture_relative_save);
		picture_bottom_of = (LinearLayout) findViewById(R.id.picture_bottom_of);
		picture_relative_save.setOnClickListener(click);
		picture_relative_back.setOnClickListener(click);
		indicator=(CircleIndicator) findViewById(R.id.indicator);
		// Sizing comes first because setCurrentItem clamps against the page count and only
		// repaints dots that already exist.
		indicator.SetPageSize(picItem.size());
		indicator.setCurrentItem(position);
		mAdapter = new GalleryAdapter(this, picItem);
		gallery.setAdapter(mAdapter);
		gallery.setSelection(position);
		// Attached after setSelection, so the initial dot is the one setCurrentItem set above.
		gallery.SetCircleIndicator(indicator);
	}

	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.picture_relative_back:
				finish();
				break;
			case R.id.picture_relative_save:
				// The service receives a copy of picItem rather than the activity's own list.
				ArrayList<String> al = new ArrayList<String>();
				for(int i=0;i<picItem.size();i++){
					al.add(picItem.get(i));
				}
				Toast.makeText(PictureViewActivity.this, "正在保存图片，请稍后...", Toast.LENGTH_SHORT).show();
				UrlImageDownLoaderService.getInstance().DownloadImage(al, "hcb_photo");
				break;
			default:
				break;	
			}
		}
	};
}
