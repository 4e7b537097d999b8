/*
 * Shows the replies for one item and lets the user post a new one. onCreate reads the id, type and
 * flag from the intent extras, and initview wires the send button and then calls donet to load the
 * list. The list load and the submit both report to the shared CallBack, which tells them apart by
 * scene type. A loaded list replaces the adapter, and a successful submit clears the input and
 * reloads the list.
 */
package com.galnovik.hcb.discuss.discussdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.discuss.DiscussListAdapter;
import com.galnovik.hcb.discuss.DiscussListResult;
import com.galnovik.hcb.discuss.DiscussListScene;
import com.galnovik.hcb.discuss.DiscussSubmitScene;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

public class DiscussDetailActivity extends BaseActivity{

	ListView discuss_detail_lv;                   //评论列表
	EditText diss_detail_edit;                    //评论输入框
	Button diss_detail_send;                      //发送按钮
	private String id,discussType;
	private int flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discuss_detail_activity);
		setCurrentTitle("回复TA");
		setBackKeyListner(true);
		
		// If reading the extras throws, for example when there are none, flag falls back to 0 and
		// any fields not yet read stay null.
		try{
			Bundle bundle = this.getIntent().getExtras();
			id = bundle.getString("KEY_ID");
			discussType = bundle.getString("KEY_DISTYPE");
			flag = bundle.getInt("KEY_FLAG");
		}catch(Exception e){
			flag = 0;
		}
		initview();
	}
	
	private void initview() {
		discuss_detail_lv = (ListView) findViewById(R.id.discuss_detail_lv);
		diss_detail_edit = (EditText) findViewById(R.id.diss_detail_edit);
		diss_detail_send = (Button) findViewById(R.id.diss_detail_send);
		diss_detail_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//发表评论
				String content  = diss_detail_edit.getText().toString();
				// Only an exactly empty string is rejected, so input made only of spaces passes
				// and is sent.
				if(content.equals("")){
					Alert("请输入正确评论！");
					return;
				}else{
					DiscussSubmitScene discussSubmitScene = new DiscussSubmitScene();
	                discussSubmitScene.doScene(CallBack, id,discussType,flag,content);
				}
			}
		});
		donet();
	}
	private void donet() {
		// The progress shown here is hidden in OnSuccess only for the list scene, and in OnFailed
		// for any scene.
		ShowRunning();
		      DiscussListScene discussListScene = new DiscussListScene();
		      discussListScene.doScene(CallBack, id,discussType,flag);
	}
	@Override
	public void initDate() {
		
	}
	OnSceneCallBack CallBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			if(netScene instanceof DiscussListScene){
				DiscussListResult item = (DiscussListResult) data;
				DiscussListAdapter adapter = new DiscussListAdapter(DiscussDetailActivity.this, item.items,flag);
				discuss_detail_lv.setAdapter(adapter);		
				HideProgress();
			}else if(netScene instanceof DiscussSubmitScene){
				// Clearing the input and then reloading puts the reply just posted into the list,
				// and the reload shows the progress again.
				diss_detail_edit.setText("");
				donet();
			}
		}

		@Override
		public void OnFailed(int status, String info,
				NetSceneBase<?> netScene) {
			HideProgress();
			ErrorAlert(status, info);
		}
	};
}
