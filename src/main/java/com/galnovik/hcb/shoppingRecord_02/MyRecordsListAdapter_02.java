/*
 * Binds a list of ordered goods to rows showing name, price, quantity and a consume button.
 * Whether the button shows depends on the adapter-wide ispay value and on each item's is_visible
 * flag. Tapping the button while ispay is "1" opens QRCode_detailActivity for that item. setal
 * must be called before the ListView asks for rows, because items starts null.
 */
package com.galnovik.hcb.shoppingRecord_02;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovik.hcbvip.R;

import java.util.ArrayList;

public class MyRecordsListAdapter_02 extends BaseAdapter {
	private Context context;
	private ArrayList<MyRecordsListItem_al> items;

	/**
	 * "1" shows the button, while "2" and "3" hide it. Any other value leaves the button as the
	 * recycled row had it.
	 */
	private String ispay = "1";

	public MyRecordsListAdapter_02(Context context, String ispay) {
		this.context = context;
		this.ispay = ispay;
	}

	public void setispay(String ispay) {
		this.ispay = ispay;
	}

	/**
	 * Keeps the caller's list reference. getCount calls items.size(), so a null list here throws
	 * once the ListView binds.
	 */
	public void setal(ArrayList<MyRecordsListItem_al> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vHolder;
		// Inflates and looks up the child views only when no recycled row is offered. The holder
		// is stored in the tag so later binds skip findViewById.
		if (convertView == null) {
			vHolder = new ViewHolder();
			LayoutInflater layout = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = layout.inflate(
					R.layout.shopping_record_listitem_02_item, null);
			vHolder.tv_cpname_01 = (TextView) convertView
					.findViewById(R.id.tv_cpname_01);
			vHolder.tv_jiage_buy = (TextView) convertView
					.findViewById(R.id.tv_jiage_buy);
			vHolder.tv_jiage_01 = (TextView) convertView
					.findViewById(R.id.tv_jiage_01);
			vHolder.tv_i_01 = (TextView) convertView.findViewById(R.id.tv_i_01);

			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		vHolder.tv_cpname_01.setText(items.get(position).the_name);
		vHolder.tv_jiage_01.setText(items.get(position).the_price);
		// The quantity is prefixed with "X", so a the_i of "3" shows "X3".
		vHolder.tv_i_01.setText("X" + items.get(position).the_i);

		System.out.println("01ispay=" + ispay);
		// Only the "1" branch sets VISIBLE, which is what restores a button hidden by an earlier
		// item in a recycled row.
		if (ispay.equals("1")) {
			vHolder.tv_jiage_buy.setText("去消费");
			vHolder.tv_jiage_buy.setVisibility(View.VISIBLE);
		} else if (ispay.equals("2")) {
			vHolder.tv_jiage_buy.setVisibility(View.GONE);
		} else if (ispay.equals("3")) {
			vHolder.tv_jiage_buy.setVisibility(View.GONE);
		}
		// An is_visible of "0" hides the button even when ispay is "1". Any other value keeps the
		// result of the ispay checks.
		if (items.get(position).is_visible.equals("0")) {
			vHolder.tv_jiage_buy.setVisibility(View.GONE);
		} else {
			if (items.get(position).is_visible.equals("1")) {
			}
		}
		// A fresh listener is attached on every bind so that a recycled view acts on its current
		// position, not on the position of the row it showed before.
		vHolder.tv_jiage_buy.setOnClickListener(new adapter_click(position));
		return convertView;
	}

	class ViewHolder {
		public TextView tv_cpname_01;
		public TextView tv_jiage_01;
		public TextView tv_jiage_buy;
		public TextView tv_i_01;
	}

	/**
	 * Captures only the row index. ispay is read when the click happens, so a later setispay
	 * changes what an old row's button does.
	 */
	private class adapter_click implements View.OnClickListener {
		int index;

		public adapter_click(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (ispay.equals("1")) {
				Intent intent = new Intent(context,
						QRCode_detailActivity.class);
				// Concatenating with "" sends the text "null" when the_gid is null.
				intent.putExtra("gid",items.get(index).the_gid+"");
				intent.putExtra("i_num", items.get(index).the_list_num);
				context.startActivity(intent);
			} else if (ispay.equals("2")) {
			}
		}

	}
}
