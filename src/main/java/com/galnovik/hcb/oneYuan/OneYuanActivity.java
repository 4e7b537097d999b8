/*
 * Shows special-price offers for yesterday, today or tomorrow, loaded page by page from the
 * network. onCreate sets up the views in init, then asks the server for its time. The shared
 * callBack turns that time into the three date strings and then requests page 1 for today. Tab
 * taps and the arrow buttons change current and call initdoScene, which maps current to date_all
 * through formart_date and restarts at page 1. Pull-down reloads page 1 and pull-up fetches the
 * next page, and every list response either replaces or appends the adapter's rows depending on
 * pageNum.
 */
package com.galnovik.hcb.oneYuan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.jmsInfo.JmsInfoActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 特价抢购主界面
 */
public class OneYuanActivity extends BaseActivity
{
    ImageButton oneyuan_back_key;
    TextView text_day1, text_day2, text_day3, smwz, tv_shengyu,
            oneyuan_title_textview;
    ImageView image_open;
    Button day_bt_left, day_bt_right;
    PullToRefreshListView oneyuan_list;
    ListView mlistview;

    /**
     * A new scene object is created for every request, and only the latest one is kept here.
     */
    OneyuanScene doscene;
    Intent intent;
    OneYuanAdapter adapter;
    /**
     * One-based page of the list request; it is reset to 1 whenever the day changes or the list is
     * pulled down.
     */
    int pageNum = 1;
    
    /**
     * Holds only the rows of the most recent response; the adapter is what receives each page.
     */
    public ArrayList<OneyuanItem> al = null;
    
    LinearLayout linear_sm;
    // 当前选中的日期：1昨天，2今天，3明天
    public int current = 2;
    /**
     * The day whose data was last requested through initdoScene. Tab handlers compare it with the
     * new current so the adapter is emptied only when the day actually changes. Example: on today
     * (2), tapping the today tab leaves both at 2, so the rows stay until page 1 replaces them.
     */
    int memory_cur = 2;

    // 获取当前日期的指定格式
    String date_all = "";
    /**
     * All three stay empty until the server-time response arrives, and all use the yyyy-MM-dd
     * pattern.
     */
    String yesterday = "";
    String today = "";
    String tomorrow = "";

