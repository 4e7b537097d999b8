/*
 * Shows a searchable, paged list of entries, each with a name, rating, distance, address, phone
 * and a nested list of goods with a price and a buy button. Every list request sends the same six
 * fields (area, gid, keyword, sequence, classify, page). The toolbar, the search box, three popup
 * menus and the pull gestures change some of those fields, reset or step the page, and send a new
 * request. All network replies go to the single callBack, which tells the request types apart by
 * class. The three lookup replies fill the popup menus, and the list reply either replaces or
 * extends the rows in JmsListAdapter. The page counter is shared: callers step it before a
 * request, and the callback rolls it back when a later page comes back empty or fails.
 */
package com.galnovik.hcb.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnovik.hcb.buyNewItem.ShoppingCart.MyShoppingListActivity;
import com.galnovik.hcb.buyNewItem.buynow.BuyNowActivity;
import com.galnovik.hcb.homepage.HomePageActivity;
import com.galnovik.hcb.homepage.fragment.Car_poplist_Item;
import com.galnovik.hcb.homepage.fragment.Car_poplist_Result;
import com.galnovik.hcb.jmsInfo.JmsInfoActivity;
import com.galnovik.hcb.map.BMapActivity;
import com.galnovik.hcb.map.JmsGps;
import com.galnovik.hcb.shoppingRecord_02.ListHeightUtil;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Keeps one root view for its whole life. Later onCreateView calls hand back the same view instead
 * of building a new one, so the rows, popups and query state survive when the fragment is shown
 * again.
 */
public class NewJmsList_fragment extends Fragment {
	/**
	 * Host activity, cast to HomePageActivity in onCreate. Every progress, alert and login call
	 * goes through it, so the fragment can only be hosted by that activity.
	 */
	HomePageActivity context;
	LayoutInflater layoutInflater;
	View rootView;
    /**
     * Pull-to-refresh wrapper. Its inner ListView, mlistview, holds the adapter, and the callbacks
     * end its refresh animation.
     */
    PullToRefreshListView jms_list_listview;
    ListView mlistview;
    JmsListAdapter jms_listadapter;
    //上面工具条
    TextView jms_list_back;
    EditText jms_list_edit;
    TextView jms_list_search;
    TextView jms_list_location;
    TextView jms_list_cart;//购物车和下拉选项框
    TextView jms_list_xiche;
    TextView jms_list_quanchen;
    TextView jms_list_time;
    
	/**
	 * Last list reply. Only the newest reply is kept here; the rows shown on screen live in
	 * jms_listadapter.
	 */
	JmsListResult data_list;
	/**
	 * The three lookup results stay null until their requests succeed, and the toolbar clicks do
	 * nothing for a menu whose data is still null.
	 */
	Car_poplist_Result data_washcar;
	public ArrayList<JmsdoAreaItem> data_area;
	JmsdoRenQiResult data_renqi;
	/**
	 * Each scene field is set when a request is sent and cleared in the callback branch for its
	 * type.
	 */
	JmsdoAreaScene doarea_Scene = null;
	JmsdoWashCarScene doWashCarScene = null;
	JmsdoRenQiScene doRenQiScene = null;
	JmsdostarScene doStarScene = null;
	
	/**
	 * Current query state, sent in full with every list request. "0" is the default for area,
	 * classify and gid, and an empty keyword means no text filter.
	 */
	String area = "0";
	String keyword ="";
	String sequence = "Distance";
	String classify = "0";
	String gid = "0";
	/**
	 * One-based page number. Pull-up adds one, and an empty or failed later page takes it back.
	 */
	int page = 1;
	
	
	/**
	 * Decides what popWindow2 is showing. The item click handler and PoPList_city_Adapter both
	 * read it, so it must be set before that popup's data is bound.
	 */
	int chooese = 1;//1=区域选择，2=热门选择
	ListView homepage_pop_list;
	ListView homepage_pop_list_small;
	ListView homepage_pop_list2;
	LinearLayout homepage_pop_parent;
	LinearLayout homepage_pop_parent_small;
	LinearLayout homepage_pop_parent2;
	PoPList_car_Adapter pop_list_adapter;
	PoPList_car_Adapter_small pop_list_adapter_small;
	PoPList_city_Adapter pop_list_adapter2;
	View popView;
	View popView_small;
	View popView2;
	PopupWindow popWindow;
	PopupWindow popWindow_small;
	PopupWindow popWindow2;
	/**
	 * Chooses whether the small popup adapter shows GNAME (true) or SNAME (false). Clicking the
	 * service-type label resets it to false only when no popup is open.
	 */
	boolean is_small = false;
	/**
	 * xiche_name and is_jump hold a pending filter from do_startfor until the next onCreateView
	 * uses it.
	 */
	String xiche_name = "";
	boolean is_jump = false;
	
