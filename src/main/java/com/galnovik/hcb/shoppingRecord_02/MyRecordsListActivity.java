/*
 * Order-list screen with two WheelShow date pickers and a query button. Clicking any of the three
 * runs requireData, which checks that both dates are set and in order. It then widens them to a
 * whole-day time range in begin and end and shows the progress indicator. When a
 * MyRecordsListScene reports back, callBack clears Scene and hides the progress indicator.
 */
package com.galnovik.hcb.shoppingRecord_02;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.tools.wheelview.WheelShow;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

public class MyRecordsListActivity extends BaseActivity {

    MyRecordsListScene Scene;
    private WheelShow startDate, endDate;
    private ListView listView;
    private Button btn_chaxun;//查询
    private String begin;//开始时间
    private String end;//结束时间
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorderformactivity);
        setBackKeyListner(true);
        initView();
    }

    public void initView() {
        setCurrentTitle("我的订单");
        startDate = (WheelShow) findViewById(R.id.shopping_record_start_time_02);
        endDate = (WheelShow) findViewById(R.id.shopping_record_end_time_02);
        startDate.setMyOnClickListener(listener);
        endDate.setMyOnClickListener(listener);
        btn_chaxun = (Button) findViewById(R.id.shopping_record_button_02);
        btn_chaxun.setOnClickListener(listener);
        listView = (ListView) findViewById(R.id.shopping_record_list_02);
    }

    @Override
    public void initDate() {
    }

    /**
     * 检查开始日期不晚于结束日期，并补全起止时间
     */
    private boolean requireData() {
        begin = startDate.getText().toString().trim();
        end = endDate.getText().toString().trim();
        boolean result = false;
        // If either picker is empty the method returns false without any alert.
        if (begin.length() > 0 && end.length() > 0) {
            int limit = 0;

            final StringBuffer startString = new StringBuffer("");
            final StringBuffer endString = new StringBuffer("");

            // A limit of 0 drops trailing empty parts. Each date needs at least three
            // dash-separated parts, or indexing part 2 throws. The joined digits compare in date
            // order only when month and day have two digits each.
            final String[] beginParts = begin.split("-", limit);
            final String[] endParts = end.split("-", limit);
            Log.e("begin=" + begin, "end=" + end);
            for (int i = 0; i < 3; i++) {
                startString.append(beginParts[i]);
                endString.append(endParts[i]);
            }

            // Equal dates pass the check, so a single day is a valid range.
            if (Integer.parseInt(startString.toString()) > Integer
                    .parseInt(endString.toString())) {
                Alert("结束日期不能小于开始日期！");
                return result;
            }
            // Begin becomes the first second of its day and end the last second of its day, so
            // both end days are covered in full.
            begin += " 00:00:00";
            end += " 23:59:59";
            return true;
        }
        return result;

    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shopping_record_start_time_02:
                case R.id.shopping_record_end_time_02:
                case R.id.shopping_record_button_02:
                    if (requireData()) {
                        ShowRunning();

                    }
                    break;

                default:
                    break;
            }
        }
    };


    OnSceneCallBack callBack = new OnSceneCallBack() {

        @Override
        public void OnSuccess(Object data, NetSceneBase<?> netScene) {

            HideProgress();
            Scene = null;
            if (netScene instanceof MyRecordsListScene) {
            }

        }

        @Override
        public void OnFailed(int status, String info, NetSceneBase<?> netScene) {

            // Every failure is shown to the user as an empty order list; only failures whose info
            // differs from the server-error text are also logged.
            Scene = null;
            HideProgress();
            if (info.equals("服务器异常，请稍后重试。")) {
                Alert("您的订单为空，请输入正确日期！");
            } else {
                Alert("您的订单为空，请输入正确日期！");
                Log.e("status=" + status, "info" + info);
            }

        }

    };
}
