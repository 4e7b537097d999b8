/*
 * Shows one shop's details and its list of services. initDate binds the views, shows the running
 * indicator and asks JmsInfoScene for the shop. The success callback fills the header fields,
 * loads the two pictures and attaches MenuAdapter over the parsed service list. On failure it only
 * hides the progress and shows the error, so the views keep their layout content.
 */
package com.galnovik.hcb.jmsInfo;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.shoppingRecord_02.ListHeightUtil;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

import java.util.ArrayList;

/**
 * 商家详情: the shop whose JID comes under "KEY_GGID" (from the 车务 list, the search and the 一元 list), with
 * its services.
 */
public class JmsInfoActivity extends BaseActivity {
	ImageView jmsinfo_image1;
	ImageView jmsinfo_image2;
	TextView jmsinfo_name;
	RatingBar jmsinfo_star;
	TextView jmsinfo_comment;
	TextView jmsinfo_scope;
	TextView jmsinfo_address;
	TextView jmsinfo_phone;
	ListView jmsinfo_menu_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jmsinfo_activity);
		setCurrentTitle("商家详情");
		setBackKeyListner(true);
	}

	@Override
	public void initDate() {
		jmsinfo_image1 = (ImageView) findViewById(R.id.jmsinfo_image1);
		jmsinfo_image2 = (ImageView) findViewById(R.id.jmsinfo_image2);
		jmsinfo_name = (TextView) findViewById(R.id.jmsinfo_name);
		jmsinfo_star = (RatingBar) findViewById(R.id.jmsinfo_star);
		jmsinfo_comment = (TextView) findViewById(R.id.jmsinfo_comment);
		jmsinfo_scope = (TextView) findViewById(R.id.jmsinfo_scope);
		jmsinfo_address = (TextView) findViewById(R.id.jmsinfo_address);
		jmsinfo_phone = (TextView) findViewById(R.id.jmsinfo_phone);
		jmsinfo_menu_list = (ListView) findViewById(R.id.jmsinfo_menu_list);

		// The indicator stays until the callback runs, and both OnSuccess and OnFailed hide it.
		ShowRunning();
		new JmsInfoScene().doScene(callBack, getIntent().getStringExtra("KEY_GGID"));
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			JmsInfoResult result = (JmsInfoResult) data;
			JmsInfoItem item = result.item;
			jmsinfo_name.setText(item.jname);
			// STAR is parsed as an int, so the rating reaches the bar as a whole number.
			jmsinfo_star.setRating(item.star);
			// For example, COMMENTNUM 12 shows as 12条评价.
			jmsinfo_comment.setText(item.commentNum + "条评价");
			jmsinfo_scope.setText("经营范围：" + item.jscope);
			jmsinfo_address.setText("地址：" + item.address);
			jmsinfo_phone.setText("电话：" + item.phone);
			imageLoader.displayImage(item.images1, jmsinfo_image1);
			imageLoader.displayImage(item.images2, jmsinfo_image2);
			// al_menu is created with the result, so an empty LIST gives an empty list here, not
			// null.
			jmsinfo_menu_list.setAdapter(new MenuAdapter(result.al_menu));
			// The list sits in the page's ScrollView, so it is sized to all its rows.
			ListHeightUtil.setListViewHeightBasedOnChildren(jmsinfo_menu_list);
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			ErrorAlert(status, info);
		}
	};

	//服务项目列表
	class MenuAdapter extends BaseAdapter {
		/**
		 * Holds the list that was passed in, without copying it.
		 */
		ArrayList<JmsInfoSaleMenuItem> items;

		MenuAdapter(ArrayList<JmsInfoSaleMenuItem> items) {
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so every field is set again below and a reused row never shows an
			// earlier service.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.jmsinfo_menu_item, null);
			}
			JmsInfoSaleMenuItem menu = items.get(position);
			((TextView) convertView.findViewById(R.id.jmsinfo_menu_name)).setText(menu.name);
			((TextView) convertView.findViewById(R.id.jmsinfo_menu_newprice)).setText("￥" + menu.newprice);
			TextView oldprice = (TextView) convertView.findViewById(R.id.jmsinfo_menu_oldprice);
			oldprice.setText("￥" + menu.oldprice);
			// OR-ing the flag keeps the view's other paint flags, and leaves a reused row
			// unchanged when the flag is already set.
			oldprice.setPaintFlags(oldprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			return convertView;
		}
	}
}
