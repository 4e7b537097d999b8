/*
 * Pages through shops for one service type, each shop shown with its services in a nested list.
 * initDate reads the type, wires the pull-to-refresh list to ShopAdapter and loads the first page.
 * doload requests the current page through JmsdostarScene, and callBack replaces the rows for page
 * 1 or appends them for later pages. page is shared by the pull handlers and the callback, which
 * steps it back when a later page brings nothing.
 */
package com.galnovik.hcb.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.buyNewItem.buynow.BuyNowActivity;
import com.galnovik.hcb.jmsInfo.JmsInfoActivity;
import com.galnovik.hcb.shoppingRecord_02.ListHeightUtil;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * The shops offering one service type ("KEY_MENUID", e.g. 20001 清洁), nearest first, in the rows
 * of the 车务 list. Pull down for page 1, pull up for the next page.
 */
public class SearchActivity extends BaseActivity {
	/**
	 * Found in initDate before the first doload, so the callback always sees it set.
	 */
	PullToRefreshListView jms_search_listview;
	ShopAdapter adapter = new ShopAdapter();
	/**
	 * The service type from "KEY_MENUID"; it is null if the extra is missing and is passed to the
	 * scene as it is.
	 */
	String classify;
	/**
	 * The page last requested: reset to 1 by a pull-down, raised by a pull-up, and lowered again
	 * when a later page fails or is empty.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jms_search_activity);
		setCurrentTitle("附近商家");
		setBackKeyListner(true);
	}

	@Override
	public void initDate() {
		classify = getIntent().getStringExtra("KEY_MENUID");
		jms_search_listview = (PullToRefreshListView) findViewById(R.id.jms_search_listview);
		jms_search_listview.getRefreshableView().setAdapter(adapter);
		jms_search_listview.setMode(PullToRefreshBase.Mode.BOTH);
		jms_search_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				doload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// page is raised before the request, so the callback can tell from it whether the
				// reply answers the first page or a later one.
				page++;
				doload();
			}
		});
		ShowRunning();
		doload();
	}

	void doload() {
		new JmsdostarScene().doAreaScene(callBack, "0", "0", "", "Distance", classify, page);
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			jms_search_listview.onRefreshComplete();
			JmsListResult result = (JmsListResult) data;
			// An empty page 1 shows the server's info. An empty later page undoes the page++: for
			// example, if page 3 comes back empty, page returns to 2 and the next pull-up asks for
			// 3 again.
			if (result.al_item.size() == 0) {
				if (page == 1) {
					Alert(result.info);
				} else {
					Alert("已经是最后一页了！");
					page--;
				}
				return;
			}
			// Page 1 clears both lists first, so a pull-down replaces the rows instead of
			// duplicating them.
			if (page == 1) {
				adapter.items.clear();
				adapter.services.clear();
			}
			// The two lists grow together, so services.get(position) matches the shop at the same
			// position; al_double needs one entry for each entry of al_item.
			adapter.items.addAll(result.al_item);
			adapter.services.addAll(result.al_double);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			jms_search_listview.onRefreshComplete();
			// A failed later page is treated like an empty one and page is stepped back; a failed
			// page 1 shows the error text.
			if (page != 1) {
				Alert("已经是最后一页了！");
				page--;
			} else {
				Alert(info);
			}
		}
	};

	//商家列表适配器（行布局同车务列表）
	class ShopAdapter extends BaseAdapter {
		/**
		 * Shops, one row each; services holds, at the same index, the service list of that shop.
		 */
		ArrayList<JmsListItem> items = new ArrayList<JmsListItem>();
		ArrayList<ArrayList<JmsListItem>> services = new ArrayList<ArrayList<JmsListItem>>();

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.newjmslist_item01, null);
			}
			final JmsListItem item = items.get(position);
			((TextView) convertView.findViewById(R.id.newjms_item01_name)).setText("" + item.JNAME);
			((RatingBar) convertView.findViewById(R.id.newjms_item01_ratingbar)).setRating(Float.valueOf(item.SCORE));
			((TextView) convertView.findViewById(R.id.newjms_item01_distance)).setText(item.adress_length + "公里");
			((TextView) convertView.findViewById(R.id.newjms_item01_dress)).setText("地址：" + item.JADDRESS);
			((TextView) convertView.findViewById(R.id.newjms_item01_phone)).setText("电话：" + item.JPHONE);
			ListView inside = (ListView) convertView.findViewById(R.id.newjms_item01_listview);
			// A new ServiceAdapter is made on every bind, and ListHeightUtil sizes the nested list
			// from its children only after the adapter is set.
			inside.setAdapter(new ServiceAdapter(services.get(position)));
			ListHeightUtil.setListViewHeightBasedOnChildren(inside);
			// One listener serves both "more" views, opening JmsInfoActivity with the shop's JID.
			View.OnClickListener more = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(SearchActivity.this, JmsInfoActivity.class).putExtra("KEY_GGID", item.JID));
				}
			};
			convertView.findViewById(R.id.jms_main_linear_more).setOnClickListener(more);
			convertView.findViewById(R.id.jms_main_list_more).setOnClickListener(more);
			return convertView;
		}
	}

	//一个商家的服务项目
	class ServiceAdapter extends BaseAdapter {
		ArrayList<JmsListItem> items;

		ServiceAdapter(ArrayList<JmsListItem> items) {
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.newjmslist_item02, null);
			}
			final JmsListItem item = items.get(position);
			((TextView) convertView.findViewById(R.id.newjms_item02_name)).setText(item.GNAME);
			((TextView) convertView.findViewById(R.id.newjms_item02_price)).setText("￥" + item.PRICE);
			convertView.findViewById(R.id.newjms_item02_buy).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// BuyNowActivity starts only when GoLogin returns false, with the service's
					// GID under "ID".
					if (!GoLogin()) {
						startActivity(new Intent(SearchActivity.this, BuyNowActivity.class).putExtra("ID", item.GID));
					}
				}
			});
			return convertView;
		}
	}
}
