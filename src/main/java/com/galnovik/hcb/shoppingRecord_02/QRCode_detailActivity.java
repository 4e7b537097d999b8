/*
 * Shows the consume code for one purchased good. The list header holds the good's name, remaining
 * uses, pay code and a QR image, and the rows below list shops with address and phone. onCreate
 * reads i_num and gid from the launching intent, builds the views, then starts QRCode_detailScene.
 * The callback fills the header and gives the shop list to the adapter.
 */
package com.galnovik.hcb.shoppingRecord_02;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class QRCode_detailActivity extends BaseActivity {
	ListView qrcode_listview;
	QRCode_detailScene doscene=null;
	LayoutInflater layoutInflater;
	View header_view;
	ListAdapter list_adapter;
	ArrayList<QRCode_detail_Item> al_items;
	QRCode_detail_Item the_item;
	//header_view 
	TextView qrcode_cname;
	TextView qrcode_ctime;
	TextView qrcode_code;
	TextView qrcode_cuse;
	ImageView qrcode_iamge;
	String i_num="";
	String gid="";
	/**
	 * Both outcomes hide the progress indicator that doload shows.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			QRCode_detailResult mdata = (QRCode_detailResult) data;
			// The adapter gets the result's list reference itself; notifyDataSetChanged then
			// redraws the rows.
			al_items=mdata.items;
			the_item=mdata.the_item;
			list_adapter.setal(al_items);
			list_adapter.notifyDataSetChanged();
			qrcode_cname.setText(""+the_item.GNAME);
			qrcode_ctime.setText("剩余使用次数："+the_item.SYCS);
			qrcode_code.setText(""+the_item.PAYCODE);
			// The QR image comes from a URL built from the user id, the password and PAYCODE as i.
			// ImageLoader fetches it into qrcode_iamge.
			ImageLoader.getInstance().displayImage("http://m.shop-service.example/interface.php"
					+"?func=gencode"
					+"&u="+VIPInfoManager.getInstance().getUserid()
					+ "&password=" + VIPInfoManager.getInstance().getPassword()
					+ "&i=" + the_item.PAYCODE
					, qrcode_iamge);
			
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			// Shows the server or parse message. The list keeps its empty adapter.
			Alert(info);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_detailactivity);
		layoutInflater = LayoutInflater.from(this);
		// getStringExtra returns null for a missing extra, and that null is passed on to the scene
		// unchanged.
		try {
			i_num = getIntent().getStringExtra("i_num");
			gid = getIntent().getStringExtra("gid");
		} catch (Exception e) {

		}
		// initview must run before doload because the callback writes into the header views and
		// the adapter that initview creates.
		initview();
		doload();
	}

	private void initview() {
		setCurrentTitle("消费码");
		setBackKeyListner(true);
		qrcode_listview = (ListView) findViewById(R.id.qrcode_listview);
		
		header_view = layoutInflater.inflate(R.layout.qrcode_detail_header,
				null);
		// The header is added before setAdapter, the order older ListView versions require.
		qrcode_listview.addHeaderView(header_view);
		qrcode_iamge = (ImageView) header_view
				.findViewById(R.id.qrcode_iamge);
		qrcode_cname = (TextView) header_view
				.findViewById(R.id.qrcode_cname);
		qrcode_ctime = (TextView) header_view
				.findViewById(R.id.qrcode_ctime);
		qrcode_code = (TextView) header_view
				.findViewById(R.id.qrcode_code);
		qrcode_cuse = (TextView) header_view
				.findViewById(R.id.qrcode_cuse);
		
		list_adapter=new ListAdapter(QRCode_detailActivity.this);
		// Starts with an empty list so getCount returns 0, rather than throwing on null, before
		// the response arrives.
		list_adapter.setal(new ArrayList<QRCode_detail_Item>());
		qrcode_listview.setAdapter(list_adapter);
	}

	/**
	 * A new scene is created for each load. The progress indicator stays up until one of the
	 * callback methods runs.
	 */
	private void doload() {
		ShowRunning();
		doscene=new QRCode_detailScene();
		doscene.doscene(
				callBack,
				i_num,
				gid);
		
	}

	@Override
	public void initDate() {
		

	}

	/**
	 * Adapter for the shop rows. It uses the same holder reuse as the order list and is fed
	 * through setal.
	 */
	private class ListAdapter extends BaseAdapter{
		private Context context;
		private ArrayList<QRCode_detail_Item> items;
		
		public ListAdapter(Context context){
			this.context=context;
		}
		public void setal(ArrayList<QRCode_detail_Item> items){
			this.items=items;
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
		public View getView(int position, View convertView,
				ViewGroup parent) {
			final ViewHolder vHolder;
			if(convertView==null){
				vHolder=new ViewHolder();
				LayoutInflater layout=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				convertView=layout.inflate(R.layout.qrcode_detail_item, null);
				vHolder.qrcode_company=(TextView)convertView.findViewById(R.id.qrcode_company);
				vHolder.qrcode_dress=(TextView)convertView.findViewById(R.id.qrcode_dress);
				vHolder.qrcode_phone=(TextView)convertView.findViewById(R.id.qrcode_phone);
				
				convertView.setTag(vHolder);
			}else{
				vHolder=(ViewHolder)convertView.getTag();
			}
			vHolder.qrcode_company.setText(items.get(position).Jname);
			// Address and phone are shown behind their Chinese labels; the shop name is shown
			// bare.
			vHolder.qrcode_dress.setText("地址："+items.get(position).dress);
			vHolder.qrcode_phone.setText("电话："+items.get(position).phone);
			
			return convertView;
		}
		class ViewHolder{
			public TextView qrcode_company;
			public TextView qrcode_dress;
			public TextView qrcode_phone;
		}
		
	}
	

}
