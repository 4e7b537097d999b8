/*
 * Builds the personal-center screen: a list of recent records under a header that shows the user's
 * avatar, name, balance, car and order shortcuts. Each resume calls doload, which shows progress
 * and starts up to four network scenes that all report to the shared callBack. That callback hides
 * progress and updates the header views by checking which scene finished. With no stored user id,
 * doload fills the header with placeholder text instead of asking for user data, and taps that
 * need a login open LoginActivity. The root view is inflated once and reused, and init must run
 * before init_header, which adds the header to the list init sets up.
 */
package com.galnovik.hcb.center_person;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.base.RoundImageView;
import com.galnovik.hcb.account.MyAccountResult;
import com.galnovik.hcb.account.MyAccountScene;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.account_huibi.HBpayforActivity;
import com.galnovik.hcb.carType.CarTypeActivity;
import com.galnovik.hcb.homepage.HomePageActivity;
import com.galnovik.hcb.login.LoginActivity;
import com.galnovik.hcb.myInfo.IshaveUserResult;
import com.galnovik.hcb.myInfo.IshaveUserScene;
import com.galnovik.hcb.myInfo.MyInfoActivity;
import com.galnovik.hcb.myorderform.MyOrderForm_Activity;
import com.galnovik.hcb.oneYuan.OneYuanActivity;
import com.galnovik.hcb.set.SetActivity;
import com.galnovik.hcb.shoppingRecord_02.MyRecordsListAdapter;
import com.galnovik.hcb.shoppingRecord_02.MyRecordsListResult;
import com.galnovik.hcb.shoppingRecord_02.MyRecordsListScene;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.img.ImageManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("NewApi")
public class MyCenter_fragment extends Fragment {
	/**
	 * Host activity, used for progress dialogs, the inflater and starting every activity opened
	 * from this screen.
	 */
	HomePageActivity context;
	LayoutInflater lif;
	View rootView;
	PullToRefreshListView carfrag_listview;
	ListView list_view;
	TextView tv_center_set, text_yue;
	RoundImageView mycenter_user_iv;
	MyRecordsListAdapter list_adapter;
	MyRecordsListScene list_Scene = null;
	LinearLayout linear_change_type,linear_change_name;
	TextView mycenter_user_name,textview_pay;
	TextView mycenter_weixiaofei,mycenter_yixiaofei,mycenter_weipinglun,mycenter_weizhifu,tv_type1,tv_type2;
	ImageView mycenter_defalut_image,image_car;
	IshaveUserScene username_sence;
	View header_view;
	Intent intent;

	public MyCenter_fragment(HomePageActivity context) {
		this.context = context;
	}

