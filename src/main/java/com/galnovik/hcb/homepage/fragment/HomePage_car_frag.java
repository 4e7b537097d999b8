/*
 * Home page fragment with two switchable pull-to-refresh lists: car service offers above and club
 * activities below, each with its own 1-based page counter and adapter. onCreateView inflates the
 * layout once, starts four requests (service list, activity list, popup list, ads), then wires the
 * views in init(). All four replies go to the one shared callback, which checks the scene type. A
 * list reply replaces the rows on page 1 or appends them on later pages. The ad reply builds a
 * carousel header for each list and starts a Handler that advances both carousels through one
 * shared current_page index every three seconds until onDestroy.
 */
package com.galnovik.hcb.homepage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovik.adviewnew.AdvertPageChangeListener;
import com.galnovik.adviewnew.MyViewpager;
import com.galnovik.adviewnew.MyViewpager.TransitionEffect;
import com.galnovik.hcb.buyNewItem.buyNewDetail.BuyNewDetailActivity;
import com.galnovik.hcb.carClub.CarClubListItem;
import com.galnovik.hcb.carClub.CarClubListResult;
import com.galnovik.hcb.carClub.CarClubListScene;
import com.galnovik.hcb.carClub.CarClubPartyInfoActivity;
import com.galnovik.hcb.carClub.DoZanResult;
import com.galnovik.hcb.carClub.DoZanScene;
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

