/*
 * Shows the device's images in a grid, each with a checkbox, and returns the paths the user
 * ticked. onCreate loads every image path into al_all, then either returns at once or builds the
 * grid. Each tap toggles a path in al_path, up to max, and then redraws the grid and the count in
 * the title. The OK button hands al_path back through back(); the back button closes without a
 * result.
 */
package com.galnovik.hcb.circle_publish.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;

import java.util.ArrayList;

/**
 * 相册: picks pictures from the device's images. "IMAGECOUNT" is how many the caller has already,
 * so at most 6 minus that may be picked. Returns their file paths as "AL_PATH"; an empty list
 * when the device has no readable images (the caller then offers the system picker).
 */
public class PhotoMainActivity extends BaseActivity {

	static final int MAX_IMAGE = 6;
	ArrayList<String> al_all = new ArrayList<String>();
	ArrayList<String> al_path = new ArrayList<String>();
	int max;
	TextView photo_title;
	GridView photo_grid;
	PhotoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_main_activity);
		// max is the room left: with IMAGECOUNT 2 it is 4, and with 6 or more it is zero or below,
		// so every new tap hits the limit.
		max = MAX_IMAGE - getIntent().getIntExtra("IMAGECOUNT", 0);
		loadImages();
		// This return happens before any view is looked up, so the grid is never built.
		if (al_all.size() == 0) {
			back(al_path);
			return;
		}
		photo_title = (TextView) findViewById(R.id.photo_title);
		photo_grid = (GridView) findViewById(R.id.photo_grid);
		adapter = new PhotoAdapter();
		photo_grid.setAdapter(adapter);
		photo_grid.setOnItemClickListener(itemclick);
		findViewById(R.id.photo_back).setOnClickListener(click);
		findViewById(R.id.photo_ok).setOnClickListener(click);
		showCount();
	}

	/** The device's images, newest first. */
	private void loadImages() {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			// Each row holds one file path in column 0, the only column asked for.
			while (cursor != null && cursor.moveToNext()) {
				al_all.add(cursor.getString(0));
			}
		} catch (Exception e) {
			// no readable storage: the list stays empty
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void showCount() {
		// For example, one picked out of four shows as 选择图片(1/4).
		photo_title.setText("选择图片(" + al_path.size() + "/" + max + ")");
	}

	private void back(ArrayList<String> paths) {
		Intent data = new Intent();
		data.putStringArrayListExtra("AL_PATH", paths);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void initDate() {

	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.photo_back:
				// Finishing without setResult gives the caller RESULT_CANCELED and no paths.
				finish();
				break;
			case R.id.photo_ok:
				if (al_path.size() == 0) {
					Alert("请选择图片");
				} else {
					back(al_path);
				}
				break;
			}
		}
	};

	AdapterView.OnItemClickListener itemclick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String path = al_all.get(position);
			if (al_path.contains(path)) {
				al_path.remove(path);
			} else if (al_path.size() >= max) {
				Alert("最多上传" + MAX_IMAGE + "张");
				return;
			} else {
				al_path.add(path);
			}
			// Redraws the grid so that each row's checkbox follows the new al_path.
			adapter.notifyDataSetChanged();
			showCount();
		}
	};

	class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return al_all.size();
		}

		@Override
		public Object getItem(int position) {
			return al_all.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(PhotoMainActivity.this).inflate(R.layout.photo_grid_item, null);
			}
			// Rows are reused, so the picture and the tick are set on every call, and the tick is
			// taken from al_path rather than from the checkbox's own state.
			ImageView image = (ImageView) convertView.findViewById(R.id.photo_image);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.photo_check);
			imageLoader.displayImage("file://" + al_all.get(position), image);
			check.setChecked(al_path.contains(al_all.get(position)));
			return convertView;
		}
	}
}
