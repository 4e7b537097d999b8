/*
 * Shows a searchable, filterable, paged list of club events inside the home page activity, and
 * lets a user open an event, open the cart or like an event. Every list request goes through
 * doload or doload_search, which send a DoSearchScene with the current category, keyword, filter
 * and page fields. The shared callback then replaces the list for page 1 or appends to it for
 * later pages. doScreeningScene is the single pending-request guard: both loaders do nothing while
 * it is set, and the callback clears it. A separate category request fills the grid used to pick a
 * category, and the root view is built once and reused.
 */
package com.galnovik.hcb.gowhere;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.galnovik.hcb.buyNewItem.ShoppingCart.MyShoppingListActivity;
import com.galnovik.hcb.carClub.CarClubListItem;
import com.galnovik.hcb.carClub.CarClubListResult;
import com.galnovik.hcb.carClub.CarClubPartyInfoActivity;
import com.galnovik.hcb.carClub.DoSearchScene;
import com.galnovik.hcb.carClub.DoZanResult;
import com.galnovik.hcb.carClub.DoZanScene;
import com.galnovik.hcb.carClub.search.CarClubSearch_DoScene;
import com.galnovik.hcb.carClub.search.CarClubSearch_Item;
import com.galnovik.hcb.carClub.search.CarClubSearch_Result;
import com.galnovik.hcb.carClub.search.GridViewAdapter;
import com.galnovik.hcb.homepage.HomePageActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.img.ImageManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoWhere_Fragment extends Fragment{
	/**
	 * Host activity, cast in onCreate. The fragment calls its progress, alert and login methods,
	 * so it must be attached to a HomePageActivity.
	 */
	HomePageActivity context;
	TextView gowhere_list_back;
	TextView gowhere_list_cart;
	EditText gowhere_edit;
	PullToRefreshListView gowhere_listview;
	ListView mlistview;
	ActiveListAdapter listadapter;
	/**
	 * Last search result received; it is read only inside the success callback.
	 */
	CarClubListResult mdata;
	TextView gowhere_search;
	TextView gowhere_paixu;
	TextView gowhere_shaixuan;
	TextView gowhere_self;
	/**
	 * Page number sent with each search, starting at 1. Pull-up raises it before loading,
	 * pull-down and filter changes reset it, and an empty later page steps it back.
	 */
	int page = 1;
	GridView gowhere_gridview;
	View rootView;
	/**
	 * Categories from the category request, in grid order. The grid click reads cid and cname at
	 * the tapped position, so this is null until that request succeeds.
	 */
	ArrayList<CarClubSearch_Item> categoryItems;
	/**
	 * Category sent with the search. It starts empty. do_startfor and a grid pick set a real id;
	 * the search action and opening the filter or sort panel set a single space.
	 */
	String categoryId = "";
	String keyword = "";
	/**
	 * Non-null exactly while a search request is in flight. Both loaders and pull-up check it, so
	 * at most one search is pending at a time; the callback sets it back to null on success and on
	 * failure.
	 */
	DoSearchScene doScreeningScene = null;
	GridViewAdapter gridadapter;
	
//	布局
	LinearLayout linear_all_gone;
	LinearLayout linear_time_gone;
    TextView time_gone;
	TextView tv_thisweek;
	TextView tv_thismonth;
	TextView tv_alltime;
	TextView tv_includehotel;
	TextView tv_includeticket;
	TextView tv_allproduct;
	TextView tv_small;
	TextView tv_medium;
	TextView tv_bigger;
	TextView tv_allscale;
	TextView tv_intime;
	TextView tv_inhot;
	LinearLayout linear_paixu;
	TextView tv_paixu_close;
	
	/**
	 * The four filter values sent with every search. Each "all" option sets its field back to the
	 * empty string, and each other option sets one fixed word, as in sx_onclick.
	 */
	String date = "";
	String includeType = "";
	String scale = "";
	String sequence = "";
	TextView tv_thisweeklast;
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host is taken only when not yet set; the cast throws a ClassCastException for any
		// other host activity.
		if(context == null)
			context = (HomePageActivity) getActivity();

	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		
		// The view tree, its listeners and the first two requests are made only on the first call.
		// Later calls reuse the same rootView, so widget state and loaded items carry over.
		if(rootView == null)
		{
			rootView = inflater.inflate(R.layout.gowhere_activity, null);
			// Both init methods must run before any request, because the loaders and the callback
			// write to the views they look up.
			init_shaixuan();
			init();
			// Category request; its answer reaches the shared callback and fills the grid adapter.
			new CarClubSearch_DoScene().doScene(callback);
			doload();
		}
		
		// A jump from the home tab (do_startfor) reruns the search once.
		if(need_refresh)
		{
			// On the first creation, the doload just above has already set doScreeningScene, so
			// this call does nothing then. The flag is cleared either way, so it takes effect at
			// most once per do_startfor.
			doload_search();
			need_refresh = false;
		}
		
		// A view can have only one parent, so the cached root is detached from the container it
		// was last added to before it is returned again.
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent!=null)
		{
			parent.removeView(rootView);
		}
		
		return rootView;
	}
	
	
	boolean need_refresh = false;
	/**
	 * Only stores the category and the flag; nothing loads here. onCreateView acts on them the
	 * next time the view is created.
	 */
	public void do_startfor(String cid,boolean need_refresh)
	{
		categoryId = cid;
		this.need_refresh = need_refresh;
	}
	
	/**
	 * Searches from the first page with all current fields. Unlike doload, it resets page to 1 and
	 * knows more category ids for the title; an unmatched id leaves the title unchanged. While a
	 * search is pending, nothing happens, not even the page reset.
	 */
	private void doload_search() {
		if(doScreeningScene == null)
		{
			page = 1;
			context.ShowProgress("", "");

	        if(categoryId.equals("5"))
	        {
	        	gowhere_self.setText("去哪儿玩");
	        }
	        else if(categoryId.equals("22"))
	        {
	        	gowhere_self.setText("去哪儿吃");
	        }
	        else if(categoryId.equals("21"))
	        {
	        	gowhere_self.setText("去哪儿学");
	        }
	        else if(categoryId.equals("27"))
	        {
	        	gowhere_self.setText("去哪儿养生");
	        }
	        else if(categoryId.equals("23"))
	        {
	        	gowhere_self.setText("宜昌图书馆");
	        }
	        else if(categoryId.equals("25"))
	        {
	        	gowhere_self.setText("宜昌博物馆");
	        }
	        else if(categoryId.equals(" "))
	        {
	        	gowhere_self.setText("去哪儿");
	        }
			
			doScreeningScene = new DoSearchScene();
			doScreeningScene.doScreeningScene(callback,date,includeType,scale,sequence,categoryId,keyword,page);
		}
	}
	
	/** 初始化筛选选项*/
	private void init_shaixuan() {
		// Every option in the time, include and scale groups shares sx_onclick, which switches on
		// the view id.
		tv_thisweeklast = (TextView) rootView.findViewById(R.id.tv_thisweeklast);
		tv_thisweeklast.setOnClickListener(sx_onclick);
		
		tv_thisweek = (TextView) rootView.findViewById(R.id.tv_thisweek);
		tv_thisweek.setOnClickListener(sx_onclick);
		
		tv_thismonth = (TextView) rootView.findViewById(R.id.tv_thismonth);
		tv_thismonth.setOnClickListener(sx_onclick);
		
		tv_alltime = (TextView) rootView.findViewById(R.id.tv_alltime);
		tv_alltime.setOnClickListener(sx_onclick);
		
		tv_includehotel = (TextView) rootView.findViewById(R.id.tv_includehotel);
		tv_includehotel.setOnClickListener(sx_onclick);
		
		tv_includeticket = (TextView) rootView.findViewById(R.id.tv_includeticket);
		tv_includeticket.setOnClickListener(sx_onclick);
		
		tv_allproduct = (TextView) rootView.findViewById(R.id.tv_allproduct);
		tv_allproduct.setOnClickListener(sx_onclick);
		
		tv_small = (TextView) rootView.findViewById(R.id.tv_small);
		tv_small.setOnClickListener(sx_onclick);
		
		tv_medium = (TextView) rootView.findViewById(R.id.tv_medium);
		tv_medium.setOnClickListener(sx_onclick);
		
		tv_bigger = (TextView) rootView.findViewById(R.id.tv_bigger);
		tv_bigger.setOnClickListener(sx_onclick);
		
		tv_allscale = (TextView) rootView.findViewById(R.id.tv_allscale);
		tv_allscale.setOnClickListener(sx_onclick);
		
	}
	
	/**
	 * Loads the current page without resetting it, which is what pull-up and pull-down need after
	 * they set page. It sets the title for three category ids only, and it is ignored while a
	 * search is pending.
	 */
	private void doload() {
		if(doScreeningScene == null)
		{
			context.ShowProgress("", "");

	        if(categoryId.equals("5"))
	        {
	        	gowhere_self.setText("去哪儿玩");
	        }
	        else if(categoryId.equals("22"))
	        {
	        	gowhere_self.setText("去哪儿吃");
	        }
	        else if(categoryId.equals("21"))
	        {
	        	gowhere_self.setText("去哪儿学");
	        }
			
			doScreeningScene = new DoSearchScene();
			doScreeningScene.doScreeningScene(callback,date,includeType,scale,sequence,categoryId,keyword,page);
		}
	}
	private void init() {
		gowhere_list_back = (TextView) rootView.findViewById(R.id.gowhere_list_back);
		gowhere_list_back.setOnClickListener(onclick);
		
		gowhere_list_cart = (TextView) rootView.findViewById(R.id.gowhere_list_cart);
		gowhere_list_cart.setOnClickListener(onclick);
		
		gowhere_edit= (EditText) rootView.findViewById(R.id.gowhere_edit);
		// Makes the keyboard's action key a search key; the listener below reacts only to that
		// action.
		gowhere_edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		gowhere_edit.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					// Keyword search across all categories: the category becomes a single space
					// and the trimmed text, possibly empty, becomes the keyword.
					page = 1;
					categoryId = " ";
					
					keyword = gowhere_edit.getText().toString().trim();
					if(keyword.equals(""))
					{
						keyword = "";
						doload();
					}
					else
						doload();
					
					
					
				}
				
				// Returning false lets the editor also apply its default handling of the action.
				return false;
			}
		});
		
		tv_intime = (TextView) rootView.findViewById(R.id.tv_intime);
		tv_intime.setOnClickListener(sx_onclick);
		
		linear_paixu = (LinearLayout) rootView.findViewById(R.id.linear_paixu);
		
		tv_paixu_close = (TextView) rootView.findViewById(R.id.tv_paixu_close);
		tv_paixu_close.setOnClickListener(sx_onclick);
		
		tv_inhot = (TextView) rootView.findViewById(R.id.tv_inhot);
		tv_inhot.setOnClickListener(sx_onclick);
		
		
        time_gone = (TextView) rootView.findViewById(R.id.time_gone);
        time_gone.setOnClickListener(onclick);
		
        gowhere_search = (TextView) rootView.findViewById(R.id.gowhere_search);
        gowhere_search.setOnClickListener(onclick);
        
        gowhere_paixu = (TextView) rootView.findViewById(R.id.gowhere_format);
        gowhere_paixu.setOnClickListener(onclick);
        
        gowhere_shaixuan = (TextView) rootView.findViewById(R.id.gowhere_shaixuan);
        gowhere_shaixuan.setOnClickListener(onclick);
        
        gowhere_self = (TextView) rootView.findViewById(R.id.gowhere_self);
        gowhere_self.setOnClickListener(onclick);
        
        gowhere_gridview = (GridView) rootView.findViewById(R.id.gowhere_gridview);
        
        linear_all_gone = (LinearLayout) rootView.findViewById(R.id.linear_all_gone);
        linear_all_gone.setOnClickListener(onclick);
        linear_time_gone = (LinearLayout) rootView.findViewById(R.id.linear_time_gone);
        
        // Picking a category clears the keyword, closes the grid and loads that category. The
        // title comes from the picked item, not from the id checks in the loaders.
        gowhere_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				categoryId = categoryItems.get(position).cid;
				gowhere_self.setText(categoryItems.get(position).cname);
				gowhere_gridview.setVisibility(View.GONE);
				page = 1;
				keyword = "";
				doload();
			}
		});
        
		gowhere_listview = (PullToRefreshListView) rootView.findViewById(R.id.gowhere_listview);
		// BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		gowhere_listview.setMode(Mode.BOTH);
		gowhere_listview.setState(State.RELEASE_TO_REFRESH, true);
		gowhere_listview.setOnRefreshListener(new OnRefreshListener2<ListView>() 
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				String label = DateUtils.formatDateTime(getActivity(),	System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				// The label shows the time of this pull as the last update.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				page = 1;
				// If a search is still pending, doload ignores this call, and the refresh
				// indicator stays until that pending search's callback completes it.
				doload();
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				// page is raised only when a request can start, so a pull-up during a pending
				// search cannot skip a page: page 2 becomes 3, and page 3 is requested.
				if(doScreeningScene == null)
				{
					page++;
					doload();
				}
			}
		});

		mlistview = gowhere_listview.getRefreshableView();
		listadapter = new ActiveListAdapter(getActivity());
		mlistview.setAdapter(listadapter);
		mlistview.setOnItemClickListener(onitemclick);
	}

	/**
	 * Opens the detail screen for the tapped event, passing its id as KEY_ID.
	 */
	OnItemClickListener onitemclick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(), CarClubPartyInfoActivity.class);
			// position counts the header row the pull-to-refresh list puts above the items, so
			// position 1 is items index 0.
			intent.putExtra("KEY_ID", listadapter.items.get((position-1)).id);
			startActivity(intent);
		}
	};
	
	/**
	 * Handler for the filter and sort options. Each option stores its value in one field, marks
	 * its button within its group, closes all panels and reruns the search from page 1 with all
	 * fields. The close button only hides panels.
	 */
	OnClickListener sx_onclick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_thisweeklast://周末
				date = "weekend";
				All_Gone();
				Changebg_time(tv_thisweeklast);
				doload_search();
				break;
			case R.id.tv_thisweek://本周
				date = "week";
				Changebg_time(tv_thisweek);
				All_Gone();
				doload_search();
				break;
			case R.id.tv_thismonth://本月
				date = "month";
				Changebg_time(tv_thismonth);
				All_Gone();
				doload_search();
				break;
			case R.id.tv_alltime://全部时间
				date = "";
				Changebg_time(tv_alltime);
				All_Gone();
				doload_search();
				break;
			case R.id.tv_includehotel://含酒店
				includeType = "hotels";
				All_Gone();
				Changebg_include(tv_includehotel);
				doload_search();
				break;
			case R.id.tv_includeticket://含门票
				includeType = "tickets";
				Changebg_include(tv_includeticket);
				All_Gone();
				doload_search();
				break;
			case R.id.tv_allproduct://全部产品
				includeType = "";
				Changebg_include(tv_allproduct);
				All_Gone();
				doload_search();
				break;
			case R.id.tv_small://小规模
				scale = "small";
				All_Gone();
				Changebg_peoplenum(tv_small);
				doload_search();
				break;
			case R.id.tv_medium://中等规模
				scale = "medium";
				All_Gone();
				Changebg_peoplenum(tv_medium);
				doload_search();
				break;
			case R.id.tv_bigger://大规模
				scale = "big";
				All_Gone();
				Changebg_peoplenum(tv_bigger);
				doload_search();
				break;
			case R.id.tv_allscale://全部出行规模
				scale = "";
				All_Gone();
				Changebg_peoplenum(tv_allscale);
				doload_search();
				break;
			case R.id.tv_intime://时间优先
				sequence = "time";
				Changbg_paixu(tv_intime);
				All_Gone();
				doload_search();
				break;
			case R.id.tv_inhot://人气优先
				sequence = "praise";
				Changbg_paixu(tv_inhot);
				All_Gone();
				doload_search();
				break;
			case R.id.tv_paixu_close://关闭排序页面
				linear_paixu.setVisibility(View.GONE);
				All_Gone();
				break;
			default:
				break;
			}
		}
	};

	/**改变时间选项背景*/
	private void Changebg_time(TextView tv) {
		tv_thisweeklast.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv_thisweek.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv_thismonth.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv_alltime.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv.setBackgroundResource(R.drawable.bbuton_selector_grey_press);
	}
	/**改变是否包含背景*/
	private void Changebg_include(TextView tv) {
		tv_includehotel.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv_includeticket.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv_allproduct.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv.setBackgroundResource(R.drawable.bbuton_selector_grey_press);
	}
	/**改变人数背景*/
	private void Changebg_peoplenum(TextView tv) {
		tv_small.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv_medium.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv_bigger.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv_allscale.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv.setBackgroundResource(R.drawable.bbuton_selector_grey_press);
	}
	/**改变排序背景*/
	private void Changbg_paixu(TextView tv) {
		tv_intime.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv_inhot.setBackgroundResource(R.drawable.bbuton_selector_grey);
		tv.setBackgroundResource(R.drawable.bbuton_selector_grey_press);
	}

	/**全部隐藏*/
	private void All_Gone() {
		linear_time_gone.setVisibility(View.GONE);
		linear_paixu.setVisibility(View.GONE);
		gowhere_gridview.setVisibility(View.GONE);
	}
	
	
	/**
	 * Handler for the top bar and the panel toggles. The filter, sort and category buttons each
	 * toggle their own panel and hide the other two when opening, so at most one panel is open.
	 */
	OnClickListener onclick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.gowhere_search:
				page = 1;
				categoryId = " ";
				keyword = gowhere_edit.getText().toString().trim();
				if(keyword.equals(""))
				{
					keyword = "";
					doload();
				}
				else
					doload();
				break;
			case R.id.gowhere_list_cart:
				// The cart opens only when GoLogin returns false.
				if(!context.GoLogin())
				{
					Intent intent = new Intent(getActivity(),MyShoppingListActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.gowhere_shaixuan:
				// Toggling the filter or sort panel drops the keyword and the category, so the
				// next option chosen searches all categories; no load happens here.
				keyword = "";
				categoryId = " ";
				if(linear_time_gone.isShown())
				{
					linear_time_gone.setVisibility(View.GONE);
				}
				else
				{
					linear_time_gone.setVisibility(View.VISIBLE);
					linear_paixu.setVisibility(View.GONE);
					gowhere_gridview.setVisibility(View.GONE);
				}
				break;
			case R.id.gowhere_format:
				keyword = "";
				categoryId = " ";
				if(linear_paixu.isShown())
				{
					linear_paixu.setVisibility(View.GONE);
				}
				else
				{
					linear_paixu.setVisibility(View.VISIBLE);
					linear_time_gone.setVisibility(View.GONE);
					gowhere_gridview.setVisibility(View.GONE);
				}
				break;
			case R.id.gowhere_self:
				if(gowhere_gridview.isShown())
				{
					gowhere_gridview.setVisibility(View.GONE);
				}
				else
				{
					gowhere_gridview.setVisibility(View.VISIBLE);
					linear_time_gone.setVisibility(View.GONE);
					linear_paixu.setVisibility(View.GONE);
				}
				break;
			case R.id.linear_all_gone:
				gowhere_gridview.setVisibility(View.GONE);
				break;
			case R.id.time_gone:
				linear_time_gone.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shared by the search and category requests. The instanceof checks on the scene pick the
	 * branch, so each request kind updates only its own views.
	 */
	OnSceneCallBack callback = new OnSceneCallBack() {
		
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			
			if(netScene instanceof DoSearchScene)
			{
				context.HideProgress();
				gowhere_listview.onRefreshComplete();
				// Clearing the guard lets the next pull, filter or search start a request.
				doScreeningScene = null;
				mdata = (CarClubListResult) data;
				
				if(mdata.items.size()==0)
				{
					// If a later page comes back empty, page is stepped back so the next pull-up
					// asks for the same page again. For example, page 3 empty leaves page at 2.
					// The list is cleared only on page 1.
					if(page != 1)
						page --;
					else
					{
						listadapter.ClearItems();
						listadapter.notifyDataSetChanged();
					}
					// For an empty result, the server's info text is shown and nothing is added to
					// the list.
					context.Alert(mdata.info);
					return;
				}
				
				// Page 1 replaces the list; later pages append to it, so rows keep their order
				// across pages.
				if(page == 1)
				{
					listadapter.SetItems(mdata.items);
					listadapter.notifyDataSetChanged();
				}
				else
				{
					listadapter.AddItems(mdata.items);
					listadapter.notifyDataSetChanged();
				}
				
			}
			
			if(netScene instanceof CarClubSearch_DoScene)
			{
				CarClubSearch_Result item = (CarClubSearch_Result) data;
				// The grid adapter is rebuilt from the new list on each answer.
				categoryItems = item.al;
				gridadapter = new GridViewAdapter(getActivity(), categoryItems);
				gowhere_gridview.setAdapter(gridadapter);
			}
		}
		
		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			// This also runs when the category request fails. Only a failed search ends the pending
			// search and its progress, and clears the search list.
			context.Alert(info);
			if(netScene instanceof DoSearchScene)
			{
				gowhere_listview.onRefreshComplete();
				context.HideProgress();
				doScreeningScene = null;
				listadapter.ClearItems();
				listadapter.notifyDataSetChanged();
			}
		}
	};
	
	
	/**
	 * Adapter for the event list. Its items list is public because the fragment's row click reads
	 * it, and the like listener reads it by index.
	 */
	public class ActiveListAdapter extends BaseAdapter {

		public ArrayList<CarClubListItem> items;
		Activity context;
		public CarClubListItem item;

		public ActiveListAdapter(Activity context) {
			this.context = context;
			items = new ArrayList<CarClubListItem>();
		}

		public void SetItems(ArrayList<CarClubListItem> newItem) {
			// The adapter keeps the given list itself, so later AddItems and ClearItems change
			// that same list. A null result keeps the old items.
			if (newItem != null)
				items = newItem;
		}

		public void AddItems(ArrayList<CarClubListItem> newItems) {
			// Null or empty input leaves items unchanged.
			if (newItems != null && newItems.size() > 0) {
				for (int i = 0; i < newItems.size(); i++) {
					CarClubListItem item = newItems.get(i);
					items.add(item);
				}
			}
		}

		public void ClearItems() {
			items.clear();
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
			// Positions double as ids; the adapter takes no ids from the data.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A new row is inflated, and its child views are stored in a
			// ViewHolder tag, only when no convertView is offered; otherwise the stored holder is
			// reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = context.getLayoutInflater().inflate(
						R.layout.activelist_item, null);
				holder.activelist_image = (ImageView) convertView
						.findViewById(R.id.activelist_image);
				holder.activelist_title = (TextView) convertView
						.findViewById(R.id.activelist_title);
				holder.activelist_peoplenum = (TextView) convertView
						.findViewById(R.id.activelist_peoplenum);
				holder.activelist_place = (TextView) convertView
						.findViewById(R.id.activelist_place);
				holder.activelist_content = (TextView) convertView
						.findViewById(R.id.activelist_content);
				holder.activelist_share = (TextView) convertView
						.findViewById(R.id.activelist_share);
				holder.tv_dianzan = (TextView) convertView
						.findViewById(R.id.tv_dianzan);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The item field is overwritten by each bind, so it holds the last row drawn, not any
			// particular one.
			item = items.get(position);
			ImageLoader.getInstance().displayImage(item.image,
					holder.activelist_image,
					ImageManager.getInstance().GetDefaultDisplayImageOptions());
			holder.activelist_title.setText(item.title);
			holder.activelist_peoplenum.setText(item.wcomment + "人");
			holder.activelist_place.setText("目的地：" + item.addr);
			holder.activelist_content.setText(item.wdetail);
			// wchan, which the like listener raises by one on success, is shown here.
			// Concatenating with "" makes it text, because setText with an int would look up a
			// string resource instead.
			holder.tv_dianzan.setText(item.wchan+"");
			// A new listener is set on every bind, so a recycled row always carries the position
			// it shows now, not an old one.
			holder.tv_dianzan.setOnClickListener(new zanListener(position, holder.tv_dianzan));
			return convertView;
		}

		class ViewHolder {
			ImageView activelist_image;
			TextView activelist_title;
			TextView activelist_peoplenum;
			TextView activelist_place;
			TextView activelist_content;
			TextView activelist_share;
			TextView tv_dianzan;
		}

		// 点赞
		class zanListener implements OnClickListener {

			/**
			 * Position of the row at bind time, used as an index into items.
			 */
			int index;
			TextView tv;

			public zanListener(int index, TextView tv) {
				this.index = index;
				this.tv = tv;
			}

			@Override
			public void onClick(View v) {
				// Without a login, the tap does nothing.
				if (GoWhere_Fragment.this.context.IsLogin()) {
					// The item is taken at the tap, so the answer counts it even when the list
					// has been reloaded or the row bound to another item meanwhile.
					final CarClubListItem zanItem = items.get(index);
					DoZanScene dosence = new DoZanScene();
					dosence.doScene(new OnSceneCallBack() {

						@Override
						public void OnSuccess(Object data, NetSceneBase<?> netScene) {
							DoZanResult item = (DoZanResult) data;
							zanItem.wchan = zanItem.wchan + 1;
							GoWhere_Fragment.this.context.Alert(item.info + "!");
							// The rows are drawn again from the items, whichever row shows it now.
							notifyDataSetChanged();
						}

						@Override
						public void OnFailed(int status, String info,
								NetSceneBase<?> netScene) {
							GoWhere_Fragment.this.context.Alert(info);
						}
					}, zanItem.id);
				}
			}

		}

	}
}