	/** For the system, which makes the fragment again after a rotation or a restore. */
	public MyCenter_fragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Only null when the no-arg constructor was used; the cast means the fragment must be
		// hosted by a HomePageActivity.
		if (context == null)
			context = (HomePageActivity) getActivity();
		lif = LayoutInflater.from(context);
	}

	@Override
	public void onResume() {
		
		super.onResume();
		// Reloads on every resume, so returning from any activity started here queries the server
		// again.
		doload();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation and wiring happen only on the first call; later calls return the same view
		// with its current state.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.mycenter_activity, null);
			init();
			init_header();

		}
		// A view can have only one parent, so the cached view is detached from its old container
		// before it is returned for the new one.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
 

	/**
	 * Needs list_view from init(), because the header becomes the first row of that list.
	 */
	private void init_header(){
		header_view = lif.inflate(R.layout.mycenter_header, null);
		linear_change_name = (LinearLayout) header_view.findViewById(R.id.linear_change_name);
		linear_change_name.setOnClickListener(onclick);
		mycenter_user_iv = (RoundImageView) header_view.findViewById(R.id.mycenter_user_iv);
		mycenter_user_iv.setOnClickListener(onclick);
		textview_pay = (TextView) header_view.findViewById(R.id.textview_pay);
		textview_pay.setOnClickListener(onclick);
		mycenter_user_name = (TextView) header_view.findViewById(R.id.mycenter_user_name);
		text_yue = (TextView) header_view.findViewById(R.id.text_yue);
		tv_type1 = (TextView) header_view.findViewById(R.id.tv_type1);
		tv_type2 = (TextView) header_view.findViewById(R.id.tv_type2);
		image_car = (ImageView) header_view.findViewById(R.id.image_car);
		linear_change_type = (LinearLayout) header_view.findViewById(R.id.linear_change_type);
		linear_change_type.setOnClickListener(onclick);
		mycenter_weixiaofei = (TextView) header_view.findViewById(R.id.mycenter_weixiaofei);
		mycenter_weixiaofei.setOnClickListener(onclick);
		mycenter_yixiaofei = (TextView) header_view.findViewById(R.id.mycenter_yixiaofei);
		mycenter_yixiaofei.setOnClickListener(onclick);
		mycenter_weipinglun = (TextView) header_view.findViewById(R.id.mycenter_weipinglun);
		mycenter_weipinglun.setOnClickListener(onclick);
		mycenter_weizhifu = (TextView) header_view.findViewById(R.id.mycenter_weizhifu);
		mycenter_weizhifu.setOnClickListener(onclick);
		mycenter_defalut_image = (ImageView) header_view.findViewById(R.id.mycenter_defalut_image);
		mycenter_defalut_image.setOnClickListener(onclick);
		list_view.addHeaderView(header_view);
	}
	
	private void doload() {
		
		// Several scenes may be started below; the first one to finish, by success or failure,
		// hides this progress even if others are still pending.
		context.ShowProgress("", "");
		//请求最近记录
		list_Scene = new MyRecordsListScene();
		// The records list is requested whether or not a user is logged in.
		list_Scene.doscene_notime(callBack, "NoCon", "1");
		//查询是否有头像跟昵称
		System.out.println("uid="+VIPInfoManager.getInstance().getUserid());
		// A null or empty user id counts as logged out, the same test IsLogin uses.
		if(VIPInfoManager.getInstance().getUserid()==null || VIPInfoManager.getInstance().getUserid().equals("")){
			mycenter_user_iv.setImageResource(R.drawable.touxiang);
			mycenter_user_name.setText("请登录");
			text_yue.setText("￥0元");
			tv_type1.setText("未设置车型");
			tv_type2.setText("档位");
			// Drops rows left over from an earlier load.
			if(list_adapter != null){
				list_adapter.clear_items();
			}
			mycenter_defalut_image.setVisibility(View.VISIBLE);
			mycenter_weixiaofei.setBackgroundResource(R.drawable.myform);
			mycenter_weixiaofei.setText("未消费");
		}else {
			// These scenes share callBack and may finish in any order; each result updates only
			// its own views.
			username_sence = new IshaveUserScene();
			username_sence.doScene(callBack);
			//刷新余额
			MyAccountScene myaccount = new MyAccountScene();
			myaccount.doscene(callBack);
			//---------------头像--------------------------------
			String Url_im = "http://uc.avatar-host.example/avatar.php?uid=" + VIPInfoManager.getInstance().getUserid() + "&type=virtual&size=big";
			// The avatar is loaded straight from a URL built from the user id, not through
			// callBack.
			ImageLoader.getInstance().displayImage(Url_im, mycenter_user_iv, ImageManager.getInstance().GetUserImageOptions_nocache());
			//--车型图片
			MyCenter_getCarScene mycar = new MyCenter_getCarScene();
			mycar.doScene(callBack);
		}
	}
	private void init() {
		carfrag_listview = (PullToRefreshListView) rootView.findViewById(R.id.carfrag_listview);
		// Pull-to-refresh is turned off, so the widget serves only as a list; fresh data comes
		// from onResume.
		carfrag_listview.setMode(PullToRefreshBase.Mode.DISABLED);
		list_view = carfrag_listview.getRefreshableView();
		tv_center_set = (TextView) rootView.findViewById(R.id.tv_center_set);
		tv_center_set.setOnClickListener(onclick);
		list_adapter = new MyRecordsListAdapter(context);
		list_view.setAdapter(list_adapter);
		
	}

	/**
	 * One listener serves the settings text and every clickable header view, dispatched by view
	 * id. Settings and the default image open without a login check; every other target calls
	 * IsLogin first.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_center_set:
				intent = new Intent(context, SetActivity.class);
				context.startActivity(intent);
				break;
			case R.id.linear_change_name:
			case R.id.mycenter_user_iv:
				if(IsLogin()){
					intent = new Intent(context, MyInfoActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.textview_pay:
				if(IsLogin()){
					intent = new Intent(context, HBpayforActivity.class);
					context.startActivity(intent);
				}
				break;

			case R.id.linear_change_type:
				if(IsLogin()){
					intent = new Intent(context, CarTypeActivity.class);
					context.startActivity(intent);
				}
				break;
				
			// The four order shortcuts open the same activity and differ only in the intent_ss
			// extra, "1" to "4".
			case R.id.mycenter_weixiaofei:
				if(IsLogin()){
					intent = new Intent(context, MyOrderForm_Activity.class);
					intent.putExtra("intent_ss", "1");
					context.startActivity(intent);
				}
				break;
				
			case R.id.mycenter_yixiaofei:
				if(IsLogin()){
					intent = new Intent(context, MyOrderForm_Activity.class);
					intent.putExtra("intent_ss", "2");
					context.startActivity(intent);
				}
				break;
				
			case R.id.mycenter_weipinglun:
				if(IsLogin()){
					intent = new Intent(context, MyOrderForm_Activity.class);
					intent.putExtra("intent_ss", "3");
					context.startActivity(intent);
				}
				break;
				
			case R.id.mycenter_weizhifu:
				if(IsLogin()){
					intent = new Intent(context, MyOrderForm_Activity.class);
					intent.putExtra("intent_ss", "4");
					context.startActivity(intent);
				}
				break;
				
			// This image is visible only when there are no records, the records request failed or
			// no user is logged in.
			case R.id.mycenter_defalut_image:
				intent = new Intent(context, OneYuanActivity.class);
				context.startActivity(intent);
				
				break;
			default:
				break;
			}
			

		}
		
	};
	/**
	 * Returns true when a user id is stored. Otherwise it starts LoginActivity itself and returns
	 * false, so callers only skip their own navigation.
	 */
	private boolean IsLogin(){
		boolean is_ok = false;
		if(VIPInfoManager.getInstance().getUserid()==null || VIPInfoManager.getInstance().getUserid().equals("")){
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}else {
			is_ok = true;
		}
		return is_ok;
	}

	/**
	 * Handles results from every scene doload starts. Separate instanceof checks route each result
	 * to the views it fills.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object result, NetSceneBase<?> Scene) {

			context.HideProgress();
			if (Scene instanceof MyRecordsListScene) {
				MyRecordsListResult items = (MyRecordsListResult) result;
				// A missing or empty list shows the default image and the plain label. Otherwise
				// the label shows the count from NUM: with NUM 3 it reads "未消费(3)".
				if(items.items_new == null || items.items_new.size() == 0){
					mycenter_defalut_image.setVisibility(View.VISIBLE);
					mycenter_weixiaofei.setBackgroundResource(R.drawable.myform);
					mycenter_weixiaofei.setText("未消费");
				}else {
					mycenter_defalut_image.setVisibility(View.GONE);
					//----有未消费记录时改变背景图片并显示计数
					mycenter_weixiaofei.setBackgroundResource(R.drawable.myform_press);
					mycenter_weixiaofei.setText("未消费("+items.NUM+")");
				}
				list_adapter.setitems(items.items_new,"1");
				list_view.setAdapter(list_adapter);
			}
			if(Scene instanceof IshaveUserScene){
				IshaveUserResult item = (IshaveUserResult)result;
				String username = item.username;
				mycenter_user_name.setText(username);
			}
			if(Scene instanceof MyAccountScene){
				MyAccountResult item = (MyAccountResult)result;
				// Balance text wraps hbValue, so a value of 12.5 shows as "￥12.5元".
				text_yue.setText("￥"+item.item.hbValue+"元");
			}
			if(Scene instanceof MyCenter_getCarScene){
				MyCenter_getCarResult mdata = (MyCenter_getCarResult)result;
				// The car result already swaps in placeholder text when PingPai or CheXing is
				// empty, so these views never show blank text from a status-1 reply.
				ImageLoader.getInstance().displayImage(mdata.CarLogo, image_car, ImageManager.getInstance().GetCarImageOptions());
				tv_type1.setText(mdata.PingPai);
				tv_type2.setText(mdata.CheXing);
			}
			
		}

		@Override
		public void OnFailed(int errorCode, String msg, NetSceneBase<?> scene) {
			context.HideProgress();
			// Only a failed records request changes the views; other failures leave the header as
			// the last load set it.
			if(scene instanceof MyRecordsListScene){
				mycenter_defalut_image.setVisibility(View.VISIBLE);
				mycenter_weixiaofei.setBackgroundResource(R.drawable.myform);
				mycenter_weixiaofei.setText("未消费");
			}
		}
	};
}
