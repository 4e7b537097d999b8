/*
 * Shows the details of one party. On creation it sets up the screen, reads the id stored under
 * KEY_ID in the launching intent's extras, starts a MyPartyInfoScene request with that id and
 * shows a running indicator. The shared callBack field receives the outcome. On success it casts
 * the data to MyPartyInfoResult, fills the title, start-date and participant text views from its
 * item, and loads a web page for the item's id into the WebView. On failure it hides progress and
 * shows an error alert.
 */
package com.galnovik.hcb.party;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

public class MyPartyInfoActivity extends BaseActivity{
    private TextView tv_title;
    private TextView tv_startdate;
    private TextView tv_peopNum;
    private WebView webview_01;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myparty_info_activity);
		setCurrentTitle("活动详情");
		setBackKeyListner(true);
		this.initView();
	}

    @Override
	public void initDate() {
    	
	}

	public void initView() {
		tv_title = (TextView)findViewById(R.id.mycar_club_detail_title);
		tv_startdate = (TextView)findViewById(R.id.mycar_club_detail_startdate);
		tv_peopNum = (TextView)findViewById(R.id.mycar_club_detail_participantNum);
		webview_01 = (WebView)findViewById(R.id.myparty_webview);
		
		Bundle bundle = getIntent().getExtras();
		MyPartyInfoScene scene = new MyPartyInfoScene();
		scene.doScene(callBack, bundle.getString("KEY_ID"));
	    ShowRunning();
	}
	
    /**
     * Built as a field initializer, so it already exists when onCreate calls initView, which
     * passes it to doScene.
     */
    OnSceneCallBack callBack = new OnSceneCallBack() {
        @Override
        public void OnSuccess(Object data, NetSceneBase<?> scene) {
            MyPartyInfoResult result = (MyPartyInfoResult)data;
            tv_title.setText(result.item.title);
            tv_startdate.setText("开始时间"+result.item.startDate+" 共"+result.item.totleDate+"天");
            tv_peopNum.setText("参与人数 共"+result.item.participantNum+"人");
            String url = "http://m.partyapp.example/interface.php?func=club&g=club&a=webinfo&i="+result.item.id;
            webview_01.loadUrl(url);
            ShowRunning();
            HideProgress();
        }

        @Override
        public void OnFailed(int errType, String errInfo, NetSceneBase<?> scene) {
            HideProgress();
            ErrorAlert(errType, errInfo);
        }
    };
    
}