/**
 * ValidFragment is suppressed because the fragment also has a constructor that takes the activity.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class HomePage_car_frag extends Fragment {
	// Host activity, used for progress dialogs, alerts, the login check and navigation (go_chewu2,
	// go_where2 and others). It is set by the constructor, or by onCreate when the system used the
	// no-argument constructor.
	HomePageActivity context;
	// Non-null while a service-list request is pending. doload does nothing while it is set, and
	// both callback paths reset it to null.
	Car_frag_DataScene car_frag_Scene = null;
	// Same pending-request guard as car_frag_Scene, for the activity list and doload02.
	CarClubListScene active_frag_Scene = null;
	LayoutInflater lif;
	// 1-based page of the service list. It is raised before a pull-up load and lowered back when a
	// later page fails or returns no items.
	int page = 1;
	// Page counter for the activity list, kept under the same rules as page.
	int page2 = 1;
	PullToRefreshListView carfrag_listview; // 上为车务
	PullToRefreshListView active_listview;// 下为活动
	ListView mlistview;// 车务lsitview
	ListView mlistview02; // 活动listview
	CarListAdapter adapter;
	ActiveListAdapter adapter02;
	View rootView;

	PopupWindow popWindow;
	LinearLayout homepage_pop_parent;
	ListView homepage_pop_list;
	View popView;
	Car_poplist_Scene pop_Scene;
	PoPListAdapter pop_list_adapter;

	// The latest service reply. The tab button re-applies it when the user switches back to the
	// service list.
	Car_frag_DataResult data1;
	// The latest activity reply, re-applied the same way by the activity tab button.
	CarClubListResult data2;
	Car_poplist_Result pop_data;

	// 列表头部视图
	View head_ADview;
	View head_ADview02;
	TextView home_clearn; // 清洁
	TextView home_Cosmetology; // ==》美容
	TextView home_Maintenance; // 》》保养
	TextView home_more;

	TextView go_where_play;//娱乐玩
	TextView go_where_eat;//酒店饭
	TextView go_where_learn;//教育学
	TextView go_where_more;//其他类

	Car_ad_Scene adScene;
	// The ad reply. Its item count bounds current_page for the timer and for all four arrow
	// buttons.
	Car_ad_Result ad_data;
	MyViewpager viewFlow;// viewpager
	MyViewpager viewFlow02;// viewpager
	// The only message code mHandler acts on. Any other code falls through to the default case.
	private static final int MSG_CHANGE_PHOTO_YES = 1;
	LinearLayout homepage_images_indicator;// 轮播图点
	LinearLayout homepage_images_indicator02;// 轮播图点

	// Prefix joined in front of each service item's image_url before the image loader fetches it.
	final String IMAGE_URL = "http://www.carservice.example/";
	// Carousel interval in milliseconds, used for the first post and for every re-post.
	private static final int PHOTO_CHANGE_TIME = 3000;

	TextView homepage_frag_tv_dress;

	Button button_chewu;
	Button button_quna;
	LinearLayout linear_chewu;
	LinearLayout linear_quna;
	Button homepage_list_frist;
	Button homepage_list_frist02;
	Button homepage_list_last;
	Button homepage_list_last02;

	// Stores the activity so that onCreate does not have to look it up.
	public HomePage_car_frag(HomePageActivity context) {
		this.context = context;
	}

	// Used when the system re-creates the fragment; onCreate then takes the context from the activity.
	public HomePage_car_frag() {
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-argument constructor leaves context null. In that case the hosting activity must
		// be a HomePageActivity, or the cast throws.
		if (context == null) {
			context = (HomePageActivity) getActivity();
		}
	}

	// 车务列表的点击事件
	OnItemClickListener onitemclick1 = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(context, BuyNewDetailActivity.class);
			// List positions count header rows too: the pull header, and the ad header once the ad
			// request has succeeded.
			intent.putExtra("ID", adapter.items.get(position - mlistview.getHeaderViewsCount()).id);
			context.startActivity(intent);
		}
	};
	// 活动列表的点击事件
	OnItemClickListener onitemclick2 = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(context,
					CarClubPartyInfoActivity.class);
			// Same header offset as the service list.
			intent.putExtra("KEY_ID", adapter02.items.get(position - mlistview02.getHeaderViewsCount()).id);
			context.startActivity(intent);
		}
	};

	// One callback serves every scene started here. Each branch tests the scene type, so a reply
	// updates only its own list, popup data or carousel.
	OnSceneCallBack callBack = new OnSceneCallBack() {

		@SuppressWarnings("unchecked")
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			// Every reply, whichever scene sent it, ends both refresh animations and hides the
			// progress dialog that onCreateView showed.
			carfrag_listview.onRefreshComplete();
			active_listview.onRefreshComplete();
			context.HideProgress();
			if (netScene instanceof Car_frag_DataScene) {
				car_frag_Scene = null;
				data1 = (Car_frag_DataResult) data;
				// An empty later page undoes the increment from the pull-up. If page 3 comes back
				// empty, page returns to 2, so the next pull-up asks for 3 again. An empty page 1
				// leaves the current rows as they are.
				if (data1.items.size() == 0) {
					if (page != 1) {
						page--;
					}
					return;
				}
				// Page 1 replaces the rows, as after a pull-down. Any later page is appended below
				// the rows already shown.
				if (page == 1) {
					adapter.setItem(data1.items);
				} else {
					adapter.AddItems(data1.items);
				}
				adapter.notifyDataSetChanged();
			}
			if (netScene instanceof CarClubListScene) {
				active_frag_Scene = null;
				data2 = (CarClubListResult) data;
				// Same empty-page rollback as the service branch, applied to page2.
				if (data2.items.size() == 0) {
					if (page2 != 1) {
						page2--;
					}
					return;
				}
				if (page2 == 1) {
					adapter02.SetItems(data2.items);
				} else {
					adapter02.AddItems(data2.items);
				}
				adapter02.notifyDataSetChanged();
			}

			if (netScene instanceof Car_poplist_Scene) {
				pop_data = (Car_poplist_Result) data;
			}
			if (netScene instanceof Car_ad_Scene) {
				// The ad reply builds both headers and adds them to the lists. Each added header
				// shifts item positions by one, which the two item-click listeners subtract
				// through getHeaderViewsCount.
				ad_data = (Car_ad_Result) data;
				initHeadView();
				initHeadView02();

				mlistview.addHeaderView(head_ADview);
				mlistview02.addHeaderView(head_ADview02);
				initHandler();
				// The first rotation fires PHOTO_CHANGE_TIME after the ads arrive. After that,
				// handleMessage keeps re-posting itself.
				mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO_YES,
						PHOTO_CHANGE_TIME);
			}
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			// A failure rolls back the counter of the scene that failed and clears its guard. If
			// page 4 fails, page goes back to 3 and a new request can start.
			carfrag_listview.onRefreshComplete();
			context.HideProgress();
			if (netScene instanceof Car_frag_DataScene) {
				car_frag_Scene = null;
				if (page != 1) {
					page--;
				}
			}

			if (netScene instanceof CarClubListScene) {
				active_frag_Scene = null;
				if (page2 != 1) {
					page2--;
				}
			}
		}
	};

	// 轮播图头部布局
	private void initHeadView() {
		// Header for the service list: three category shortcuts, a "more" link, and an ad carousel
		// with previous and next buttons. The layout is inflated without a parent, because
		// addHeaderView attaches it later.
		head_ADview = lif.inflate(R.layout.homepage_car_list_header, null);

		home_clearn = (TextView) head_ADview.findViewById(R.id.home_clearn);
		home_clearn.setOnClickListener(onclick);

		home_Cosmetology = (TextView) head_ADview
				.findViewById(R.id.home_Cosmetology);
		home_Cosmetology.setOnClickListener(onclick);

		home_Maintenance = (TextView) head_ADview
				.findViewById(R.id.home_Maintenance);
		home_Maintenance.setOnClickListener(onclick);

		home_more = (TextView) head_ADview.findViewById(R.id.home_more);
		home_more.setOnClickListener(onclick);

		homepage_list_frist = (Button) head_ADview
				.findViewById(R.id.homepage_list_frist);
		homepage_list_last = (Button) head_ADview
				.findViewById(R.id.homepage_list_last);

		viewFlow = (MyViewpager) head_ADview
				.findViewById(R.id.homepage_images_container);
		/* 轮播图的小圆点 */
		homepage_images_indicator = (LinearLayout) head_ADview
				.findViewById(R.id.homepage_images_indicator);

		// The pager starts at item 0 with the library's CubeOut transition, before the adapter is
		// set.
		viewFlow.setTransitionEffect(TransitionEffect.CubeOut);
		viewFlow.setCurrentItem(0);
		viewFlow.setAdapter(new AdpagerAdapter(context, ad_data.items, viewFlow));

		// Builds one identical entry per ad, so the list given to AdvertPageChangeListener is as
		// long as ad_data.items.
		ArrayList<String> items2 = new ArrayList<String>();
		for (int i = 0; i < ad_data.items.size(); i++) {
			items2.add("iuiu");
		}
		viewFlow.setOnPageChangeListener(new AdvertPageChangeListener(
				getActivity(), items2, homepage_images_indicator));

		homepage_list_frist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// At the first ad this button steps forward to 1; anywhere else it steps back one.
				// From current_page 2 it goes to 1. The index it moves is the same one the timer
				// and the other carousel use.
				if (current_page <= 0) {
					viewFlow.setCurrentItem(++current_page);
				} else {
					viewFlow.setCurrentItem(--current_page);
				}
			}
		});
		homepage_list_last.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before the last ad this steps forward one. At the last ad it steps back one.
				if (current_page >= ad_data.items.size() - 1) {
					viewFlow.setCurrentItem(--current_page);
				} else {
					viewFlow.setCurrentItem(++current_page);
				}
			}
		});
	}
	
	// 活动头部布局
		private void initHeadView02() {
			// Activity-list header, built like initHeadView, with its own views and click targets.
			// It shows the same ad_data and moves by the same current_page.
			head_ADview02 = lif.inflate(R.layout.homepage_car_list_header02, null);

			go_where_play = (TextView) head_ADview02.findViewById(R.id.go_where_play);
			go_where_play.setOnClickListener(onclick);

			go_where_eat = (TextView) head_ADview02
					.findViewById(R.id.go_where_eat);
			go_where_eat.setOnClickListener(onclick);

			go_where_learn = (TextView) head_ADview02
					.findViewById(R.id.go_where_learn);
			go_where_learn.setOnClickListener(onclick);

			go_where_more = (TextView) head_ADview02.findViewById(R.id.go_where_more);
			go_where_more.setOnClickListener(onclick);

			homepage_list_frist02 = (Button) head_ADview02
					.findViewById(R.id.homepage_list_frist02);
			homepage_list_last02 = (Button) head_ADview02
					.findViewById(R.id.homepage_list_last02);

			viewFlow02 = (MyViewpager) head_ADview02
					.findViewById(R.id.homepage_images_container02);
			/* 轮播图的小圆点 */
			homepage_images_indicator02 = (LinearLayout) head_ADview02
					.findViewById(R.id.homepage_images_indicator02);

			viewFlow02.setTransitionEffect(TransitionEffect.CubeOut);
			viewFlow02.setCurrentItem(0);
			viewFlow02.setAdapter(new AdpagerAdapter(context, ad_data.items, viewFlow02));

			ArrayList<String> items2 = new ArrayList<String>();
			for (int i = 0; i < ad_data.items.size(); i++) {
				items2.add("iuiu");
			}
			viewFlow02.setOnPageChangeListener(new AdvertPageChangeListener(
					getActivity(), items2, homepage_images_indicator02));

			// Same stepping rule as the service header's previous button, applied to viewFlow02.
			homepage_list_frist02.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (current_page <= 0) {
						viewFlow02.setCurrentItem(++current_page);
					} else {
						viewFlow02.setCurrentItem(--current_page);
					}
				}
			});
			// Same rule as the service header's next button: forward one before the last ad, back
			// one at the last ad.
			homepage_list_last02.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (current_page >= ad_data.items.size() - 1) {
						viewFlow02.setCurrentItem(--current_page);
					} else {
						viewFlow02.setCurrentItem(++current_page);
					}
				}
			});
		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is kept across onCreateView calls, so the requests and init() run only the
		// first time the view is built.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.homepage_carfrag, null);
			lif = LayoutInflater.from(getActivity());

			// The progress dialog stays up until the first reply or failure reaches the callback
			// and hides it.
			context.ShowProgress("", "");

			doload();// 车务请求网络
			doload02();//活动请求网络
			doload_pop();// 弹出列表
			doload_ad();// 请求轮播图
			// init() creates the list views and adapters the callback uses, so the callback relies
			// on replies arriving after onCreateView returns.
			init();// 初始化各个组件
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The carousel re-posts itself, so its messages go with the fragment.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	// 请求首页车务网络数据
	private void doload() {
		// The guard stops a second service request while one is pending. The page number is sent
		// as a string.
		if (car_frag_Scene == null) {
			car_frag_Scene = new Car_frag_DataScene();
			car_frag_Scene.doScene(callBack, page + "");
		}
	}
	
	// 请求首页活动网络数据
			private void doload02() {
				if (active_frag_Scene == null) {
					active_frag_Scene = new CarClubListScene();
					// The same guard for activities. Here page2 is sent as an int.
					active_frag_Scene.doScene(callBack, page2);
				}
			}

	// 弹出列表网络数据请求
	private void doload_pop() {
		// The popup and ad requests have no pending guard; each call creates and starts a new
		// scene.
		pop_Scene = new Car_poplist_Scene();
		pop_Scene.doScene(callBack);
	}

	// 轮播图网络数据请求
	private void doload_ad() {
		adScene = new Car_ad_Scene();
		adScene.doScene(callBack);
	}

	// 大量的初始化设计，初始化components
	private void init() {
		// Most wiring happens here. The address label only shows a "not available" alert through
		// onclick.
		homepage_frag_tv_dress = (TextView) rootView
				.findViewById(R.id.homepage_frag_tv_dress);
		homepage_frag_tv_dress.setOnClickListener(onclick);

		button_chewu = (Button) rootView.findViewById(R.id.button_chewu);
		button_chewu.setOnClickListener(onclick);
		button_quna = (Button) rootView.findViewById(R.id.button_quna);
		button_quna.setOnClickListener(onclick);
		linear_chewu = (LinearLayout) rootView.findViewById(R.id.linear_chewu);
		linear_quna = (LinearLayout) rootView.findViewById(R.id.linear_quna);

		carfrag_listview = (PullToRefreshListView) rootView
				.findViewById(R.id.carfrag_listview);
		active_listview = (PullToRefreshListView) rootView
				.findViewById(R.id.active_listview);
		mlistview = carfrag_listview.getRefreshableView();
		mlistview02 = active_listview.getRefreshableView();
		mlistview.setOnItemClickListener(onitemclick1);
		mlistview02.setOnItemClickListener(onitemclick2);
		adapter = new CarListAdapter(getActivity());
		adapter02 = new ActiveListAdapter(getActivity());// 活动列表
		mlistview.setAdapter(adapter);
		mlistview02.setAdapter(adapter02);

		// With Mode.DISABLED the library offers no pull gestures on this list. The refresh
		// listeners below run only if the mode is changed later.
		carfrag_listview.setMode(Mode.DISABLED);
		carfrag_listview.setState(State.RELEASE_TO_REFRESH, true);
		carfrag_listview
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Timestamp shown as the last-updated label in the pull header.
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						// A pull-down resets to page 1, so the reply replaces the rows instead of
						// appending to them.
						page = 1;
						doload();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-up moves the page only when no service request is pending, so
						// page never gets ahead of the request actually sent.
						if (car_frag_Scene != null) {
						} else {
							page++;
							doload();
						}
					}
				});
		
		
		
		active_listview.setMode(Mode.DISABLED);
		active_listview.setState(State.RELEASE_TO_REFRESH, true);
		active_listview
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						page2 = 1;
						doload02();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Same pull-up guard for the activity list and page2.
						if (active_frag_Scene != null) {
						} else {
							page2++;
							doload02();
						}
					}
				});

		// Popup content view. A tap on its outer container goes through onclick and dismisses the
		// window.
		popView = lif.inflate(R.layout.homepage_popview, null);
		homepage_pop_parent = (LinearLayout) popView
				.findViewById(R.id.homepage_pop_parent);
		homepage_pop_parent.setOnClickListener(onclick);
		homepage_pop_list = (ListView) popView
				.findViewById(R.id.homepage_pop_list);
		pop_list_adapter = new PoPListAdapter(context);

		// The popup is as wide as its content and as tall as the parent.
		popWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		// 设置点击屏幕其他部分及Back能要不要吧本身给关闭掉
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		// A non-null background is set next to the outside-touch and focus settings, because
		// PopupWindow needs a background for an outside tap to dismiss it on older platforms.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
	}// init() over

	// 0-based index shared by both carousels. It is written by the timer and by all four arrow
	// buttons, so both pagers always move to the same ad.
	int current_page = 0;

	// Stays null until the ad reply calls initHandler, which is why onDestroy checks it first.
	protected Handler mHandler = null;

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Bound to the main looper, so handleMessage and its setCurrentItem calls run on the UI
		// thread.
		mHandler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO_YES:
					// current_page runs from 0 up to the last ad before it wraps. With 3 ads the
					// carousel steps 1, 2, then back to 0. With no ads it stays at 0.
					if (current_page >= ad_data.items.size() - 1) {
						current_page = 0;
						viewFlow.setCurrentItem(current_page);
						viewFlow02.setCurrentItem(current_page);
					} else {
						current_page++;
						viewFlow.setCurrentItem(current_page);
						viewFlow02.setCurrentItem(current_page);
					}
					// Re-posting from inside the handler keeps the rotation going every
					// PHOTO_CHANGE_TIME ms (3000) until onDestroy drops the messages.
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO_YES,
							PHOTO_CHANGE_TIME);

					break;
				default:
					break;
				}
			}
		};
	}

	// Category name last sent to go_chewu2. The header shortcuts overwrite it before each call.
	String to_gname = "清洁"; // 即将进入页面的类型

	// One listener, selected by view id, serves the tab buttons, both headers' shortcuts and the
	// popup container.
	OnClickListener onclick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.homepage_frag_tv_dress:
				context.Alert("暂未开放此功能！");
				break;
			case R.id.button_chewu:
				// The service tab shows its panel and hides the activity panel. It re-applies the
				// last service reply under the same page rules as the callback, or requests one if
				// there has been no reply yet.
				Change_button(button_chewu);
				linear_chewu.setVisibility(View.VISIBLE);
				linear_quna.setVisibility(View.GONE);
				if (data1 != null) {
					if (data1.items.size() == 0) {
						if (page != 1) {
							page--;
						}
						return;
					}
					if (page == 1) {
						adapter.setItem(data1.items);
					} else {
						adapter.AddItems(data1.items);
					}
					adapter.notifyDataSetChanged();
				} else {
					doload();
				}
				break;
			case R.id.button_quna:
				// The activity tab mirrors the service tab, using data2, page2 and doload02.
				Change_button(button_quna);
				linear_quna.setVisibility(View.VISIBLE);
				linear_chewu.setVisibility(View.GONE);
				if (data2 != null) {
					if (data2.items.size() == 0) {
						if (page2 != 1) {
							page2--;
						}
						return;
					}
					if (page2 == 1) {
						adapter02.SetItems(data2.items);
					} else {
						adapter02.AddItems(data2.items);
					}
					adapter02.notifyDataSetChanged();
				} else {
					doload02();
				}
				break;
			case R.id.home_clearn:
				to_gname = "清洁";
				context.go_chewu2(to_gname);
				break;
			case R.id.home_Cosmetology:
				to_gname = "美容";
				context.go_chewu2(to_gname);
				break;
			case R.id.home_Maintenance:
				to_gname = "保养";
				context.go_chewu2(to_gname);
				break;
			case R.id.home_more:
				context.go_chewu();
				break;
				
			// Each activity shortcut passes a fixed code string to go_where2. "More" calls
			// go_where with no argument.
			case R.id.go_where_play:
				context.go_where2("5");
				break;
			case R.id.go_where_eat:
				context.go_where2("22");
				break;
			case R.id.go_where_learn:
				context.go_where2("21");
				break;
			case R.id.go_where_more:
				context.go_where();
				break;
			// Taps on the popup's outer container close the popup if it is showing.
			case R.id.homepage_pop_parent:
				if (popWindow != null && popWindow.isShowing()) {
					popWindow.dismiss();
				}
				break;
			}
		}
	};

	// Sets both tabs to the normal background, then gives the pressed background to bt. A button
	// that is neither tab leaves both tabs unpressed.
	private void Change_button(Button bt) {
		button_chewu.setBackgroundResource(R.drawable.chewu_left);
		button_quna.setBackgroundResource(R.drawable.chewu_left);
		if (bt == button_chewu) {
			button_chewu.setBackgroundResource(R.drawable.chewu_left_press);
		} else if (bt == button_quna) {
			button_quna.setBackgroundResource(R.drawable.chewu_left_press);
		}
	}

	/** 使用java正则表达式去掉多余的.与0 */
	public static String subZeroAndDot(String s) {
		// Trims only when a dot appears after the first character. "12.50" becomes "12.5", and
		// "12.00" becomes "12." and then "12". "120" has no dot and ".5" has its dot at index 0,
		// so both are left unchanged. A null s throws NullPointerException.
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");// 去掉多余的0
			s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return s;
	}

	// Adapter for the activity rows. It owns a like button per row that sends a DoZanScene for
	// that row's item.
	public class ActiveListAdapter extends BaseAdapter {
		Activity context;
		public ArrayList<CarClubListItem> items;
		public CarClubListItem item;

		public ActiveListAdapter(Activity context) {
			this.context = context;
			items = new ArrayList<CarClubListItem>();
		}

		/**
		 * A null list is ignored. Otherwise the given list is kept by reference, so later AddItems
		 * calls append into that same list object.
		 */
		public void SetItems(ArrayList<CarClubListItem> newItem) {
			if (newItem != null) {
				items = newItem;
			}
		}

		public void AddItems(ArrayList<CarClubListItem> newItems) {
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
			// Row ids are just positions, with no link to the item's own id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates the layout and stores its views in a ViewHolder tag. A recycled
			// row reuses the tagged holder.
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
				
				holder.tv_dianzan = (TextView) convertView.findViewById(R.id.tv_dianzan);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			item = items.get(position);

			// 图片
			ImageLoader.getInstance().displayImage(item.image,
					holder.activelist_image,
					ImageManager.getInstance().GetDefaultDisplayImageOptions());

			holder.activelist_title.setText(item.title);
			holder.activelist_peoplenum.setText(item.wcomment + "人");
			holder.activelist_place.setText("目的地：" + item.addr);
			holder.activelist_content.setText(item.wdetail);
			// The like count is turned into a string by concatenation before it is set.
			holder.tv_dianzan.setText(""+item.wchan);
			// index and the TextView are captured when the row is bound. The tap takes the item at
			// index, and the reply updates that item and redraws the rows.
			holder.tv_dianzan.setOnClickListener(new zanListener(position,holder.tv_dianzan));
			return convertView;
		}

		/**
		 * Like handler for one row, holding the row's position and like TextView.
		 */
		class zanListener implements View.OnClickListener{
			int index;
			TextView tv;
			public zanListener(int index,TextView tv) {
				this.index = index;
				this.tv = tv;
			}
			@Override
			public void onClick(View v) {
				// Only a logged-in user can like. Otherwise the tap does nothing.
				if (HomePage_car_frag.this.context.IsLogin()) {
					// The item is looked up by the stored index when the row is tapped, and the
					// callback below keeps that item object.
					final CarClubListItem zanItem = items.get(index);
					DoZanScene dosence = new DoZanScene();
					dosence.doScene(new OnSceneCallBack() {
						
						@Override
						public void OnSuccess(Object data, NetSceneBase<?> netScene) {
							DoZanResult item = (DoZanResult) data;
							// On success the liked item's count goes up by one, and the rows show
							// it, wherever that item now is.
							zanItem.wchan = zanItem.wchan + 1;
							// Shows the reply's info text followed by "!".
							HomePage_car_frag.this.context.Alert(item.info + "!");
							notifyDataSetChanged();
						}
						
						@Override
						public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
							// On failure the count stays as it was, and only the server's info
							// text is shown.
							HomePage_car_frag.this.context.Alert(info);
						}
					}, zanItem.id);
				}
			}
			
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
	}

	// 车务部分的适配器
	public class CarListAdapter extends BaseAdapter {
		/**
		 * Adapter for the service rows. It has the same replace-or-append rules as
		 * ActiveListAdapter, and its rows have no buttons.
		 */
		Activity context;
		public ArrayList<Car_frag_Data> items;
		public Car_frag_Data item;

		public CarListAdapter(Activity context) {
			this.context = context;
			items = new ArrayList<Car_frag_Data>();
		}

		/**
		 * A null list is ignored. A non-null list is kept by reference, the same as SetItems in
		 * the activity adapter.
		 */
		public void setItem(ArrayList<Car_frag_Data> newItem) {
			if (newItem != null) {
				items = newItem;
			}
		}

		public void AddItems(ArrayList<Car_frag_Data> newItems) {
			if (newItems != null && newItems.size() > 0) {
				for (int i = 0; i < newItems.size(); i++) {
					Car_frag_Data item = newItems.get(i);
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = context.getLayoutInflater().inflate(
						R.layout.carfrag_listitem, null);
				holder.carfrag_image = (ImageView) convertView
						.findViewById(R.id.carfrag_image);
				holder.carfrag_tvtitle = (TextView) convertView
						.findViewById(R.id.carfrag_tvtitle);
				holder.carfrag_tv_oldprice = (TextView) convertView
						.findViewById(R.id.carfrag_tv_oldprice);
				holder.carfrag_tv_activeprice = (TextView) convertView
						.findViewById(R.id.carfrag_tv_activeprice);
				holder.carfrag_tv_numshop = (TextView) convertView
						.findViewById(R.id.carfrag_tv_numshop);
				holder.carfrag_tv_numpeople = (TextView) convertView
						.findViewById(R.id.carfrag_tv_numpeople);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			item = items.get(position);

			// The image address is IMAGE_URL followed by the item's image_url.
			ImageLoader.getInstance().displayImage(IMAGE_URL + item.image_url,
					holder.carfrag_image,
					ImageManager.getInstance().GetDefaultDisplayImageOptions());
			holder.carfrag_tvtitle.setText(item.title);
			// Both prices pass through subZeroAndDot, so "99.90" is shown as "￥99.9" and "100.00"
			// as "￥100".
			holder.carfrag_tv_oldprice.setText("￥" + subZeroAndDot(item.old_price));
			holder.carfrag_tv_activeprice.setText("￥"+ subZeroAndDot(item.active_price));
			holder.carfrag_tv_numshop.setText(item.supportshop_num
					+ "家商户支持本产品");
			holder.carfrag_tv_numpeople.setText(item.buyed_num + "人购买");
			return convertView;
		}

		class ViewHolder {
			ImageView carfrag_image;
			TextView carfrag_tvtitle;
			TextView carfrag_tv_oldprice;
			TextView carfrag_tv_activeprice;
			TextView carfrag_tv_numshop;
			TextView carfrag_tv_numpeople;
		}
	}

	// 弹出列表的适配器（暂未启用）
	public class PoPListAdapter extends BaseAdapter {
		/**
		 * al_double stays null until setItem receives a non-null list.
		 */
		Activity context;
		public ArrayList<Car_poplist_Item> al_double;

		public PoPListAdapter(Activity context) {
			this.context = context;
		}

		public void setItem(ArrayList<Car_poplist_Item> newItem) {
			if (newItem != null) {
				al_double = newItem;
			}
		}

		public void ClearItems() {
			al_double.clear();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = context.getLayoutInflater().inflate(
						R.layout.homepage_pop_listitem, null);
				holder.homepage_popitem_tv = (TextView) convertView
						.findViewById(R.id.homepage_popitem_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each popup row shows only the item's GNAME.
			holder.homepage_popitem_tv.setText(al_double.get(position).GNAME);
			return convertView;
		}

		class ViewHolder {
			TextView homepage_popitem_tv;
		}
	}
}
