/*
 * Search screen for clubs: onCreate lays out the views, then requests the category grid through
 * CarClubSearch_DoScene. Both ways out, a typed keyword or a tapped category, open
 * CarClubListActivity with one extra ("search" or "cg") and close this screen.
 */
package com.galnovik.hcb.carClub.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.carClub.CarClubListActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

import java.util.ArrayList;

public class CarClubSearchActivity extends BaseActivity {

	ImageButton back_imagebutton;
	ImageButton search_imagebt;
	EditText search_edittext;
	GridView gridview_searchactivity;
	ArrayList<CarClubSearch_Item> al;
	GridViewAdapter adapter;
	LinearLayout isloading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		initview();
		// The grid stays empty behind the loading layout until oncallback receives the categories.
		CarClubSearch_DoScene carSearch = new CarClubSearch_DoScene();
		carSearch.doScene(oncallback);
	}

	private void initview() {
		
		isloading = (LinearLayout) findViewById(R.id.layout_isloading);

		back_imagebutton = (ImageButton) findViewById(R.id.back_imagebutton);
		back_imagebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		search_imagebt = (ImageButton) findViewById(R.id.search_imagebt);
		// The listener reads search_edittext only when clicked, after initview has assigned it
		// further down.
		search_imagebt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String keyword = search_edittext.getText().toString();
				// The placeholder prompt text, an empty string and a lone space all count as no
				// keyword, while any other text, including two or more spaces, is sent.
				if (keyword.equals("请输入关键词（漂流、自驾游...）") || keyword.equals("")|| keyword.equals(" ")
						|| search_edittext.getText().equals("")) {
					Alert("请输入正确的关键字");
				} else {
					Intent intent = new Intent();
					intent.setClass(CarClubSearchActivity.this,
							CarClubListActivity.class);
					intent.putExtra("search", search_edittext.getText()
							.toString());
					startActivity(intent);
					finish();
				}
			}

		});
		search_edittext = (EditText) findViewById(R.id.search_edittext);
		gridview_searchactivity = (GridView) findViewById(R.id.gridview_searchactivity);
		gridview_searchactivity
				.setOnItemClickListener(new GridView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// al is the same list handed to the adapter in OnSuccess, so the position
						// picks the tapped category's cid.
						String cg = al.get(position).cid;
						Intent intent = new Intent();
						intent.setClass(CarClubSearchActivity.this,
								CarClubListActivity.class);
						intent.putExtra("cg", cg);
						startActivity(intent);
						finish();
					}
				});

	}

	OnSceneCallBack oncallback = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object obj, NetSceneBase<?> netScene) {
			isloading.setVisibility(View.GONE);
			CarClubSearch_Result item = (CarClubSearch_Result) obj;
			// Each success replaces both the list and the adapter, and al must stay in step with
			// the adapter for item clicks to work.
			al = item.al;
			adapter = new GridViewAdapter(CarClubSearchActivity.this, al);
			gridview_searchactivity.setAdapter(adapter);
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			// On failure the loading layout is hidden and the grid stays empty.
			isloading.setVisibility(View.GONE);
			Alert(info);
		}
	};

	@Override
	public void initDate() {
	}
}
