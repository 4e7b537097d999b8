/*
 * Feeds comment rows to a ListView from an internal list that starts empty. The list is filled
 * either by appending with AddItem or by swapping in a caller's list with SetItem. getView
 * inflates a row once, keeps its four TextViews in a ViewHolder tag, and on later calls only
 * rebinds the text.
 */
package com.galnovik.hcb.circle_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovik.hcbvip.R;

import java.util.ArrayList;

/**
 * 评论 listview adapter
 * 
 */
public class ListAdapter_comment extends BaseAdapter {
	Context context;
	/**
	 * Starts empty rather than null, so getCount is 0 before any data arrives.
	 */
	ArrayList<Comment_item> al = new ArrayList<Comment_item>();
	LayoutInflater lif;

	public ListAdapter_comment(Context context) {
		this.context = context;
		this.lif = LayoutInflater.from(context);
	}

	/**
	 * Appends in the order given and redraws once after the whole batch; a null or empty list
	 * changes nothing and triggers no redraw.
	 */
	public void AddItem(ArrayList<Comment_item> al) {
		if (al == null || al.size() == 0) {
			return;
		} else {
			for (int i = 0; i < al.size(); i++) {
				this.al.add(al.get(i));
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the caller's list itself, so later edits to it show on the next redraw; null or empty
	 * input is ignored, so this cannot clear the rows.
	 */
	public void SetItem(ArrayList<Comment_item> al) {
		if (al == null || al.size() == 0) {
			return;
		} else {
			this.al = al;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return (al != null && al.size() != 0) ? al.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return al.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vholder;

		// Only a fresh row pays for inflate and findViewById; a recycled row takes its holder from
		// the tag.
		if (convertView == null) {

			vholder = new ViewHolder();

			convertView = lif.inflate(R.layout.circle_detail_comment_item,
					null);

			vholder.content_comment = (TextView) convertView
					.findViewById(R.id.content_comment);

			vholder.index_comment = (TextView) convertView
					.findViewById(R.id.index_comment);

			vholder.userName_comment = (TextView) convertView
					.findViewById(R.id.userName_comment);

			vholder.time_comment = (TextView) convertView
					.findViewById(R.id.time_comment);

			convertView.setTag(vholder);
		} else {
			vholder = (ViewHolder) convertView.getTag();
		}

		// + "" shows a null field as the text "null" instead of throwing.
		vholder.content_comment.setText(al.get(position).comment+"");

		vholder.userName_comment.setText(al.get(position).uname+"");

		vholder.time_comment.setText(al.get(position).time+"");

		// Row numbers start at 1: position 0 shows "1".
		vholder.index_comment.setText((position + 1) + "");
		return convertView;
	}

	class ViewHolder {
		TextView content_comment;
		TextView index_comment;
		TextView userName_comment;
		TextView time_comment;
	}
}