 	@SuppressLint("NewApi")
	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		if(context == null){
 			context = (HomePageActivity) this.getActivity();
 		}
 		
  	 	// Inflater for the three popup layouts. Row views use the activity's own inflater instead.
  	 	layoutInflater = LayoutInflater.from(context);
  	}
  	
 	
  	 @Override
	  	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	  			Bundle savedInstanceState) {
  		 if(rootView == null){
  			 rootView = inflater.inflate(R.layout.newjmslist_activity, null);
  			 
  			 init();
  			 init_popwindow();
  			 
  			 doarea_Scene = new JmsdoAreaScene();
  			 doarea_Scene.doAreaScene(callBack);
  			 doWashCarScene = new JmsdoWashCarScene();
  			 doWashCarScene.doAreaScene(callBack);
  			 doRenQiScene = new JmsdoRenQiScene();
  			 doRenQiScene.doAreaScene(callBack);
  			 // One progress indicator covers up to four requests. Every callback hides it, so it
  			 // goes away as soon as the first reply arrives.
  			 context.ShowProgress("", "");
  			 if(!is_jump){
  				 doStarScene= new JmsdostarScene();
  				 doStarScene.doAreaScene(callBack, area, gid, keyword, sequence, classify, page);
  			 }
 		}
  		 // Runs on any onCreateView after do_startfor(..., true), including the first one. It
  		 // restarts at page 1, clears the search box, shows the chosen name and then clears the
  		 // flag, so the jump is used only once.
  		 if(is_jump){
  			context.ShowProgress("", "");
  			page = 1;
 	        jms_list_edit.setText("");
 	        jms_list_xiche.setText(""+xiche_name);
  			doStarScene= new JmsdostarScene();
			 doStarScene.doAreaScene(callBack, area, gid, keyword, sequence, classify, page);
  			 is_jump = false;  			 
 		}
  		 
 		// A view can have only one parent, so the cached rootView is removed from its old
 		// container before it is returned. Returning it while still attached would throw
 		// IllegalStateException when it is added again.
 		ViewGroup parent = (ViewGroup) rootView.getParent(); 
 		if (parent != null) {
 			parent.removeView(rootView);
 		}
 		return rootView;  		
 	}
  	 
  	 /**
  	  * Only stores a filter for the next onCreateView and sends nothing itself. It clears keyword
  	  * and gid and keeps area and sequence. Three fixed names map to classify codes 20001, 20002
  	  * and 20003, and any other name maps to "0".
  	  */
  	 public void do_startfor(String the_name , boolean is_jump){
  		 xiche_name = the_name;
  		 keyword = "";
  		 gid = "0";
  		if(the_name.equals("清洁")){
  		    classify = "20001";
  		}else if(the_name.equals("美容")){
  			classify = "20002";
  		}else if(the_name.equals("保养")){
  			classify = "20003";
  		}else{
  			classify = "0";
  		}
  		this.is_jump = is_jump;
  	 }
  	 
  	 
  	private void openthis1()
  	{
  	}
     
 	/**
 	 * One listener serves all four request types and picks a branch with instanceof. Each branch
 	 * clears its scene field, and every reply, success or failure, hides the progress indicator
 	 * and ends the pull animation.
 	 */
 	OnSceneCallBack callBack = new OnSceneCallBack() {
 		@Override
 		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
 			context.HideProgress();
 			jms_list_listview.onRefreshComplete();
 			if (netScene instanceof JmsdoRenQiScene) {
 				doRenQiScene = null;
				data_renqi = (JmsdoRenQiResult)data;
			}
 			
			if (netScene instanceof JmsdoAreaScene) {
				doarea_Scene = null;
				JmsdoAreaResult result1 = (JmsdoAreaResult)data;
				data_area = result1.al_item;
			}
			
			if (netScene instanceof JmsdoWashCarScene) {
				doWashCarScene = null;
 				Car_poplist_Result result = (Car_poplist_Result)data;
 				data_washcar = result;
 			}
			
			// Page 1 replaces the rows and later pages append to them. For example, if page 3
			// comes back empty, the user is told it is the last page and page drops to 2, so the
			// next pull-up asks for page 3 again.
			if (netScene instanceof JmsdostarScene) {
				doStarScene = null;
 				data_list = (JmsListResult)data;
 				
 				if(data_list.al_item.size() == 0){
 					if (page == 1){
 						context.Alert(data_list.info);
 						// An empty first page clears the old rows as well, so rows from an earlier
 						// query don't stay under the new filter.
 						jms_listadapter.ClearItems();
  						jms_listadapter.notifyDataSetChanged();
 					} else {
 						context.Alert("已经是最后一页了！");
 						page--;
 					}
 				} else {
 					if (page == 1){
 						jms_listadapter.setItem(data_list.al_item , data_list.al_double);
 					} else {
 						jms_listadapter.AddItems(data_list.al_item , data_list.al_double);
 					}
 					jms_listadapter.notifyDataSetChanged();
 				}
			}
 		}

 		@Override
 		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
 			context.HideProgress();
 			jms_list_listview.onRefreshComplete();
 			
            if (netScene instanceof JmsdostarScene) {
            	doStarScene = null;
            	if (page != 1) {
 						context.Alert("已经是最后一页了！");
 						page--;
 					}else {
 						jms_listadapter.ClearItems();
  						jms_listadapter.notifyDataSetChanged();
  						context.Alert(info);
 					}
			}
            
            if (netScene instanceof JmsdoWashCarScene) {
            	doWashCarScene = null;
            	context.Alert(info);
			}
            
            if (netScene instanceof JmsdoAreaScene) {
            	doarea_Scene = null;
            	context.Alert(info);
			}
            
            if (netScene instanceof JmsdoRenQiScene) {
            	doRenQiScene = null;
            	context.Alert(info);
			}
 		}
 	};
 	//洗车弹框监听事件
 	 AdapterView.OnItemClickListener onitemclick_pop = new AdapterView.OnItemClickListener() {
		 @Override
		 public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			  jms_list_xiche.setText(data_washcar.al_item.get(position).SNAME);  
			  Dismiss_allpop();
			  gid = "0";
	        	page = 1;
	        	classify = data_washcar.al_item.get(position).SID;
	        	keyword = "";
		        context.ShowProgress("", "");
	        	doStarScene = new JmsdostarScene();
	    		doStarScene.doAreaScene(callBack, area, gid, keyword, sequence, classify,page);
	    		
	    		pop_list_adapter.setSelectItem(position);
		       }
		  };
		     //洗车弹框监听事件  smalllistview
			 AdapterView.OnItemClickListener onitemclick_pop_small = new AdapterView.OnItemClickListener() {
				 @Override
				 public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					 Dismiss_allpop();
			        	gid = pop_list_adapter_small.getAl().get(position).GID;
			        	context.ShowProgress("", "");
			        	page = 1;
			        	classify = "";
			        	doStarScene = new JmsdostarScene();
						doStarScene.doAreaScene(callBack, area, gid, keyword, sequence, classify,page);
				       }
				  };
				  //区域列表，和热门列表监听事件   homepage_pop_list2
		 AdapterView.OnItemClickListener onitemclick_pop2 = new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				 Dismiss_allpop();
				 if(chooese == 1){
					 jms_list_quanchen.setText("" + data_area.get(position).ANAME);
			         area = data_area.get(position).AID;
			         context.ShowProgress("", "");
		        	 page = 1;
		        	 doStarScene = new JmsdostarScene();
		    		 doStarScene.doAreaScene(callBack, area, gid, keyword, sequence, classify,page);
				 } else if(chooese == 2){
					 jms_list_time.setText(data_renqi.al_item.get(position).SENAME);
					 page = 1;
					 context.ShowProgress("", "");
					 sequence = data_renqi.al_item.get(position).SEID;
		        	 doStarScene = new JmsdostarScene();
		    		 doStarScene.doAreaScene(callBack, area, gid, keyword, sequence, classify,page);
				 }
			 }
		};
			
			
		 /**
		  * Shared by the toolbar labels and by the background of every popup view. The branch is
		  * chosen by view id.
		  */
		 View.OnClickListener onclick = new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
				          // Does the same as the keyboard search action. It drops the classify and
				          // gid filters but keeps area and sequence. An empty or blank entry
				          // becomes an empty keyword, which lists without a text filter.
				          case R.id.jms_list_search:
				        	    context.ShowProgress("", "");
				        	  
				        	  classify = "0";
				        	  gid = "0";
				        	  keyword = jms_list_edit.getText().toString().trim();
				        	  if(keyword.equals("")){
				        		  keyword = "";
				        		  page = 1;
				        		  doStarScene = new JmsdostarScene();
				        		  doStarScene.doAreaScene(callBack, area, gid, keyword, sequence, classify,page);
				        		  
				        	  } else{
				        		 page = 1;
				        		 doStarScene = new JmsdostarScene();
				        		 doStarScene.doAreaScene(callBack, area, gid, keyword, sequence, classify,page);  
				        	   }
							break;
				          case R.id.jms_list_location:
				        	    // Any exception, such as a coordinate that Double.valueOf cannot
				        	    // parse, abandons opening the map with a message. The map
				        	    // receives only the rows currently loaded.
				        	    try{
				        	    	Intent intent = new Intent(context, BMapActivity.class);
				        	    	ArrayList<JmsGps> list_jmsgps = new ArrayList<JmsGps>();
				        	    	// Builds one JmsGps for each loaded row, so later pages that
				        	    	// were never fetched don't appear on the map.
				        	    	for(int i = 0; i<jms_listadapter.getMianListItem().size(); i++){
				        	    			JmsGps jmsGps = new JmsGps();
				        	    			jmsGps.id = jms_listadapter.getMianListItem().get(i).JID;
				        	    			jmsGps.name = jms_listadapter.getMianListItem().get(i).JNAME;
				        	    			jmsGps.la = Double.valueOf(jms_listadapter.getMianListItem().get(i).LATITUDE);
					        			    jmsGps.lo = Double.valueOf(jms_listadapter.getMianListItem().get(i).LONGITUDE);
				        	    			list_jmsgps.add(jmsGps);
				        	    	}
				        	    	
				        	    	intent.putExtra("KEY_JMSGPS", list_jmsgps);
				        	    	getActivity().startActivity(intent);
				        	    	
				        	    } catch(Exception e){
				        	    	context.Alert("商户位置有误，无法打开地图！");
				        	    }
						    	   
							break;
				          case R.id.jms_list_cart :
                            
				        	  // The cart opens only when GoLogin returns false. When it returns
				        	  // true, the click does nothing more.
				        	  boolean is_go = context.GoLogin();
               				
               				if(is_go == false){
                               	Intent intent = new Intent(context, MyShoppingListActivity.class);
           		    	    	getActivity().startActivity(intent);
               				}
							break;
				          case R.id.jms_list_xiche:
				        	  // The popup has nothing to show until the service types are in.
				        	  if(data_washcar == null){
				        		  break;
				        	  }
				        	  // Leaves is_small unchanged while any popup is open and sets it to
				        	  // false otherwise.
				        	  if(popWindow.isShowing() || popWindow2.isShowing() || popWindow_small.isShowing()){
				        		  
				        	  } else{
				        		  is_small = false;
				        	  }
				        	  
				        	  // Rebinds the adapter every time, so the popup shows the latest
				        	  // data_washcar and the highlighted row is kept.
				        	  pop_list_adapter.setItem(data_washcar.al_item);
							  homepage_pop_list.setAdapter(pop_list_adapter);
							  homepage_pop_list.invalidate();
				    		  // Drops the popup 2 pixels below the tapped label.
				    		  popWindow.showAsDropDown(v, 0, 2);
				    		  
							break;
				            
				          case R.id.jms_list_quanchen:
				        	  if(data_area == null){
				        		  break;
				        	  }
				        	  // chooese is set before binding, because
				        	  // PoPList_city_Adapter.getView reads it to pick ANAME.
				        	  chooese = 1;
 				        	  pop_list_adapter2.setItem(data_area);
							  homepage_pop_list2.setAdapter(pop_list_adapter2);
							  homepage_pop_list2.invalidate();
				    		  popWindow2.showAsDropDown(v, 0, 2);
				    		  
							break;
				          case R.id.jms_list_time:
				        	  if(data_renqi == null){
				        		  break;
				        	  }
				        	  // The sort options go through the same adapter type as the areas, so
				        	  // data_renqi.al_item must hold JmsdoAreaItem rows; their SENAME
				        	  // field is shown when chooese is 2.
				        	  chooese = 2;
				        	  pop_list_adapter2.setItem(data_renqi.al_item);
							  homepage_pop_list2.setAdapter(pop_list_adapter2);
							  homepage_pop_list2.invalidate();
				    		  popWindow2.showAsDropDown(v, 0, 2);
				    		  
							break;
				          // All three popup layouts give their outer container this id, so a tap
				          // around the list closes every popup.
				          case R.id.homepage_pop_parent:
				        	  Dismiss_allpop();
				        	  
							break;
				        default:
				        		break;
				        	}
				}
			};
		  //弹窗初始化
			private void init_popwindow() {
		        // 添加选择弹窗
				popView = layoutInflater.inflate(R.layout.homepage_popview, null);
		        homepage_pop_parent = (LinearLayout) popView.findViewById(R.id.homepage_pop_parent);
		        homepage_pop_parent.setOnClickListener(onclick);
		        homepage_pop_list = (ListView) popView.findViewById(R.id.homepage_pop_list);
		        
		        homepage_pop_list.setOnItemClickListener(onitemclick_pop);
		        pop_list_adapter = new PoPList_car_Adapter(context);
		        
		        // WRAP_CONTENT lets the popup size itself to its list.
		        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		        popWindow.setOutsideTouchable(true);
		        popWindow.setFocusable(true);
		        popWindow.setBackgroundDrawable(new BitmapDrawable());
		       
		        
		        popView_small = layoutInflater.inflate(R.layout.homepage_popview_small, null);
		        homepage_pop_parent_small = (LinearLayout) popView_small.findViewById(R.id.homepage_pop_parent);
		        homepage_pop_parent_small.setOnClickListener(onclick);
		        homepage_pop_list_small = (ListView) popView_small.findViewById(R.id.homepage_pop_list);
		        
		        homepage_pop_list_small.setOnItemClickListener(onitemclick_pop_small);
		        pop_list_adapter_small = new PoPList_car_Adapter_small(context);
		        
		        
		        popWindow_small = new PopupWindow(popView_small, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		        popWindow_small.setOutsideTouchable(true);
		        popWindow_small.setFocusable(true);
		        popWindow_small.setBackgroundDrawable(new BitmapDrawable());
		        
		        // 添加选择弹窗
		        
 		        popView2 = layoutInflater.inflate(R.layout.homepage_popview, null);
		        homepage_pop_parent2 = (LinearLayout) popView2.findViewById(R.id.homepage_pop_parent);
		        homepage_pop_parent2.setOnClickListener(onclick);
		        homepage_pop_list2 = (ListView) popView2.findViewById(R.id.homepage_pop_list);
		        
		        homepage_pop_list2.setOnItemClickListener(onitemclick_pop2);
		        pop_list_adapter2 = new PoPList_city_Adapter(context);
		        
		         popWindow2 = new PopupWindow(popView2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		        popWindow2.setOutsideTouchable(true);
		        popWindow2.setFocusable(true);
		        popWindow2.setBackgroundDrawable(new BitmapDrawable());
		      
			}
			
			//初始化ID
			private void init() {
				//上面工具条
				jms_list_back = (TextView) rootView.findViewById(R.id.jms_list_back);
				jms_list_back.setOnClickListener(onclick);
				
				jms_list_edit = (EditText) rootView.findViewById(R.id.jms_list_edit);
				jms_list_edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
				
				// Makes the keyboard's search key run the same query as the search button.
				// Returning true for IME_ACTION_SEARCH marks the action as handled.
				jms_list_edit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,KeyEvent event) 
					
					{
					boolean flag = false;
					if (actionId == EditorInfo.IME_ACTION_SEARCH) 
					{
			        	    context.ShowProgress("", "");
			        	  
			        	  classify = "0";
			        	  gid = "0";
			        	  keyword = jms_list_edit.getText().toString().trim();
			        	  if(keyword.equals("")){
			        		  keyword = "";
			        		  page = 1;
			        		  doStarScene = new JmsdostarScene();
			        		  doStarScene.doAreaScene(callBack, area, gid, keyword, sequence, classify,page);
			        		  
			        	  } else{
			        		 page = 1;
			        		 doStarScene = new JmsdostarScene();
			        		 doStarScene.doAreaScene(callBack, area, gid, keyword, sequence, classify,page);  
			        	   }
					  flag = true;
					  }
					return flag;
					}
					});
				jms_list_search = (TextView) rootView.findViewById(R.id.jms_list_search);
				jms_list_search.setOnClickListener(onclick);
				
				jms_list_location = (TextView) rootView.findViewById(R.id.jms_list_location);
				jms_list_location.setOnClickListener(onclick);
				
				jms_list_cart = (TextView) rootView.findViewById(R.id.jms_list_cart);
				jms_list_cart.setOnClickListener(onclick);
				
				jms_list_xiche = (TextView) rootView.findViewById(R.id.jms_list_xiche);
				jms_list_xiche.setOnClickListener(onclick);
				
				jms_list_quanchen = (TextView) rootView.findViewById(R.id.jms_list_quanchen);
				jms_list_quanchen.setOnClickListener(onclick);
				
				jms_list_time = (TextView) rootView.findViewById(R.id.jms_list_time);
				jms_list_time.setOnClickListener(onclick);
				
				//ListView
				jms_list_listview = (PullToRefreshListView) rootView.findViewById(R.id.jms_list_listview);
				// The adapter goes on the inner ListView; the wrapper only adds the pull gestures.
				mlistview = jms_list_listview.getRefreshableView();
				jms_listadapter = new JmsListAdapter(context);
				mlistview.setAdapter(jms_listadapter);
				
				// BOTH turns on the two gestures: pulling down reloads page 1 and pulling up loads
				// the next page.
				jms_list_listview.setMode(PullToRefreshBase.Mode.BOTH);
		        jms_list_listview.setState(PullToRefreshBase.State.RELEASE_TO_REFRESH, true);
		        
		        jms_list_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						// Shows the refresh time as an abbreviated date and time in the pull
						// header.
						String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						
						page = 1;
						doStarScene = new JmsdostarScene();
						doStarScene.doAreaScene(callBack, area, gid, keyword, sequence, classify,page);
						}
					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						// page is increased before the request, and the callback rolls it back if
						// the new page is empty or fails.
						page++;
						doStarScene = new JmsdostarScene();
						doStarScene.doAreaScene(callBack, area, gid, keyword, sequence, classify,page);
						}
		        	
		        });
			}
			//列表适配器
			public class JmsListAdapter extends BaseAdapter {
				Activity context;
				public ArrayList<JmsListItem> items;
				public ArrayList<ArrayList<JmsListItem>> item_inside;
				public JmsListItem item;
				
				
	 
	            /**
	             * Replaces both lists with the given ones, without copying them. If either
	             * argument is null, nothing changes and the old rows stay.
	             */
	            public void setItem(ArrayList<JmsListItem> newItem,ArrayList<ArrayList<JmsListItem>> al_double) {
					if ((newItem == null) || (al_double == null)){
						return;
					}
					this.items = newItem;
					this.item_inside = al_double;
				}
				
				public ArrayList<JmsListItem> getMianListItem(){
					return items;
				}

				/**
				 * Appends the rows and then their nested lists. Null or empty newItem leaves both
				 * lists unchanged.
				 */
				public void AddItems(ArrayList<JmsListItem> newItem,ArrayList<ArrayList<JmsListItem>> al_double) {
					if ((newItem == null) || (newItem.size() <= 0)){
						return;
					}
					for (int i = 0; i < newItem.size(); i++) {
						JmsListItem grouponItem = newItem.get(i);
						items.add(grouponItem);
					}
					if(al_double == null || al_double.size() <= 0){
						
					} else{
			 			for (int i = 0; i < al_double.size(); i++) {
			 				ArrayList<JmsListItem> mlist_item = al_double.get(i);
			 				item_inside.add(mlist_item);
			 			}
					}
				}

				/**
				 * Clears the rows and their nested lists, so rows appended later line up with
				 * their own nested lists again.
				 */
				public void ClearItems() {
					items.clear();
					item_inside.clear();
				}

				public JmsListAdapter(Activity ctx) {
					context = ctx;
					items = new ArrayList<JmsListItem>();
					item_inside = new ArrayList<ArrayList<JmsListItem>>();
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

				/**
				 * Reuses row views through the ViewHolder tag. The nested goods adapter is created
				 * once per row view and gets the current row's list on every bind.
				 */
				public View getView(int position, View convertView, ViewGroup parent) {
 					ViewHolder holder;
					
					if (convertView == null) {
						holder = new ViewHolder();
						convertView = context.getLayoutInflater().inflate(R.layout.newjmslist_item01, null);
						holder.newjms_item01_name = ((TextView) convertView.findViewById(R.id.newjms_item01_name));
						holder.jms_main_list_more = (TextView) convertView.findViewById(R.id.jms_main_list_more);
						holder.jms_main_linear_more = (LinearLayout) convertView.findViewById(R.id.jms_main_linear_more);
						holder.newjms_item01_distance = (TextView) convertView.findViewById(R.id.newjms_item01_distance);
						holder.newjms_item01_dress  = (TextView) convertView.findViewById(R.id.newjms_item01_dress);
						holder.newjms_item01_phone = (TextView) convertView.findViewById(R.id.newjms_item01_phone);
						holder.newjms_item01_ratingbar = (RatingBar) convertView.findViewById(R.id.newjms_item01_ratingbar);
						holder.newjms_item01_listview = (ListView) convertView.findViewById(R.id.newjms_item01_listview);
						
						holder.insideadapter = new Inside_Adapter(context);
						convertView.setTag(holder);
						
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					this.item = this.items.get(position);
					
					holder.newjms_item01_name.setText(""+items.get(position).JNAME);
					// SCORE is parsed with Float.valueOf, so it must be a numeric string.
					holder.newjms_item01_ratingbar.setRating(Float.valueOf(items.get(position).SCORE));
					holder.newjms_item01_distance.setText(""+items.get(position).adress_length+"公里");
					holder.newjms_item01_dress.setText("地址："+items.get(position).JADDRESS);
					holder.newjms_item01_phone.setText("电话："+items.get(position).JPHONE);
					
					holder.insideadapter.setItem(item_inside.get(position));	
					holder.newjms_item01_listview.setAdapter(holder.insideadapter);
					
					// Runs after the nested adapter is set, so the nested list is measured with
					// the new goods rows.
					ListHeightUtil.setListViewHeightBasedOnChildren(holder.newjms_item01_listview);
					// New listeners are attached on every bind, because a recycled view may have
					// shown another position before.
					holder.jms_main_list_more.setOnClickListener(new adapteronclick(position));
					holder.jms_main_linear_more.setOnClickListener(new adapteronclick(position));
					
					return convertView;
				}
				
				private class ViewHolder 
				{
					TextView newjms_item01_name;
					TextView jms_main_list_more;
					LinearLayout jms_main_linear_more;
					
					TextView newjms_item01_distance;
					TextView newjms_item01_dress;
					TextView newjms_item01_phone;
					
					RatingBar newjms_item01_ratingbar;
					ListView newjms_item01_listview;
					Inside_Adapter insideadapter;
				}
				
				/**
				 * Goods list nested in one row. It is given the list stored in item_inside for
				 * that row.
				 */
				public class Inside_Adapter extends BaseAdapter {
					Activity context;
					public ArrayList<JmsListItem> al_double;

					/**
					 * Null leaves the current list in place.
					 */
					public void setItem(ArrayList<JmsListItem> newItem) {
						if (newItem == null){
							return;
						}else{
							this.al_double = newItem;
						}
					}

					public void ClearItems() {
						al_double.clear();
					}

					public Inside_Adapter(Activity ctx) {
						context = ctx;
					}

					public int getCount() {
						return al_double.size();
					}

					public Object getItem(int position) {
						return al_double.get(position);
					}
					
					public long getItemId(int position) {
						return position;
					}

					public View getView(int position, View convertView, ViewGroup parent) {
						ViewHolder holder;

						if (convertView == null) {
							holder = new ViewHolder();
							convertView = context.getLayoutInflater().inflate(R.layout.newjmslist_item02, null);
							holder.newjms_item02_name = ((TextView) convertView.findViewById(R.id.newjms_item02_name));
							holder.newjms_item02_price = ((TextView) convertView.findViewById(R.id.newjms_item02_price));
							holder.newjms_item02_buy = ((TextView) convertView.findViewById(R.id.newjms_item02_buy));
							convertView.setTag(holder);
						} else {
							holder = (ViewHolder) convertView.getTag();
						}
						holder.newjms_item02_name.setText(al_double.get(position).GNAME);
						holder.newjms_item02_price.setText("￥"+al_double.get(position).PRICE);
						
						holder.newjms_item02_buy.setOnClickListener(new adapterListner(position));
						return convertView;
					}

					private class ViewHolder {
						 TextView newjms_item02_name;
						 TextView newjms_item02_price;
						 TextView newjms_item02_buy;
						
					}
					
					/**
					 * Holds the position of the goods row whose buy button was tapped.
					 */
					class adapterListner implements View.OnClickListener {
						int index;

						public adapterListner(int index) {
							this.index = index;
						}

						@Override
						public void onClick(View v) {
							// Login is checked through the fragment's host, and the purchase
							// screen is opened only when GoLogin returns false. The screen
							// receives the goods row's GID as "ID".
							boolean is_go = NewJmsList_fragment.this.context.GoLogin();
							
		    				if(is_go == false){
		    					Intent intent = new Intent(context, BuyNowActivity.class);
			    				intent.putExtra("ID", al_double.get(index).GID);
			    				
			    				context.startActivity(intent);
			    				
		    				}
						}
					}
				}
				
				/**
				 * Opens the detail screen for a row, passing its JID as "KEY_GGID". Both the
				 * "more" text and its layout use this listener.
				 */
				private class adapteronclick implements View.OnClickListener {
					int index;

					public adapteronclick(int index) {
						this.index = index;
					}

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), JmsInfoActivity.class);
						intent.putExtra("KEY_GGID", items.get(index).JID);

						getActivity().startActivity(intent);
					}
				}
	  }
			
			 //汽车列表适配器
			public class PoPList_car_Adapter extends BaseAdapter{
				Activity context;
		 		public ArrayList<Car_poplist_Item> al_double;
		 		int click_position = -1;

		 		public void setItem(ArrayList<Car_poplist_Item> newItem)
		 		{
		 			if (newItem == null)
		 				return;
		 			else
		 				this.al_double = newItem;
		 		}
		      
		 		public void ClearItems() {
		 			al_double.clear();
		 		}

		 		public PoPList_car_Adapter(Activity ctx) {
		 			this.context = ctx;
				}

				@Override
		 		public int getCount() {
		 			return al_double.size();
		 		}
				
				public ArrayList<Car_poplist_Item> getAl(){
					return al_double;
				}

		 		@Override
		 		public Object getItem(int position) {
		 			return al_double.get(position);
		 		}

		 		@Override
		 		public long getItemId(int position) {
		 			return position;
		 		}

		 		@Override
		 		public View getView(int position, View convertView, ViewGroup parent) {
		 			ViewHolder holder;

		 			if (convertView == null) {
		 				holder = new ViewHolder();
		 				convertView = context.getLayoutInflater().inflate(R.layout.homepage_pop_listitem, null);
		 				holder.homepage_popitem_tv = (TextView) convertView.findViewById(R.id.homepage_popitem_tv);
		 					
		 				convertView.setTag(holder);
		 			} else {
		 				holder = (ViewHolder) convertView.getTag();
		 			}
		 			holder.homepage_popitem_tv.setText(al_double.get(position).SNAME);
	                // The picked row gets a translucent grey (alpha 50). Every other row is set
	                // back to transparent, since recycled views may still carry the highlight.
	                if(click_position == position){
		 				holder.homepage_popitem_tv.setBackgroundColor(Color.argb(50, 50, 50, 50));
		 			} else{
		 				holder.homepage_popitem_tv.setBackgroundColor(Color.TRANSPARENT);
		 			}

		 			return convertView;
		 		}

		 		private class ViewHolder {
		 			 TextView homepage_popitem_tv;
		 		}

		 		/**
		 		 * Stores the pick and calls notifyDataSetChanged so the highlight moves at once.
		 		 */
		 		private void setSelectItem(int position) {
		 			this.click_position = position;
					notifyDataSetChanged();
				}
			}
		    
			//城市和热门列表适配器
			public class PoPList_city_Adapter extends BaseAdapter{
				Activity context;
		 		public ArrayList<JmsdoAreaItem> al_double;

		 		public void setItem(ArrayList<JmsdoAreaItem> newItem)
		 		{
		 			if (newItem == null)
		 				return;
		 			else
		 				this.al_double = newItem;
		 		}
		      
		 		public void ClearItems() {
		 			al_double.clear();
		 		}

		 		public PoPList_city_Adapter(Activity ctx) {
		 			this.context = ctx;
				}

				@Override
		 		public int getCount() {
		 			return al_double.size();
		 		}

		 		@Override
		 		public Object getItem(int position) {
		 			return al_double.get(position);
		 		}

		 		@Override
		 		public long getItemId(int position) {
		 			return position;
		 		}

		 		@Override
		 		public View getView(int position, View convertView, ViewGroup parent) {
		 			ViewHolder holder;

		 			if (convertView == null) {
		 				holder = new ViewHolder();
		 				convertView = context.getLayoutInflater().inflate(R.layout.homepage_pop_listitem, null);
		 				holder.homepage_popitem_tv = (TextView) convertView.findViewById(R.id.homepage_popitem_tv);
		 					
		 				convertView.setTag(holder);
		 			} else {
		 				holder = (ViewHolder) convertView.getTag();
		 			}
		 			if(chooese ==1 ){
		 				holder.homepage_popitem_tv.setText(al_double.get(position).ANAME);
		 			} else if(chooese ==2 ){
		 				holder.homepage_popitem_tv.setText(al_double.get(position).SENAME);
		 			}

		 			return convertView;
		 		}

		 		private class ViewHolder {
		 			 TextView homepage_popitem_tv;
		 		}
		 	}
			
			/**
			 * Same list type as the service-type menu, but the shown field depends on the outer
			 * is_small: GNAME when it is true, SNAME when it is false.
			 */
			public class PoPList_car_Adapter_small extends BaseAdapter{
				Activity context;
		 		public ArrayList<Car_poplist_Item> al_double;

		 		public void setItem(ArrayList<Car_poplist_Item> newItem)
		 		{
		 			if (newItem == null)
		 				return;
		 			else
		 				this.al_double = newItem;
		 		}
		      
		 		public void ClearItems() {
		 			al_double.clear();
		 		}

		 		public PoPList_car_Adapter_small(Activity ctx) {
		 			this.context = ctx;
				}

				@Override
		 		public int getCount() {
		 			return al_double.size();
		 		}
				
				/**
				 * The small-menu click handler reads gid from this list by position, so it must be
				 * the list that is currently shown.
				 */
				public ArrayList<Car_poplist_Item> getAl(){
					return al_double;
				}

		 		@Override
		 		public Object getItem(int position) {
		 			return al_double.get(position);
		 		}

		 		@Override
		 		public long getItemId(int position) {
		 			return position;
		 		}

		 		@Override
		 		public View getView(int position, View convertView, ViewGroup parent) {
		 			ViewHolder holder;

		 			if (convertView == null) {
		 				holder = new ViewHolder();
		 				convertView = context.getLayoutInflater().inflate(R.layout.homepage_pop_listitem, null);
		 				holder.homepage_popitem_tv = (TextView) convertView.findViewById(R.id.homepage_popitem_tv);
		 					
		 				convertView.setTag(holder);
		 			} else {
		 				holder = (ViewHolder) convertView.getTag();
		 			}
		 			if(is_small){
             		    holder.homepage_popitem_tv.setText(al_double.get(position).GNAME);
					}else{
						holder.homepage_popitem_tv.setText(al_double.get(position).SNAME);
					}

		 			return convertView;
		 		}

		 		private class ViewHolder {
		 			 TextView homepage_popitem_tv;
		 		}
		 		
		 	}
		  //关闭弹窗
			private  void Dismiss_allpop(){
				if (popWindow != null) {
    			     if (popWindow.isShowing()) {
    			    	popWindow.dismiss();
    			     }
    			    }
				if (popWindow2 != null) {
	    			     if (popWindow2.isShowing()) {
	    			    	 popWindow2.dismiss();
	    			     }
	    			    }
				if (popWindow_small != null) {
    			     if (popWindow_small.isShowing()) {
    			    	 popWindow_small.dismiss();
    			     }
    			    }
	    		
			}
}
