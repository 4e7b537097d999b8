/*
 * Builds the post header from the intent, with the time and picture thumbnails. The rest is filled
 * after GetCircle_detail_Scene answers: the author's avatar, name, text, counters and the comment
 * list. Sending a comment runs Send_comment_Scene through the same callback, which tells the two
 * requests apart by the scene's type. A successful comment clears the box and loads the whole post
 * again, and the back button finishes the screen.
 */
package com.galnovik.hcb.circle_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.circle.GridViewUtils;
import com.galnovik.hcb.circle.GridviewAdapter;
import com.galnovik.hcb.circle.MGridView;
import com.galnovik.hcb.myInfo.MyInfoActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

import java.util.ArrayList;

/**
 * 圈子详情: the post with its pictures, its comments, and a box to comment.
 * Started from the circle feed with "iaid", "addtime" and "im_url_al" (attachment ids).
 */
public class Circle_detail_Activity extends BaseActivity {

	/**
	 * Both come from the intent; iaid identifies the post in every request.
	 */
	String iaid, addtime;
	ArrayList<String> im_url_al;
	ImageView circle_detail_back, circle_detail_logo;
	TextView circle_detail_uname, circle_detail_time, circle_detail_content, circle_detail_count;
	MGridView circle_detail_gridview;
	ListView circle_detail_listview;
	EditText circle_detail_edit;
	Button circle_detail_send;
	ListAdapter_comment adapter;
	GetCircle_detail_Scene detailScene;
	Send_comment_Scene sendScene;
	/**
	 * The avatar address is this prefix followed by the author's uid from the response.
	 */
	String Url_im_big = "http://uc.carclub.example/avatar.php?type=virtual&size=big&uid=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_detail_activity);
		Intent intent = getIntent();
		iaid = intent.getStringExtra("iaid");
		addtime = intent.getStringExtra("addtime");
		im_url_al = intent.getStringArrayListExtra("im_url_al");
		init();
		ShowRunning();
		doload();
	}

	private void init() {
		// The header is inflated apart from the activity layout and added to the list, so it
		// scrolls with the comments.
		View header = LayoutInflater.from(this).inflate(R.layout.circle_detail_header, null);
		circle_detail_logo = (ImageView) header.findViewById(R.id.circle_detail_logo);
		circle_detail_uname = (TextView) header.findViewById(R.id.circle_detail_uname);
		circle_detail_time = (TextView) header.findViewById(R.id.circle_detail_time);
		circle_detail_content = (TextView) header.findViewById(R.id.circle_detail_content);
		circle_detail_count = (TextView) header.findViewById(R.id.circle_detail_count);
		circle_detail_gridview = (MGridView) header.findViewById(R.id.circle_detail_gridview);
		circle_detail_time.setText(addtime);
		// The pictures come with the intent; thumbnails open the full-size viewer.
		GridviewAdapter gridAdapter = new GridviewAdapter(this);
		gridAdapter.setItem(im_url_al);
		circle_detail_gridview.setAdapter(gridAdapter);
		// Must come after setAdapter, because the helper counts and measures the adapter's cells;
		// it allows two columns at most.
		GridViewUtils.updateGridViewLayoutParams(circle_detail_gridview, 2);

		circle_detail_listview = (ListView) findViewById(R.id.circle_detail_listview);
		// The header is added before setAdapter; older Android versions throw if addHeaderView
		// comes after it.
		circle_detail_listview.addHeaderView(header);
		adapter = new ListAdapter_comment(this);
		circle_detail_listview.setAdapter(adapter);

		circle_detail_edit = (EditText) findViewById(R.id.circle_detail_edit);
		circle_detail_send = (Button) findViewById(R.id.circle_detail_send);
		circle_detail_send.setOnClickListener(click);
		circle_detail_back = (ImageView) findViewById(R.id.circle_detail_back);
		circle_detail_back.setOnClickListener(click);
	}

	private void doload() {
		// A new scene is made on every load; the callback matches results by scene type, not by
		// this reference.
		detailScene = new GetCircle_detail_Scene();
		detailScene.doScene(callBack, iaid);
	}

	@Override
	public void initDate() {

	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.circle_detail_back:
				finish();
				break;
			case R.id.circle_detail_send:
				// 评论 needs a login and a user name, like every other posting screen.
				if (!GoLogin()) {
					if (VIPInfoManager.getInstance().getIsHaveUname()) {
						String content = circle_detail_edit.getText().toString();
						// Text of only spaces is refused, but other text is sent untrimmed.
						if (content.trim().equals("")) {
							Alert("评论内容不能为空！");
						} else {
							// Progress shows here; after a successful send it is hidden only by
							// the reload's detail callback.
							ShowRunning();
							sendScene = new Send_comment_Scene();
							sendScene.doScene(callBack, iaid, content);
						}
					} else {
						Alert("您还没有用户名不能发布！");
						startActivity(new Intent(Circle_detail_Activity.this, MyInfoActivity.class));
					}
				}
				break;
			}
		}
	};

	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			// One callback serves both scenes, so the branch is chosen by netScene's runtime type.
			if (netScene instanceof GetCircle_detail_Scene) {
				HideProgress();
				GetCircle_detail_Result item = (GetCircle_detail_Result) data;
				imageLoader.displayImage(Url_im_big + item.uid, circle_detail_logo);
				circle_detail_uname.setText(item.uname);
				circle_detail_content.setText(item.message);
				circle_detail_count.setText("评论(" + item.icomment + ")  赞(" + item.ipraise + ")");
				// The comments replace the adapter's rows in one call, and the header above them
				// stays.
				adapter.SetItem(item.items);
			} else if (netScene instanceof Send_comment_Scene) {
				// The post is loaded again so that the new comment shows in the list.
				circle_detail_edit.setText("");
				Alert("评论成功！");
				doload();
			}
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			// A failed comment keeps the typed text, so it can be sent again.
			if (netScene instanceof Send_comment_Scene) {
				Alert("评论失败，请重试！");
			} else {
				// Joining with an empty string turns a null info into the text "null" instead of
				// passing null.
				Alert("" + info);
			}
		}
	};
}
