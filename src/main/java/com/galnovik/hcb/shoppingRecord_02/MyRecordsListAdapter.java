/*
 * Shows a list of orders, each row holding its own nested list of goods built by
 * MyRecordsListAdapter_02. The order category in ispay shapes each row: "1" all orders, "2"
 * awaiting payment, "3" awaiting receipt and "4" awaiting review. Callers must load data with
 * setitems before additems or display, because both read the list field. go_pay opens the payment
 * screen with amount and order number for "2", or the feedback screen with the order number for
 * "4".
 */
package com.galnovik.hcb.shoppingRecord_02;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.hcb.buyNewItem.buynow.BuyNowPayforActivity;
import com.galnovik.hcb.feedBack.FeedBackActivity;
import com.galnovik.hcbvip.R;

import java.util.ArrayList;

public class MyRecordsListAdapter extends BaseAdapter {

    private Context context;
    ArrayList<MyRecordsListItem> items;
    /**
     * The default category is "1", so rows show neither the pay button nor the address line until
     * another value is set.
     */
    private String ispay="1";

    public MyRecordsListAdapter(Context context) {
        this.context = context;
    }


    /**
     * Appends to the existing list, so setitems must have run first; a null or empty batch returns
     * early and also leaves ispay unchanged.
     */
    public void additems(ArrayList<MyRecordsListItem> items,String ispay) {
        if (items == null || items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            this.items.add(items.get(i));
        }
        this.ispay=ispay;
        notifyDataSetChanged();

    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes show up here; null
     * or empty input gives a fresh empty list.
     */
    public void setitems(ArrayList<MyRecordsListItem> items,String ispay) {
        if (items == null || items.size() == 0) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        this.ispay=ispay;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place; when nothing is loaded it returns without notifying.
     */
    public void clear_items() {
        if (items == null || items.size() == 0) {
            return;
        }
        items.clear();
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null || items.size() == 0 ? 0 : items.size();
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
        ViewHolder vHolder = null;
        if (convertView == null) {
            vHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.shopping_record_listitem_02, null);
            vHolder.linear_dress = (LinearLayout) convertView.findViewById(R.id.linear_dress);
            vHolder.tv_dress = (TextView) convertView.findViewById(R.id.tv_dress);
            vHolder.tv_dingdan_bianhao = (TextView) convertView.findViewById(R.id.tv_dingdan_bianhao);
            vHolder.tv_dingdan_shijian = (TextView) convertView.findViewById(R.id.tv_dingdan_shijian);
            vHolder.shopping_item_item2_list = (ListView) convertView.findViewById(R.id.shopping_item_item2_list);
            vHolder.tv_alljiage = (TextView) convertView.findViewById(R.id.tv_alljiage);
            vHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            vHolder.go_pay = (TextView) convertView.findViewById(R.id.go_pay);
            // Each row view gets its own nested adapter once, and it is reused when the view is
            // recycled; its category is refreshed on every bind below.
            vHolder.adapter = new MyRecordsListAdapter_02(context, ispay);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // Any other value leaves the visibilities as the recycled view had them.
        if(ispay.equals("1")){//全部订单
            vHolder.go_pay.setVisibility(View.GONE);
            vHolder.linear_dress.setVisibility(View.GONE);
        }else if(ispay.equals("2")){//待付款
            vHolder.go_pay.setText("去支付");
            vHolder.linear_dress.setVisibility(View.GONE);
            vHolder.go_pay.setVisibility(View.VISIBLE);
        }else if(ispay.equals("3")){//待收货
            vHolder.linear_dress.setVisibility(View.VISIBLE);
            vHolder.go_pay.setVisibility(View.GONE);
            // Appending "" turns a null JNAME into the text "null" rather than throwing.
            vHolder.tv_dress.setText(items.get(position).JNAME+"");
        }else if(ispay.equals("4")){//待评论
            vHolder.linear_dress.setVisibility(View.VISIBLE);
            vHolder.go_pay.setText("去评论");
            vHolder.go_pay.setVisibility(View.VISIBLE);
            vHolder.tv_dress.setText(items.get(position).JNAME+"");
        }
        vHolder.adapter.setispay(ispay);
        if (items != null || items.size() != 0) {
            // The nested list gets this order's goods and is then resized from its children, so
            // the goods of the order show within the row.
            vHolder.adapter.setal(items.get(position).items);
            vHolder.shopping_item_item2_list.setAdapter(vHolder.adapter);
            ListHeightUtil
                    .setListViewHeightBasedOnChildren(vHolder.shopping_item_item2_list);
            vHolder.tv_dingdan_bianhao.setText(items.get(position).list_num);
            vHolder.tv_dingdan_shijian.setText(items.get(position).date);
            vHolder.tv_alljiage.setText(items.get(position).all_money);
        }
        // The listener is replaced on every bind so it uses this row's position; it reads ispay at
        // click time, so a category change after binding changes what a click does.
        vHolder.go_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(ispay.equals("2")){//待付款
                    Intent intent=new Intent(context, BuyNowPayforActivity.class);
                    intent.putExtra("MONEY", items.get(position).all_money);
                    intent.putExtra("ORDERNO", items.get(position).list_num);
                    context.startActivity(intent);
                }else if(ispay.equals("4")){//待评论
                    Intent intent=new Intent(context, FeedBackActivity.class);
                    intent.putExtra("KEY_ID", items.get(position).list_num);
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /**
     * Caches the row's views and its nested goods adapter for reuse when the view is recycled.
     */
    class ViewHolder {
        public TextView tv_dingdan_bianhao, tv_dingdan_shijian, tv_shopping_jifen, tv_alljiage,tv_dress,tv_status,
                go_pay;//订单编号 ,购买时间,积分赠送，总价格,商家名字
        public ListView shopping_item_item2_list;
        public MyRecordsListAdapter_02 adapter;
        public LinearLayout linear_dress;
    }
}
