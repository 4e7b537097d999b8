/*
 * Shows the signed-in user's orders as a paged pull-to-refresh list under four status tabs. Each
 * tab sets type, the status sent to the server, and ispay, which is passed to the adapter. doload
 * uses MyRecordsListScene for NoCon and Unpaid, and MyOrderFormScene with the date range for Yes
 * and No. requireData reads and checks both date pickers and gates every tab load. The shared
 * callBack replaces the list on page 1, appends on later pages and steps page back when a later
 * page comes back empty or fails.
 */
package com.galnovik.hcb.myorderform;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.shoppingRecord_02.MyRecordsListAdapter;
import com.galnovik.hcb.shoppingRecord_02.MyRecordsListResult;
import com.galnovik.hcb.shoppingRecord_02.MyRecordsListScene;
import com.galnovik.hcb.tools.wheelview.WheelShow;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyOrderForm_Activity extends BaseActivity {
	/**
	 * Set by requireData. After a passing check they carry whole-day times, and doload sends them
	 * with MyOrderFormScene.
	 */
	private String begin, end;
	private WheelShow startDate, endDate;
	private Button btn_chaxun;
	PullToRefreshListView shopping_record_list_02;
	private ListView mlistView;
	MyRecordsListAdapter adapter;
	/**
	 * Non-null while a records-list request is pending. Pull-up checks it and both callbacks clear
	 * it.
	 */
	MyRecordsListScene doScene14;
	MyOrderFormScene doScene23;
	TextView myform_weizhifu, myform_weixiaofei, myform_yixiaofei,
			myform_weipinglun;
	String ispay = "1";
	LinearLayout linear_time;

	/**
	 * Page numbers start at 1. The callback treats page 1 as "replace the list" and any higher
	 * page as "append".
	 */
	int page = 1;
	String type = "NoCon";

	String intent_ss = "";

	/**
	 * intent_ss "1" to "4" preselects a tab, and any other value falls back to NoCon. No request
	 * starts here; initDate calls doload with whatever state is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorderformactivity);
		setBackKeyListner(true);
		initView();
		try {
			intent_ss = getIntent().getStringExtra("intent_ss");

		} catch (Exception e) {

		}
		// A missing extra gives null. Replacing it with "" keeps the equals calls below from
		// throwing.
		if (intent_ss == null) {
			intent_ss = "";
		}

		if (intent_ss.equals("1")) {
			if (requireData()) {
				type = "NoCon";
				ispay = "1";
				page = 1;
				ShowRunning();
			}
			linear_time.setVisibility(View.GONE);
			change_bg(myform_weixiaofei);
			}else if (intent_ss.equals("2")) {
			if (requireData()) {
				type = "Yes";
				ispay = "3";
				page = 1;
				ShowRunning();
			}

			change_bg(myform_yixiaofei);
		} else if (intent_ss.equals("3")) {
			if (requireData()) {
				type = "No";
				ispay = "4";
				page = 1;
				ShowRunning();
			}
			change_bg(myform_weipinglun);
		} else if (intent_ss.equals("4")) {
			if (requireData()) {
				ispay = "2";
				type = "Unpaid";
				page = 1;
				ShowRunning();
			}
			linear_time.setVisibility(View.GONE);
			change_bg(myform_weizhifu);
		} else {
			type = "NoCon";
			ispay = "1";
			requireData();
			ShowRunning();
		}

	}

	public void initView() {
		setCurrentTitle("我的订单");
		linear_time = (LinearLayout) findViewById(R.id.linear_time);
		startDate = (WheelShow) findViewById(R.id.shopping_record_start_time_02);
		endDate = (WheelShow) findViewById(R.id.shopping_record_end_time_02);
		startDate.setMyOnClickListener(listener);
		endDate.setMyOnClickListener(listener);
		btn_chaxun = (Button) findViewById(R.id.shopping_record_button_02);
		btn_chaxun.setOnClickListener(listener);

		shopping_record_list_02 = (PullToRefreshListView) findViewById(R.id.shopping_record_list_02);
		shopping_record_list_02.setMode(PullToRefreshBase.Mode.BOTH);
		shopping_record_list_02.setState(PullToRefreshBase.State.RELEASE_TO_REFRESH, true);
		shopping_record_list_02
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								MyOrderForm_Activity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);

						// Resetting to page 1 makes the callback replace the list rather than
						// append to it.
						page = 1;
						doload();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// While a records-list request is still out, pull-up is ignored so page is
						// not advanced twice. Pending MyOrderFormScene requests do not block here.
						if (doScene14 != null) {
							return;
						}
						page++;
						doload();
					}
				});

		mlistView = shopping_record_list_02.getRefreshableView();

		myform_weixiaofei = (TextView) findViewById(R.id.myform_weixiaofei);
		myform_weixiaofei.setOnClickListener(listener);
		myform_yixiaofei = (TextView) findViewById(R.id.myform_yixiaofei);
		myform_yixiaofei.setOnClickListener(listener);
		myform_weipinglun = (TextView) findViewById(R.id.myform_weipinglun);
		myform_weipinglun.setOnClickListener(listener);
		myform_weizhifu = (TextView) findViewById(R.id.myform_weizhifu);
		myform_weizhifu.setOnClickListener(listener);

		adapter = new MyRecordsListAdapter(MyOrderForm_Activity.this);
		mlistView.setAdapter(adapter);
	}

	// unpaid and unconsumed orders come from the records list, the rest from the order form
	private void doload() {
		// Each call makes a new scene because every request builds its own targetUrl. begin and
		// end hold whatever requireData last read.
		if (type.equals("Unpaid")||type.equals("NoCon")) {
			doScene14 = new MyRecordsListScene();
			doScene14.doscene_notime(callBack, type, "" + page);
		} else {
			doScene23 = new MyOrderFormScene();
			doScene23.doscene(callBack, begin, end, type, "" + page);
		}
	}

	/**
	 * The tab highlight and the date row's visibility change even when requireData fails, but
	 * type, ispay and page then keep their earlier values. The date row is hidden for the tabs
	 * whose scene sends no dates.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.myform_weixiaofei: {
				if (requireData()) {
					type = "NoCon";
					ispay = "1";
					page = 1;
					ShowRunning();
					doload();
				}
				linear_time.setVisibility(View.GONE);
				change_bg(myform_weixiaofei);
			}
				break;
			case R.id.myform_yixiaofei: {
				if (requireData()) {
					type = "Yes";
					ispay = "3";
					page = 1;
					ShowRunning();
					doload();
				}
				linear_time.setVisibility(View.VISIBLE);
				change_bg(myform_yixiaofei);
			}
				break;
			case R.id.myform_weipinglun: {
				if (requireData()) {
					type = "No";
					ispay = "4";
					page = 1;
					ShowRunning();
					doload();
				}
				linear_time.setVisibility(View.VISIBLE);
				change_bg(myform_weipinglun);
			}
				break;
			case R.id.myform_weizhifu: {
				if (requireData()) {
					ispay = "2";
					type = "Unpaid";
					page = 1;
					ShowRunning();
					doload();
				}
				linear_time.setVisibility(View.GONE);
				change_bg(myform_weizhifu);
			}
				break;
			// Picker and query-button clicks keep type and page as they are and reload with the
			// newly read dates.
			case R.id.shopping_record_start_time_02:
			case R.id.shopping_record_end_time_02:
			case R.id.shopping_record_button_02:
				if (requireData()) {
					ShowRunning();
					doload();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Resets all four tabs to the normal background first, so only tv ends up highlighted.
	 */
	private void change_bg(TextView tv) {
		myform_weixiaofei.setBackgroundResource(R.drawable.myform);
		myform_yixiaofei.setBackgroundResource(R.drawable.myform);
		myform_weipinglun.setBackgroundResource(R.drawable.myform);
		myform_weizhifu.setBackgroundResource(R.drawable.myform);
		tv.setBackgroundResource(R.drawable.myform_press);
	}

	/**
	 * Returns false when either picker is empty. When the start comes after the end, it alerts and
	 * returns false. The text must have at least three dash-separated numeric parts, or the
	 * indexing or parseInt throws. begin and end are overwritten even when the check fails.
	 */
	private boolean requireData() {
		begin = startDate.getText().toString().trim();
		end = endDate.getText().toString().trim();

		if (begin.length() > 0 && end.length() > 0) {

			// compare the dates as yyyyMMdd numbers
			StringBuffer startString = new StringBuffer("");
			StringBuffer endString = new StringBuffer("");
			String[] beginParts = begin.split("-", 0);
			String[] endParts = end.split("-", 0);
			Log.e("begin=" + begin, "end=" + end);
			for (int i = 0; i < 3; i++) {
				startString.append(beginParts[i]);
				endString.append(endParts[i]);
			}
			if (Integer.parseInt(startString.toString()) > Integer
					.parseInt(endString.toString())) {
				Alert("结束日期不能小于开始日期！");
				return false;
			} else {
				// Appending the times makes the range cover the whole of both days.
				begin += " 00:00:00";
				end += " 23:59:59";
				return true;
			}
		} else {
			return false;
		}

	}

	/**
	 * doScene14 is cleared on every success or failure, which lets pull-up run again.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			shopping_record_list_02.onRefreshComplete();
			doScene14 = null;

			if (netScene instanceof MyRecordsListScene) {
				MyRecordsListResult items = (MyRecordsListResult) data;

				shopping_record_list_02.setVisibility(View.VISIBLE);
				if (page == 1) {
					adapter.setitems(items.items_new, ispay);
				} else {
					adapter.additems(items.items_new, ispay);
				}

				System.out.println(items.items_new + "=="
						+ items.items_new.size());

				// An empty later page steps page back, so the next pull-up asks for the same page
				// again. For example, an empty page 3 sets page to 2, and the next pull-up
				// requests 3 again. This branch only runs when page is above 1, so page never
				// drops below 1.
				if (items.items_new == null || items.items_new.size() == 0) {
					if (page == 1) {
						shopping_record_list_02.setVisibility(View.GONE);
						Alert("没有数据！");
					} else {
						page--; // 不能为0
					}
				}
			}
			// Results from MyOrderFormScene go through the same replace, append and rollback
			// rules.
			if (netScene instanceof MyOrderFormScene) {
				MyRecordsListResult items = (MyRecordsListResult) data;

				shopping_record_list_02.setVisibility(View.VISIBLE);
				if (page == 1) {
					adapter.setitems(items.items_new, ispay);
				} else {
					adapter.additems(items.items_new, ispay);
				}

				System.out.println(items.items_new + "=="
						+ items.items_new.size());

				if (items.items_new == null || items.items_new.size() == 0) {
					if (page == 1) {
						shopping_record_list_02.setVisibility(View.GONE);
						Alert("没有数据！");
					} else {
						page--; // 不能为0
					}
				}
			}

		}

		// Uses the same page rollback as an empty result. info is then always alerted as well, so
		// a failure on page 1 shows two alerts.
		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			doScene14 = null;
			HideProgress();
			shopping_record_list_02.onRefreshComplete();
			if (netScene instanceof MyRecordsListScene) {
				if (page == 1) {
					shopping_record_list_02.setVisibility(View.GONE);
					Alert("没有数据！");
				} else {
					page--;
				}
			}
			if (netScene instanceof MyOrderFormScene) {
				if (page == 1) {
					shopping_record_list_02.setVisibility(View.GONE);
					Alert("没有数据！");
				} else {
					page--;
				}
			}

			Alert(info);
		}
	};

	/**
	 * Starts the first load using the type and page that onCreate set.
	 */
	@Override
	public void initDate() {
		doload();
	}

}
