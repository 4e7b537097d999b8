/*
 * Loads one activity's detail with CarClubInfoScene as soon as the screen is built, then fills the
 * header texts and the web page from the result. The three buttons share one click listener. It
 * passes the same id on to the hotel, ticket or comment screen, with a Type or discussion extras.
 * The progress shown in onCreate is hidden by either callback.
 */
package com.galnovik.hcb.carClub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.carClub.clubdetail.HotelActivity;
import com.galnovik.hcb.discuss.discussdetail.DiscussDetailActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**
 * 车友会活动详情, opened with the activity's id in "KEY_ID": title, start date and days,
 * participants and the activity's web page, with its hotels, tickets and comments.
 */
public class CarClubPartyInfoActivity extends BaseActivity {
	private TextView tv_title;
	private TextView tv_startdate;
	private TextView tv_peopNum;
	private WebView webview_01;
	/**
	 * Read once from KEY_ID; the detail request and every button's extras all use it.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carclub_partyinfo_activity);
		setCurrentTitle("活动详情");
		setBackKeyListner(true);
		tv_title = (TextView) findViewById(R.id.club_detail_title);
		tv_startdate = (TextView) findViewById(R.id.club_detail_startdate);
		tv_peopNum = (TextView) findViewById(R.id.club_detail_participantNum);
		webview_01 = (WebView) findViewById(R.id.club_detail_webview);
		findViewById(R.id.club_detail_hotel).setOnClickListener(onclick);
		findViewById(R.id.club_detail_ticket).setOnClickListener(onclick);
		findViewById(R.id.club_detail_comment).setOnClickListener(onclick);

		id = getIntent().getStringExtra("KEY_ID");
		// The request is queued before the progress is shown; the callbacks hide it.
		new CarClubInfoScene().doScene(callBack, id);
		ShowRunning();
	}

	@Override
	public void initDate() {
	}

	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			// Hotels and tickets open the same HotelActivity, told apart only by the Type extra.
			case R.id.club_detail_hotel:
				intent = new Intent(CarClubPartyInfoActivity.this, HotelActivity.class);
				intent.putExtra("KEY_ID", id);
				intent.putExtra("Type", "hotel");
				break;
			case R.id.club_detail_ticket:
				intent = new Intent(CarClubPartyInfoActivity.this, HotelActivity.class);
				intent.putExtra("KEY_ID", id);
				intent.putExtra("Type", "see");
				break;
			// Any other view, which here is the comment button, opens the discussion with
			// KEY_DISTYPE "1" and KEY_FLAG 0.
			default:
				intent = new Intent(CarClubPartyInfoActivity.this, DiscussDetailActivity.class);
				intent.putExtra("KEY_ID", id);
				intent.putExtra("KEY_DISTYPE", "1");
				intent.putExtra("KEY_FLAG", 0);
				break;
			}
			startActivity(intent);
		}
	};

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> scene) {
			CarClubInfoResult item = (CarClubInfoResult) data;
			tv_title.setText(item.title);
			// Builds one line from the start date and the day count; for example, a days value of
			// 3 ends it with 共3天.
			tv_startdate.setText("开始时间" + item.startDate + " 共" + item.totleDate + "天");
			tv_peopNum.setText("参与人数 共" + item.participantNum + "人");
			// The page is addressed by the id from the response, not by the one in the intent.
			webview_01.loadUrl("http://m.partyapp.example/interface.php?func=club&g=club&a=webinfo&i=" + item.id);
			HideProgress();
		}

		@Override
		public void OnFailed(int errType, String errInfo, NetSceneBase<?> scene) {
			// On failure the texts keep their layout defaults, and the buttons still work because
			// id came from the intent.
			HideProgress();
			ErrorAlert(errType, errInfo);
		}
	};
}
