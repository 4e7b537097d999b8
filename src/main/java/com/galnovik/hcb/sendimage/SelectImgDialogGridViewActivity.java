/*
 * Lets the user pick any number of device images and returns their file paths. onCreate queries
 * the media store once for the DATA column of every image and fills paths, then shows the grid.
 * Taps add or remove a path in selected, and the OK button returns selected in the order of
 * tapping. ImgAdapter draws each cell from paths and ticks it when selected holds that path.
 */
package com.galnovik.hcb.sendimage;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnovik.hcbvip.R;
import com.galnovik.tools.img.ImageManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册选图：列出手机里的图片（新的在前），点图片选中或取消，"确定"把选中图片的本地路径
 * 以 "KEY_IMGLIST"（String[]）返回。
 */
public class SelectImgDialogGridViewActivity extends Activity {
	/**
	 * Filled once in onCreate; grid positions index it directly.
	 */
	ArrayList<String> paths = new ArrayList<String>();
	/**
	 * Keeps the order of choosing and never holds a path twice, because a second tap removes it.
	 */
	ArrayList<String> selected = new ArrayList<String>();
	ImgAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_img_dialog_gridview);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves paths empty, which gives an empty grid.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is MediaStore.Images.Media.DATA, the only column in the projection.
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		GridView gridview = (GridView) findViewById(R.id.select_img_gridview);
		adapter = new ImgAdapter();
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				if (selected.contains(path))
					selected.remove(path);
				else
					selected.add(path);
				// Redraws the cells so each checkbox follows the new selection.
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.select_img_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// An empty selection still returns RESULT_OK, with a zero-length array.
				data.putExtra("KEY_IMGLIST", selected.toArray(new String[selected.size()]));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	class ImgAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.select_img_griditem, null);
			ImageView image = (ImageView) convertView.findViewById(R.id.select_img_item_image);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.select_img_item_check);
			ImageLoader.getInstance().displayImage("file://" + paths.get(position), image,
					ImageManager.getInstance().GetDefaultPublishImageOptions());
			// The checkbox is set on every bind, so a recycled cell never keeps another image's
			// tick.
			check.setChecked(selected.contains(paths.get(position)));
			return convertView;
		}
	}
}
