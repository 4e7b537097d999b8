/*
 * Shows a paged, pull-to-refresh list of club activities. Pulling down reloads page 1, and pulling
 * up asks for the next page. doload starts a DoSearchScene only when none is running. The shared
 * callback clears scene, ends the refresh animation, and then either replaces the rows (page 1) or
 * appends them. An empty or failed later page steps page back, so the next pull asks for the same
 * page again. Tapping a row opens its detail by id.
 */
package com.galnovik.hcb.carClub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.carClub.search.CarClubSearchActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.img.ImageManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 车友会活动列表: the activities matching the keyword in "search" or the category in "cg", or all
 * of them without either. A row opens the activity; the title bar's search key opens the search.
 */
public class CarClubListActivity extends BaseActivity {
	PullToRefreshListView carclub_list_listview;
	ClubListAdapter adapter = new ClubListAdapter();
	/**
	 * Empty unless the intent gives a value; empty strings leave keyword and category unrestricted
	 * in the search.
	 */
	String keyword = "";
	String categoryId = "";
	/**
	 * 1-based page number sent as p. It goes up before a pull-up load and down again when that
	 * page brings nothing back or fails.
	 */
	int page = 1;
	/** Non-null while a page is being loaded, so one request runs at a time. */
	DoSearchScene scene = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carclub_list_activity);
		setCurrentTitle("车友会活动");
		setBackKeyListner(true);
		// The extras are read once; a missing extra keeps the empty default.
		if (getIntent().getStringExtra("search") != null)
			keyword = getIntent().getStringExtra("search");
		if (getIntent().getStringExtra("cg") != null)
			categoryId = getIntent().getStringExtra("cg");

		ImageButton search = (ImageButton) findViewById(R.id.map_key_imagebutton);
		search.setImageResource(android.R.drawable.ic_menu_search);
		search.setVisibility(View.VISIBLE);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CarClubListActivity.this, CarClubSearchActivity.class));
			}
		});

		carclub_list_listview = (PullToRefreshListView) findViewById(R.id.carclub_list_listview);
		// BOTH allows pulling down from the top and pulling up from the bottom.
		carclub_list_listview.setMode(Mode.BOTH);
		carclub_list_listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Page is reset to 1 even if a load is already running; doload then does nothing,
				// and this pull only ends when that request's callback calls onRefreshComplete.
				page = 1;
				doload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The check comes before page++, so a pull during a running load does not skip a
				// page number.
				if (scene == null) {
					page++;
					doload();
				}
			}
		});
		ListView listview = carclub_list_listview.getRefreshableView();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the pull-to-refresh header
				Intent intent = new Intent(CarClubListActivity.this, CarClubPartyInfoActivity.class);
				// The row's activity id goes in KEY_ID, which the detail screen uses for its
				// request.
				intent.putExtra("KEY_ID", adapter.items.get(position - 1).id);
				startActivity(intent);
			}
		});
		// The first page loads with the progress shown; both callbacks hide it.
		ShowRunning();
		doload();
	}

	@Override
	public void initDate() {
	}

	private void doload() {
		// scene is cleared only in the callbacks, so while one request runs, further calls return
		// at once.
		if (scene == null) {
			scene = new DoSearchScene();
			// Date, include, scale and sequence are left empty, so only category, keyword and page
			// restrict the search.
			scene.doScreeningScene(callBack, "", "", "", "", categoryId, keyword, page);
		}
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			carclub_list_listview.onRefreshComplete();
			// Cleared before the result is handled, so the next pull can start a load.
			scene = null;
			CarClubListResult result = (CarClubListResult) data;
			if (result.items.size() == 0) {
				// an empty later page keeps the rows shown and steps page back
				if (page != 1)
					page--;
				else
					adapter.items.clear();
				adapter.notifyDataSetChanged();
				// The server's INFO text is shown for every empty page, first or later.
				Alert(result.info);
				return;
			}
			// Page 1 replaces the list with the result's own list, and later pages append to that
			// object. For example, page 2 with 10 rows after 10 rows leaves 20.
			if (page == 1)
				adapter.items = result.items;
			else
				adapter.items.addAll(result.items);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			carclub_list_listview.onRefreshComplete();
			scene = null;
			// A failed later page steps back, so the next pull-up asks for the same page again;
			// page 1 stays 1.
			if (page != 1)
				page--;
			Alert(info);
		}
	};

	/**
	 * Its items list is replaced or appended to directly by the callback, which then calls
	 * notifyDataSetChanged.
	 */
	class ClubListAdapter extends BaseAdapter {
		ArrayList<CarClubListItem> items = new ArrayList<CarClubListItem>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the position as the id; the click handler takes the activity's id from items
			// instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, and every field is set again below, so no text from an earlier row
			// remains.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.activelist_item, null);
			CarClubListItem item = items.get(position);
			// The picture loads through the shared image loader with the app's default display
			// options.
			ImageLoader.getInstance().displayImage(item.image,
					(ImageView) convertView.findViewById(R.id.activelist_image),
					ImageManager.getInstance().GetDefaultDisplayImageOptions());
			((TextView) convertView.findViewById(R.id.activelist_title)).setText(item.title);
			((TextView) convertView.findViewById(R.id.activelist_peoplenum)).setText(item.wcomment + "人");
			((TextView) convertView.findViewById(R.id.activelist_place)).setText("目的地：" + item.addr);
			((TextView) convertView.findViewById(R.id.activelist_content)).setText(item.wdetail);
			((TextView) convertView.findViewById(R.id.tv_dianzan)).setText(item.wchan + "");
			return convertView;
		}
	}
}
