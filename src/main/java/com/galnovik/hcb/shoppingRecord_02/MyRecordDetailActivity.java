/*
 * Shows the items of one order. It reads the order id from the launching intent, shows a progress
 * indicator and asks MyRecordDetailScene to fetch the detail. On success the callback hands the
 * parsed MyRecordDetailResult to MyRecordDetail_Adapter. The refresh button repeats the same
 * request with the stored id. The screen width captured in onCreate goes to the adapter, where it
 * sizes the QR drawing.
 */
package com.galnovik.hcb.shoppingRecord_02;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

public class MyRecordDetailActivity extends BaseActivity {
    ImageButton back_key_imagebut;//返回键
    ImageButton imageb_refreshkey;
    TextView  title_textview;
    ListView shopping_detail_02_lv;//显示商品
    String id;//订单编号
    MyRecordDetail_Adapter adapter;
    ShoppingResult_Service shop_service;
    /**
     * Display size in pixels, read once in onCreate; only width is used later, to scale the QR
     * squares in the adapter.
     */
    int width,height;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_detail_02);
        Display display=this.getWindowManager().getDefaultDisplay();
        width=display.getWidth();
        height=display.getHeight();
    }
    @Override
    public void initDate() {
        shopping_detail_02_lv=(ListView) findViewById(R.id.shopping_detail_02_lv);
        title_textview=(TextView) findViewById(R.id.title_textview);
        back_key_imagebut=(ImageButton) findViewById(R.id.back_key_imagebut);
        imageb_refreshkey=(ImageButton) findViewById(R.id.imageb_refreshkey);
        imageb_refreshkey.setOnClickListener(onclickl);
        back_key_imagebut.setOnClickListener(onclickl);
        // The launching intent must carry extras holding "KEY_ID"; getExtras() returns null when
        // there are none, and this line would then throw.
        id=getIntent().getExtras().getString("KEY_ID");
        title_textview.setText("订单编号："+id);
        ShowRunning();
        // The scene runs the request on its thread pool and reports back through callBack, which
        // hides the progress indicator in both outcomes.
        new MyRecordDetailScene().doscene(callBack, id);

    }
    View.OnClickListener onclickl=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_key_imagebut:
                    MyRecordDetailActivity.this.finish();
                    break;
                case R.id.imageb_refreshkey:
                    ShowRunning();
                    new MyRecordDetailScene().doscene(callBack, id);
                    break;

                default:
                    break;
            }
        }
    };
    OnSceneCallBack callBack=new OnSceneCallBack() {

        @Override
        public void OnSuccess(Object data, NetSceneBase<?> netScene) {
            MyRecordDetailResult items=(MyRecordDetailResult)data;
            // A new adapter is built on every success, so a refresh replaces the rows instead of
            // adding to them.
            adapter=new MyRecordDetail_Adapter(MyRecordDetailActivity.this,items.items,width);
            shopping_detail_02_lv.setAdapter(adapter);
            shopping_detail_02_lv.setVisibility(View.VISIBLE);
            HideProgress();
            // An empty DATA array still installs the empty adapter first; the list is then hidden
            // again and the user is alerted.
            if(items.items.length==0){
                Alert("没有数据！");
                shopping_detail_02_lv.setVisibility(View.GONE);
            }
        }

        @Override
        public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
            shopping_detail_02_lv.setVisibility(View.GONE);
            HideProgress();
        }
    };
}
