/*
 * Shows one question with its answers in a pull-up list and lets the user post an answer. onCreate
 * reads the question id and asker id from the intent, builds the views in init, then starts the
 * header request (AskDetailScene) and page 1 of the answers (AskDetailListScene) together. Both
 * requests, and the send request, report to the one shared callBack, which tells them apart by
 * scene class. The page field is shared state: a pull-up raises it before asking, a failed list
 * request lowers it again, and a successful send or adoption sets it back to 1 and reloads.
 */
package com.galnovik.hcb.askbar.detailAsk;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.myInfo.MyInfoActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 提问详情
 * 
 */
public class AskDetailActivity extends BaseActivity
{
	TextView ask_detail_fen;
	TextView ask_detail_jiejue;
	TextView ask_detail_content;
	TextView askdetail_uname;
	TextView askdetail_time;
	PullToRefreshListView ask_listview;
	ListView listview;
	
	Button askdetail_bt_submit;
	EditText askdetail_edit;
	
	View header;
	AskDetailAdapter adapter;
	
	/**
	 * detail_id is the question id sent with every request; u_id is the asker's id, handed to the
	 * adapter so it can tell whether the viewer asked the question.
	 */
	String detail_id,u_id;
	ArrayList<AskDetail_item> list_al;
	
	Intent intent;
	LayoutInflater lif;
	ImageView askbar_back;
	AskDetailScene headerScene;
	AskDetailListScene listScene;
	AskDetailSendScene sendScene;
	ChooseAskScene chooseScene;
	