    @Override
    public void initDate()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oneyuan_activity);
        init();
        // 获取服务器时间，初始化日期
        GetServesTimeScene getTime = new GetServesTimeScene();
        // The day strings depend on this response, so the first list request is issued from its
        // callback rather than here.
        getTime.doScene(callBack);
    }

    private void init()
    {
        smwz = (TextView) findViewById(R.id.smwz);
        image_open = (ImageView) findViewById(R.id.image_open);
        oneyuan_title_textview = (TextView) findViewById(R.id.oneyuan_title_textview);
        tv_shengyu = (TextView) findViewById(R.id.tv_shengyu);

        linear_sm = (LinearLayout) findViewById(R.id.linear_sm);
        // Every clickable view shares the single onclick listener, which dispatches on view id.
        linear_sm.setOnClickListener(onclick);
        oneyuan_back_key = (ImageButton) findViewById(R.id.oneyuan_back_key);
        text_day1 = (TextView) findViewById(R.id.text_day1);
        text_day2 = (TextView) findViewById(R.id.text_day2);
        text_day3 = (TextView) findViewById(R.id.text_day3);

        day_bt_left = (Button) findViewById(R.id.day_bt_left);
        day_bt_right = (Button) findViewById(R.id.day_bt_right);

        text_day1.setOnClickListener(onclick);
        text_day2.setOnClickListener(onclick);
        text_day3.setOnClickListener(onclick);
        day_bt_left.setOnClickListener(onclick);
        day_bt_right.setOnClickListener(onclick);
        oneyuan_back_key.setOnClickListener(onclick);

        // 上啦刷新控件
        oneyuan_list = (PullToRefreshListView) findViewById(R.id.oneyuan_list);
        // The inner ListView is where the adapter and the item-click listener go; the wrapper only
        // handles pulling.
        mlistview = oneyuan_list.getRefreshableView();

        // BOTH enables pull-down (reload) and pull-up (next page), which map to the two methods
        // below.
        oneyuan_list.setMode(PullToRefreshBase.Mode.BOTH);
        oneyuan_list.setState(PullToRefreshBase.State.RELEASE_TO_REFRESH, true);
        oneyuan_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
                {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView)
                    {
                        // The label records when this refresh happened, in the device's
                        // abbreviated date-and-time format.
                        String label = DateUtils.formatDateTime(
                                OneYuanActivity.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                label);
                        System.out.println("下拉刷新");
                        // Pull-down always restarts at the first page, so the success handler
                        // replaces the adapter instead of appending to it.
                        pageNum = 1;
				
                        // Recomputed here because current may have changed since the last request.
                        formart_date();
                        doscene = new OneyuanScene();
                        doscene.doScene(callBack, date_all, pageNum);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView)
                    {
                        System.out.println("底部加载");
                        // The page number is advanced before the request is sent, and it is rolled
                        // back when the result comes back empty or the request fails.
                        pageNum++;
                        // Uses the same selected day as the pages already shown, so the appended
                        // rows belong to that day.
                        formart_date();
                        doscene = new OneyuanScene();
                        doscene.doScene(callBack, date_all, pageNum);
                    }
                });
        mlistview.setOnItemClickListener(itemclick);
    }

    /**
     * Handles both the server-time result and list pages; the branch is chosen by the scene's
     * runtime class.
     */
    OnSceneCallBack callBack = new OnSceneCallBack()
    {

        @SuppressLint("SimpleDateFormat")
        @Override
        public void OnSuccess(Object data, NetSceneBase<?> netScene)
        {
            HideProgress();
            if (netScene instanceof GetServesTimeScene)
            {
                GettimeResult item = (GettimeResult) data;
                String sys_time = item.time;
                
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date d = null;
                try
                {
                    d = df.parse(sys_time);
                } catch (ParseException e)
                {
                    e.printStackTrace();
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                // 今天日期
                today = df.format(cal.getTime());
                // Calendar arithmetic crosses month and year boundaries. After stepping back one
                // day, adding two lands on the day after today.
                cal.add(Calendar.DATE, -1);
                // 昨天的日期
                yesterday = df.format(cal.getTime());
                cal.add(Calendar.DATE, 2);
                // 明天的日期
                tomorrow = df.format(cal.getTime());

                // current starts at 2, so this first list request uses today's date at page 1,
                // matching the initially selected tab.
                doscene = new OneyuanScene();// 请求数据
                doscene.doScene(callBack, today, pageNum);

            } else if (netScene instanceof OneyuanScene)
            {
                // Ends the pull indicator for whichever direction triggered the request;
                // tab-triggered loads also pass through here.
                oneyuan_list.onRefreshComplete();
                OneyuanResult item = (OneyuanResult) data;
                oneyuan_title_textview.setText(""+item.title);
                // Default status line; on the tomorrow tab it is overwritten below with the
                // activity time.
                tv_shengyu.setText(item.gnumname + item.gnuml);
                if (!item.list_isnull)
                {
                    al = item.items;

                    // Page 1 replaces the whole list with a fresh adapter, and later pages append.
                    // Example: a pull-up from page 1 sends page 2, and its rows are added after
                    // the existing ones.
                    if (pageNum == 1 || adapter == null)
                    {
                        adapter = new OneYuanAdapter(OneYuanActivity.this);
                        adapter.setItems(al);
                        mlistview.setAdapter(adapter);
                    } else
                    {
                        adapter.addItems(al);
                    }
                    //设置活动时间
                    if (current == 3)
	                {
                    	//开始时间
	                    String s_ss = al.get(0).stime;
	                    //截取时间部分
	                    s_ss = s_ss.substring(s_ss.indexOf(" "), s_ss.length());
	                    //结束时间
	                    String e_ss = al.get(0).etime;
	                    //截取时间部分
	                    e_ss = e_ss.substring(e_ss.indexOf(" "), e_ss.length());
	                    // On the tomorrow tab the list is hidden, and this line shows the first
	                    // row's start and end times instead. Each substring starts at the first
	                    // space, so the date part is dropped and the leading space is kept:
	                    // "yyyy-MM-dd HH:mm" becomes " HH:mm".
	                    tv_shengyu.setText("活动时间：" + s_ss + " 至 " + e_ss);
	                }
                } else
                {
                    // Clears the tomorrow time line when that day has no rows.
                    if (current == 3)
                    {
                        tv_shengyu.setText("");
                    }
                    Alert("数据加载完毕！");
                    // Undoes the pull-up increment. If page 3 comes back empty, pageNum returns to
                    // 2, so the next pull-up asks for page 3 again. Page 1 stays at 1.
                    if (pageNum != 1)
                    {
                        pageNum--;
                    }
                }
            }
        }

        @Override
        public void OnFailed(int status, String info, NetSceneBase<?> netScene)
        {
            HideProgress();
            // The server's message is shown as it arrives.
            Alert(info);
            oneyuan_list.onRefreshComplete();
            // Same rollback as for an empty page, so a failed page request can be retried by
            // pulling up again.
            if (pageNum != 1)
            {
                pageNum--;
            }
        }
    };

    View.OnClickListener onclick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
            case R.id.oneyuan_back_key:
                // 返回
                OneYuanActivity.this.finish();
                break;
            case R.id.day_bt_left:
                // The left arrow only moves back from today or tomorrow; on yesterday it does
                // nothing.
                if (current == 2)
                {
                    // 今天-》昨天
                    clearOther(text_day1);
                    // The status line is hidden on yesterday and shown on today. On tomorrow it
                    // carries the activity time while the list itself is hidden.
                    tv_shengyu.setVisibility(View.INVISIBLE);
                    mlistview.setVisibility(View.VISIBLE);
                    current = 1;
                    if (adapter != null && memory_cur != current)
                    {
                        adapter.ClearItems();
                    }
                    initdoScene();
                }

                else if (current == 3)
                {
                    // 明天-》今天
                    clearOther(text_day2);
                    mlistview.setVisibility(View.VISIBLE);
                    tv_shengyu.setVisibility(View.VISIBLE);
                    current = 2;
                    if (adapter != null && memory_cur != current)
                    {
                        adapter.ClearItems();
                    }
                    // 重新发起请求，加载listview数据

                    initdoScene();
                }

                System.out.println("current" + current);
                break;
            case R.id.text_day1:
                clearOther(text_day1);
                tv_shengyu.setVisibility(View.INVISIBLE);
                mlistview.setVisibility(View.VISIBLE);
                current = 1;
                if (adapter != null && memory_cur != current)
                {
                    adapter.ClearItems();
                }
                initdoScene();
                break;

            case R.id.text_day2:
                // 让listvew可见，获取得到的数据显示
                clearOther(text_day2);
                mlistview.setVisibility(View.VISIBLE);
                tv_shengyu.setVisibility(View.VISIBLE);
                // Clears any activity-time text left from the tomorrow tab before the new response
                // fills it.
                tv_shengyu.setText("");
                current = 2;
                if (adapter != null && memory_cur != current)
                {
                    adapter.ClearItems();
                }
                initdoScene();
                break;
            case R.id.text_day3:
                // 明天
                tv_shengyu.setVisibility(View.VISIBLE);
                // Tomorrow's rows are not listed; only the time range taken from the response is
                // shown in tv_shengyu.
                mlistview.setVisibility(View.INVISIBLE);
                clearOther(text_day3);
                current = 3;
                if (adapter != null && memory_cur != current)
                {
                    adapter.ClearItems();
                }
                initdoScene();
                break;
            case R.id.day_bt_right:
                // Mirrors the left arrow: it moves forward from yesterday or today and is ignored
                // on tomorrow.
                if (current == 1)
                {
                    // 昨天-》今天
                    clearOther(text_day2);
                    mlistview.setVisibility(View.VISIBLE);
                    tv_shengyu.setVisibility(View.VISIBLE);
                    current = 2;
                    if (adapter != null && memory_cur != current)
                    {
                        adapter.ClearItems();
                    }
                    initdoScene();
                } else if (current == 2)
                {
                    // 今天-》明天
                    clearOther(text_day3);
                    tv_shengyu.setVisibility(View.VISIBLE);
                    mlistview.setVisibility(View.INVISIBLE);
                    current = 3;
                    if (adapter != null && memory_cur != current)
                    {
                        adapter.ClearItems();
                    }
                    initdoScene();
                    
                }
                break;
            case R.id.linear_sm:
                // Toggles the explanation text and swaps the indicator image to match.
                if (smwz.isShown())
                {
                    // 隐藏说明
                    smwz.setVisibility(View.GONE);
                    image_open.setBackgroundResource(R.drawable.hmi);
                } else
                {
                    smwz.setVisibility(View.VISIBLE);
                    image_open.setBackgroundResource(R.drawable.hmg);
                }
                break;
            default:
                break;
            }
        }
    };
    // listview的itmeclick监听,跳转到详细界面去查看详情
    AdapterView.OnItemClickListener itemclick = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
        {
            // 列表带有下拉刷新头部，位置需减一
            intent = new Intent(OneYuanActivity.this, JmsInfoActivity.class);
            // Passes the tapped row's jid to the detail screen under KEY_GGID.
            intent.putExtra("KEY_GGID", adapter.items.get(position-1).jid);
            startActivity(intent);
        }
    };

    // 根据当前选中的日期确定请求日期
    void formart_date()
    {
        // If current were outside 1 to 3, date_all would keep its previous value.
        if (current == 2)
        {
            // 当前选择的是今天
            date_all = today;
        } else if (current == 1)
        {
            // 当前选择昨天
            date_all = yesterday;
        } else if (current == 3)
        {
            // 当前选择明天
            date_all = tomorrow;
        }
    }

    // 切换日期后重新加载第一页
    void initdoScene()
    {
        // Order matters. date_all must be set from the new current before the request, and
        // memory_cur is recorded so the next tab switch can tell whether the day changed.
        pageNum = 1;
        formart_date();
        memory_cur = current;
        // The progress shown here is hidden by whichever callback method runs.
        ShowRunning();
        doscene = new OneyuanScene();
        doscene.doScene(callBack, date_all, pageNum);
    }

    private void clearOther(TextView tv)
    {
        // Resets all three tabs first so that exactly one ends up highlighted.
        text_day1.setBackgroundResource(R.drawable.day);
        text_day2.setBackgroundResource(R.drawable.day);
        text_day3.setBackgroundResource(R.drawable.day);
        tv.setBackgroundResource(R.drawable.day_press);
    }




}
