/*
 * Lists campaigns. initView starts a CampaignListScene request with callBack and shows a running
 * indicator. The callback later either wraps the parsed items in a CampaignListAdapter and
 * attaches it to the list view, or shows the error code and text.
 */
package com.galnovik.hcb.promotionalCampaign;

import android.os.Bundle;
import android.widget.ListView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

public class CampaignListActivity extends BaseActivity {
	
	private CampaignListAdapter adapter;
	private ListView lv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campaign_activity);
		setCurrentTitle("精彩活动");
		setBackKeyListner(true);
		
		initView();
	}
	
	public void initView(){
		lv = (ListView)findViewById(R.id.campaign_activity_lv);
		CampaignListScene scene = new CampaignListScene();
		scene.doScene(callBack);
		ShowRunning();
	}
	

	/**
	 * Both branches hide the progress indicator shown in initView. The success branch casts data
	 * to CampaignListResult.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			CampaignListResult result = (CampaignListResult) data;
			adapter = new CampaignListAdapter(CampaignListActivity.this, result.items);
			lv.setAdapter(adapter);
			HideProgress();
		}

		@Override
		public void OnFailed(int error_code, String error_info,NetSceneBase<?> netScene) {
			HideProgress();
			ErrorAlert(error_code, error_info);
		}
	};

		@Override
		public void initDate() {
			
		}

}
