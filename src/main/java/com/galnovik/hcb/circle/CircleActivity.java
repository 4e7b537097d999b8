/*
 * Shows the circle's posts in a pull-to-refresh list, loaded page by page through
 * DoCircleListScene. The field page is shared state: pull-down resets it to 1, pull-up increments
 * it, and the single callBack reads it to decide whether to replace or append the results. A
 * failed pull-up rolls page back. Tapping a row opens the detail screen. The publish button opens
 * the publish screen only for a logged-in user with a user name, and a successful publish reloads
 * from page 1.
 */
package com.galnovik.hcb.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.circle_detail.Circle_detail_Activity;
import com.galnovik.hcb.circle_publish.Circle_publish_Activity;
import com.galnovik.hcb.myInfo.MyInfoActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;

/**
 * 车友圈主页
 * 
 * @ClassName: CircleActivity
 * 
 */
public class CircleActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Page of the latest request. callBack reads it when the response arrives, so the
	 * replace-or-append choice follows its value at that moment.
	 */
	int page = 1;
	ImageView circle_back;
	ImageView circle_publish_right;
	private PullToRefreshListView mPullToRefreshListView; 
	ListView circle_listview;
	CircleListAdapter adapter;
	/**
	 * Request code that onActivityResult matches to recognise the publish screen's result.
	 */
	private final int Publish_Result = 1;
	Intent intent;
	DoCircleListScene listscene;
	/**
	 * Items from the most recent successful page, replaced on each success.
	 */
	ArrayList<CircleListItem> al;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_activity);
		// init must run before doload because callBack uses the list view and adapter created
		// there.
		init();
		doload();
		ShowRunning();
	}

	/**
	 * Registers the share handlers with the social SDK, binds the views, and wires the refresh
	 * listeners. The adapter starts with an empty list so later pages can be appended.
	 */
	private void init() {

		/*
		 * 设置分享信息
		 */
		// 设置QQ分享
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID",
				"YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID",
				"YOUR_WX_APP_SECRET");
		// This second WeChat handler is marked for the circle feed, so both plain and circle
		// sharing are registered.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
		// 添加QQ空间平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		circle_back = (ImageView) findViewById(R.id.circle_back);
		circle_back.setOnClickListener(this);
		circle_publish_right = (ImageView) findViewById(R.id.circle_publish_right);
		circle_publish_right.setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.circle_listview);
		circle_listview = mPullToRefreshListView.getRefreshableView();
		circle_listview.setOnItemClickListener(itemclick);
		adapter = new CircleListAdapter(this);
		adapter.setItems(new ArrayList<CircleListItem>());
		circle_listview.setAdapter(adapter);
		// 最后一项可见时的监听，未做处理
		mPullToRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {

					}
				});
		// 设置刷新模式为上拉、下拉均可刷新
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置为松开刷新状态
		mPullToRefreshListView.setState(
				PullToRefreshBase.State.RELEASE_TO_REFRESH, true);
		// 刷新监听
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								CircleActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// 要加载的页数还原为1，因为是新的请求数据

						page = 1;
						System.out.println("下拉刷新");
						listscene = new DoCircleListScene();
						listscene.doScene(callBack, page);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						System.out.println("底部加载");
						// The page is bumped before the request. If the request fails, OnFailed
						// steps it back, for example 3 to 4 and back to 3.
						page++;
						listscene = new DoCircleListScene();
						listscene.doScene(callBack, page);
					}
				});

	}

	@Override
	public void initDate() {

	}

	private void doload() {

		listscene = new DoCircleListScene();
		listscene.doScene(callBack, page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_back:
			finish();
			break;
		case R.id.circle_publish_right:
			// 发布
			if (!GoLogin()) {
				if (VIPInfoManager.getInstance().getIsHaveUname()) {
					intent = new Intent(this, Circle_publish_Activity.class);
					intent.putExtra("publish", "circle");
					startActivityForResult(intent, Publish_Result);
				} else {
					// Users without a user name are sent to the profile screen instead of the
					// publish screen.
					Alert("您还没有用户名不能发布！");
					Intent intent = new Intent(this, MyInfoActivity.class);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reload from page 1 happens only for result code 2 with the isSuccess extra equal to
		// "isSuccess".
		if (requestCode == Publish_Result && resultCode == 2) {
			if (data.getStringExtra("isSuccess").equals("isSuccess")) {
				page = 1;
				doload();
				ShowRunning();
			}
		}

	}

	AdapterView.OnItemClickListener itemclick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			intent = new Intent(CircleActivity.this, Circle_detail_Activity.class);
			// ID
			intent.putExtra("iaid", adapter.items.get(position - 1).iaid);
			intent.putExtra("addtime",
					adapter.items.get(position - 1).addtime);
			intent.putStringArrayListExtra("im_url_al",
					adapter.items.get(position - 1).im_url_al);
			startActivity(intent);
		}
	};

	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			// Only list responses are handled here. onRefreshComplete ends the pull animation
			// before the data is applied.
			if (netScene instanceof DoCircleListScene) {
				mPullToRefreshListView.onRefreshComplete();
				DoCircleListResult item = (DoCircleListResult) data;
				al = item.items;
				// Page 1 replaces the shown list, and any later page is appended to it.
				if(page == 1){
					adapter.ClearItems();
				}
				adapter.addItems(al);
			}
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			mPullToRefreshListView.onRefreshComplete();
			// A failure on page 1 shows the server message. A failure on a later page is treated
			// as the end of the data and the page is rolled back, so the next pull-up asks for the
			// same page again.
			if (page == 1) {
				Alert("" + info);
			} else {
				page--;
				Alert("全部加载完毕");
			}
		}
	};
}
