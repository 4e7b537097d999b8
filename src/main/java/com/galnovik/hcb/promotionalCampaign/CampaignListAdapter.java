/*
 * Backs a list with a caller-owned array of campaign items. getCount and getItem index the array
 * directly, getItemId is just the position, and getView binds a row and its click target, starting
 * CampaignInfoActivity through the given context.
 */
package com.galnovik.hcb.promotionalCampaign;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovik.hcbvip.R;

/**
 * 活动列表：每行标题和时间，点一行打开该活动的详情页。
 */
public class CampaignListAdapter extends BaseAdapter {
	private Context context;
	private CampaignListItem[] items;

	public CampaignListAdapter(Context context, CampaignListItem[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The array must not be null; its length is the row count.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated layout, and only its texts and listener are replaced
		// below.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.campaign_listitem, null);
		final CampaignListItem item = items[position];
		((TextView) convertView.findViewById(R.id.campaign_listitem_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.campaign_listitem_date)).setText(item.date);
		// The listener is set again on every bind, so a recycled row opens the item it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CampaignInfoActivity.class);
				intent.putExtra("KEY_ID", item.id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