	/**
	 * Last answer page requested; pages count from 1.
	 */
	int page=1;
	/**
	 * Stays null until the header request succeeds.
	 */
	AskDetail_item header_item=null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askdetail_activity);
		Intent intent=getIntent();
		detail_id=intent.getStringExtra("ID");
		u_id=intent.getStringExtra("u_id");
		
		init();
		ShowRunning();
		headerScene=new AskDetailScene();
		headerScene.doScene(callBack, detail_id);
		listScene=new AskDetailListScene();
		listScene.doScene(callBack, detail_id, page);
	}

	@Override
	public void initDate()
	{
	}

	OnSceneCallBack callBack = new OnSceneCallBack()
	{
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene)
		{
			// Both calls run for every result because any of the three requests may have shown the
			// progress indicator or left the pull spinner running.
			HideProgress();
			ask_listview.onRefreshComplete();
			
			if (netScene instanceof AskDetailScene)
			{
				AskDetailResult item=(AskDetailResult) data;
				header_item=item.item;
				ask_detail_fen.setText("("+header_item.gold+"分)");
				ask_detail_content.setText(""+header_item.content);
				askdetail_uname.setText("问题来自："+header_item.uname);
				askdetail_time.setText(""+header_item.time);
				// A value of "1" means an answer has been adopted and gives a gray badge. Any
				// other string counts as unresolved and gives a red badge. num is the answer count
				// shown in brackets.
				if (header_item.ishavegood.equals("1")) {
					ask_detail_jiejue.setText("已解决("+header_item.num+")");
					ask_detail_jiejue.setBackgroundResource(R.drawable.ground_gray);
				}else {
					ask_detail_jiejue.setText("未解决("+header_item.num+")");
					ask_detail_jiejue.setBackgroundResource(R.drawable.ground_red);
				}
				// Hands the adopted flag to the adapter so the rows can decide whether to show the
				// adopt button.
				adapter.setistrue(header_item.ishavegood);
			}
			// After a successful post, the list is reloaded from page 1 so the new answer shows
			// up. That reply reaches the p==1 branch below and replaces the rows rather than
			// appending them.
			if (netScene instanceof AskDetailSendScene) {
				askdetail_edit.setText("");
				page=1;
				listScene=new AskDetailListScene();
				listScene.doScene(callBack, detail_id, page);
				Alert("发送成功！");
			}
			if (netScene instanceof AskDetailListScene) {
				AskDetailListResult item=(AskDetailListResult) data;
				list_al=item.items;
				// Page 1 replaces the adapter contents and later pages are appended. The page is
				// the one this answer was asked for, which a later pull may have moved on from.
				if (((AskDetailListScene) netScene).p==1) {
					adapter.SetItem(list_al);
				}else {
					adapter.AddItem(list_al);
				}
			}
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene)
		{
			HideProgress();
			ask_listview.onRefreshComplete();
			if (netScene instanceof AskDetailScene)
			{
				Alert("网络连接错误！");
			}
			if (netScene instanceof AskDetailSendScene)
			{
				Alert("发送失败，请重试！");
			}
			// Lowering page undoes the increment made in onPullUpToRefresh, so the next pull asks
			// for the same page again. For example, on page 2 a pull asks for page 3; if that
			// fails, page returns to 2.
			if (netScene instanceof AskDetailListScene)
			{
				ask_listview.onRefreshComplete();
				Alert("全部加载完毕！");
				page--;
			}
		}
	};
	
	/**
	 * Called by the adapter once the adopt request succeeds. It reloads the header, which has a
	 * new resolved state, and answers page 1, whose per-answer flags now mark the adopted one.
	 */
	public void chooseSuccess() {
		page=1;
		Alert("采纳成功！");
		headerScene=new AskDetailScene();
		headerScene.doScene(callBack, detail_id);
		listScene=new AskDetailListScene();
		listScene.doScene(callBack, detail_id, page);
	}
	public void chooseFail() {
		Alert("采纳失败，请重试！");
	}
	
	View.OnClickListener click=new View.OnClickListener()
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.askbar_back:
				finish();
				break;
			case R.id.askdetail_bt_submit:
				if (!GoLogin()) {
					// Users without a username are sent to MyInfoActivity instead of posting.
					if (VIPInfoManager.getInstance().getIsHaveUname()) {
						String content = askdetail_edit.getText().toString();
						// Text of spaces only is refused before the empty check; "a b" is sent.
						if (!content.equals("") && content.trim().equals("")) {
							Alert("请输入正确内容！");
							return;
						}
						
						if (content.equals("")) {
							Alert("请输入内容！");
						}else {
							// The progress shown here is hidden by whichever callback branch the
							// send reaches.
							ShowRunning();
							sendScene=new AskDetailSendScene();
							sendScene.doScene(callBack, detail_id, content);
						}
					}else {
						Alert("您还没有用户名不能发布！");
						intent=new Intent(AskDetailActivity.this, MyInfoActivity.class);
						startActivity(intent);
					}
				}
				break;

			default:
				break;
			}
		}
	};
	
	private void init()
	{
		lif=LayoutInflater.from(this);
		
		// The header is inflated on its own and holds the question fields, so it scrolls together
		// with the answers.
		header=lif.inflate(R.layout.askdetail_header, null);
		ask_detail_fen=(TextView) header.findViewById(R.id.ask_detail_fen);
		ask_detail_jiejue=(TextView) header.findViewById(R.id.ask_detail_jiejue);
		ask_detail_content=(TextView) header.findViewById(R.id.ask_detail_content);
		askdetail_uname=(TextView) header.findViewById(R.id.askdetail_uname);
		askdetail_time=(TextView) header.findViewById(R.id.askdetail_time);

		ask_listview = (PullToRefreshListView) findViewById(R.id.ask_listview);
		
		askdetail_edit=(EditText) findViewById(R.id.askdetail_edit);
		askdetail_bt_submit=(Button) findViewById(R.id.askdetail_bt_submit);
		askdetail_bt_submit.setOnClickListener(click);
		
		
		listview = ask_listview.getRefreshableView();
		// The header is added before setAdapter at the end of init, which older ListView versions
		// require.
		listview.addHeaderView(header);
		
		askbar_back=(ImageView) findViewById(R.id.askbar_back);
		askbar_back.setOnClickListener(click);
		
		ask_listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
		{
			@Override
			public void onLastItemVisible()
			{}
		});
		// 设置模式 PULL_FROM_START ：下拉Header刷新， PULL_FROM_END：上拉Footer刷新
		ask_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		ask_listview.setState(PullToRefreshBase.State.RELEASE_TO_REFRESH, true);
		ask_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			// 下拉
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				String label = DateUtils.formatDateTime(AskDetailActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
			// 上拉 到底部
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				System.out.println("底部加载");
				// The increment happens before the request; OnFailed takes it back if the request
				// fails.
				page++;
				listScene = new AskDetailListScene();
				listScene.doScene(callBack, detail_id, page);
			}
		});
		
		// The adapter starts with an empty list so getCount has a list to size before any answers
		// arrive.
		adapter=new AskDetailAdapter(this,u_id,detail_id);
		ArrayList<AskDetail_item> al=new ArrayList<AskDetail_item>();
		adapter.SetItem(al);
		listview.setAdapter(adapter);
	}
}
