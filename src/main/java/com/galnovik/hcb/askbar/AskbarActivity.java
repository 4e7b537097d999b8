/*
 * Shows the paged question list, with pull-to-refresh in both directions, and opens question
 * details or the publish screen. Each page request goes through GetAskListScene using the shared
 * page counter. The single callBack replaces the adapter's list for page 1 and appends for any
 * later page. A failed request shows the error and steps the counter back, so the next pull asks
 * for the same page again. When the publish screen reports success, the list reloads from page 1.
 */
package com.galnovik.hcb.askbar;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.askbar.detailAsk.AskDetailActivity;
import com.galnovik.hcb.askbar.publishAsk.AskPublishActivity;
import com.galnovik.hcb.myInfo.MyInfoActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 
 * 功能描述 :问吧列表界面
 */
public class AskbarActivity extends BaseActivity {
	ImageView askba_publish_right;
	PullToRefreshListView askbar_listview;
	ImageView askbar_back;
	Intent intent;
	GetAskListScene listScene;
	ArrayList<AskItem> currentItems;
	ListView listview;
	AskListAdapter adapter;
	/**
	 * Page most recently requested; 1 means a full reload whose result replaces the list, and any
	 * higher page is appended.
	 */
	int page = 1;
	/**
	 * Request code for the publish screen; onActivityResult reloads only for this code together
	 * with result code 2.
	 */
	private final int RequestCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askbar_activity);
		init();
	}

	private void init() {
		//发布按钮
		askba_publish_right = (ImageView) findViewById(R.id.askba_publish_right);
		askba_publish_right.setOnClickListener(onclick);
		//返回按钮
		askbar_back = (ImageView) findViewById(R.id.askbar_back);
		askbar_back.setOnClickListener(onclick);
		//下拉刷新列表
		askbar_listview = (PullToRefreshListView) findViewById(R.id.askbar_listview);
		listview = askbar_listview.getRefreshableView();
		listview.setOnItemClickListener(itemclick);
		askbar_listview
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {

					}
				});

		// BOTH enables pull-down for reloading and pull-up for the next page.
		askbar_listview.setMode(PullToRefreshBase.Mode.BOTH);
		askbar_listview.setState(PullToRefreshBase.State.RELEASE_TO_REFRESH, true);

		askbar_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils
						.formatDateTime(
								AskbarActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pulling down resets to the first page, so its response replaces the list instead
				// of appending.
				page = 1;
				listScene = new GetAskListScene();
				listScene.doScene(callBack, page);
				System.out.println("下拉刷新");

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				System.out.println("底部加载");
				// The counter goes up before the request; OnFailed lowers it again, e.g. a failed
				// page 3 leaves page at 2.
				page += 1;
				listScene = new GetAskListScene();
				listScene.doScene(callBack, page);
			}
		});

		// The adapter gets an empty list first so getCount and getView work before the first
		// response arrives.
		ArrayList<AskItem> al_null = new ArrayList<AskItem>();
		adapter = new AskListAdapter(this);
		adapter.SetItem(al_null);
		listview.setAdapter(adapter);
		ShowRunning();
		listScene = new GetAskListScene();
		listScene.doScene(callBack, page);
	}

	@Override
	public void initDate() {

	}

	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			if (netScene instanceof GetAskListScene) {
				HideProgress();
				askbar_listview.onRefreshComplete();
				GetAskListResult item = (GetAskListResult) data;
				currentItems = item.items;
				// The page value at response time decides replace or append.
				if (page == 1) {
					adapter.SetItem(currentItems);
				} else {
					adapter.AddItem(currentItems);
				}
			}

		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			askbar_listview.onRefreshComplete();
			Alert("" + info);
			// Page 1 is never decremented, so a failed reload stays at 1.
			if(page!=1){
				page--;
			}
		}
	};
	

	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.askbar_back:
				finish();
				break;
			case R.id.askba_publish_right:
				if (!GoLogin()) {
					// Publishing needs a username; without one the user is alerted and sent to
					// MyInfoActivity instead.
					if (VIPInfoManager.getInstance().getIsHaveUname()) {
						intent = new Intent(AskbarActivity.this,AskPublishActivity.class);
						startActivityForResult(intent, RequestCode);
					}else{
						Alert("您还没有用户名不能发布！");
						intent = new Intent(AskbarActivity.this, MyInfoActivity.class);
						startActivity(intent);
					}
				}
				break;
			}

		}
	};

	//item点击事件
	AdapterView.OnItemClickListener itemclick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			System.out.println("点击了" + position);
			intent = new Intent(AskbarActivity.this, AskDetailActivity.class);
			// One is subtracted to offset the list's header row, so position 1 maps to itemList
			// index 0.
			intent.putExtra("ID", adapter.itemList.get(position -1).id);
			intent.putExtra("u_id", adapter.itemList.get(position -1).userid);
			startActivity(intent);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 判断传入的请求码，和返回的请求码是否一致
		if (requestCode == RequestCode && resultCode == 2) {
			if (data != null) {
				// The publish screen must return a "Success" extra; equalsIgnoreCase accepts any
				// letter case.
				String success = data.getStringExtra("Success");
				if (success.equalsIgnoreCase("Success")) {
					// A successful publish reloads from page 1 so the new question appears.
					ShowRunning();
					page = 1;
					listScene = new GetAskListScene();
					listScene.doScene(callBack, page);
				}
			}
		}
	}
}
