/*
 * Lists the items of one order and, when a row is tapped, draws that item's consumption code as a
 * QR code on the row's SurfaceView. getView fills each row from a MyRecordDetailItem: rows whose
 * isServer is "1" show the code and the QR area, and others show placeholder text. The remaining
 * count in sycs_time chooses the status line. A tap calls AndroidQREncode, which encodes the code
 * in byte mode and passes the module matrix to drawQRCode. drawQRCode paints squares sized from
 * scale_dp.
 */
package com.galnovik.hcb.shoppingRecord_02;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.hcbvip.R;
import com.swetake.util.Qrcode;

public class MyRecordDetail_Adapter extends BaseAdapter {
    Context context;
    MyRecordDetailItem[] items;
    int width,scale_dp;
    public MyRecordDetail_Adapter(Context context,MyRecordDetailItem[] items,int width) {
        this.context = context;
        this.items = items;
        this.width=width;
        // Integer division of the screen width by 320. A 720-pixel screen gives 2 and a 1080-pixel
        // screen gives 3. Anything narrower than 320 gives 0, and every drawn square then has zero
        // size.
        scale_dp=width/320;

    }

    @Override

    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        // Row views are recycled, so every branch below sets visibility explicitly; otherwise a
        // row would keep the visibility of the item it showed before.
        if (convertView == null) {
            vHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shopping_myrecord_detail_item, null);
            vHolder.myrecord_detail_itemname=(TextView) convertView.findViewById(R.id.myrecord_detail_itemname);//商品
            vHolder.myrecord_detail_num=(TextView) convertView.findViewById(R.id.myrecord_detail_num);//消费码
            vHolder.myrecord_detail_isusing=(TextView) convertView.findViewById(R.id.myrecord_detail_isusing);
            vHolder.myrecord_detail_bt1=(TextView) convertView.findViewById(R.id.myrecord_detail_bt1);
            vHolder.text_sure_xfm=(LinearLayout) convertView.findViewById(R.id.text_sure_xfm);
            vHolder.mSurfaceView1 = (SurfaceView) convertView.findViewById(R.id.myrecord_detail_SurfaceView);
            vHolder.Surface_Holder=vHolder.mSurfaceView1.getHolder();

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        vHolder.myrecord_detail_itemname.setText(items[position].name);
        vHolder.text_sure_xfm.setVisibility(View.VISIBLE);
        // Only the exact string "1" counts as having the service, and isServer must not be null
        // here.
        if(items[position].isServer.equals("1")){
            vHolder.myrecord_detail_num.setText(items[position].code);
            vHolder.mSurfaceView1.setVisibility(View.VISIBLE);
            vHolder.myrecord_detail_bt1.setVisibility(View.VISIBLE);
        }else {
            vHolder.myrecord_detail_num.setText("无此服务信息");
            vHolder.mSurfaceView1.setVisibility(View.GONE);
            vHolder.myrecord_detail_bt1.setVisibility(View.GONE);
        }
       // Integer.valueOf throws on a non-numeric count. A count of 3 with the service shows the
       // remaining-uses text in blue. A count of 0 or less shows the expired text in red whatever
       // isServer holds. A positive count without the service leaves the text empty.
       if(Integer.valueOf(items[position].sycs_time)>0&&items[position].isServer.equals("1")){
           vHolder.myrecord_detail_isusing.setText("剩余次数X"+items[position].sycs_time);
           vHolder.myrecord_detail_isusing.setTextColor(Color.BLUE);
           vHolder.myrecord_detail_isusing.setTextSize(25);
       }else if(Integer.valueOf(items[position].sycs_time)<=0){
           vHolder.myrecord_detail_isusing.setText("此消费码已过期");
           vHolder.myrecord_detail_isusing.setTextColor(Color.RED);
           vHolder.myrecord_detail_isusing.setTextSize(25);
       }else {
           vHolder.myrecord_detail_isusing.setText("");
       }

        // Final copy so that the listener, created anew on every bind, draws into this row's own
        // surface.
        final  ViewHolder holder=vHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询消费码
                if(items[position].isServer.equals("1")){
                    holder.mSurfaceView1.setVisibility(View.VISIBLE);
                    holder.myrecord_detail_bt1.setVisibility(View.GONE);
                    holder.text_sure_xfm.setVisibility(View.GONE);
                    String code =items[position].code;
                    // The QR version is fixed at 10 rather than chosen from the length of the
                    // code.
                    AndroidQREncode(code,10,holder.Surface_Holder);
                    Log.e("消费码", "" + code);
                }else {
                    Toast.makeText(context,"此服务不存在",Toast.LENGTH_LONG).show();
                }

            }
        });
        return convertView;
    }
   /**
    * Caches a row's subviews so recycled rows skip findViewById; Surface_Holder is the holder that
    * drawQRCode locks to paint.
    */
   static class ViewHolder {
        public TextView myrecord_detail_itemname;
        public TextView myrecord_detail_num;
        public TextView myrecord_detail_isusing;
        public TextView myrecord_detail_bt1;
        public LinearLayout text_sure_xfm;
       public SurfaceView mSurfaceView1;
       public SurfaceHolder Surface_Holder;
    }
    /**
     * qr encode
     * @param strEncoding qr info
     * @param qrcodeVersion qr version
     */
    public void AndroidQREncode(String strEncoding, int qrcodeVersion,SurfaceHolder view_Holder)
    {
        try{
            Qrcode testQrcode = new Qrcode();
            testQrcode.setQrcodeErrorCorrect('M');
            testQrcode.setQrcodeEncodeMode('B');
            testQrcode.setQrcodeVersion(qrcodeVersion);

            // The code is encoded as UTF-8 bytes; an empty code draws nothing and leaves the
            // surface as it was.
            byte[] bytesEncoding = strEncoding.getBytes("utf-8");
            if (bytesEncoding.length > 0)
            {
                boolean[][] bEncoding = testQrcode.calQrcode(bytesEncoding);

                drawQRCode(bEncoding,view_Holder);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *
     * draw qr code pixel
     * @param bRect
     */
    private void drawQRCode( boolean[][] bRect,SurfaceHolder view_Holder)
    {
        int intPadding=30;
        Log.e("scale_dp", "=" + scale_dp);

        // lockCanvas returns null while the surface is not yet created, so drawing relies on the
        // row's surface already existing when it is tapped.
        Canvas mCanvas01 = view_Holder.lockCanvas();
        mCanvas01.drawColor(Color.WHITE);

        Paint mPaint01 = new Paint();
        mPaint01.setStyle(Paint.Style.FILL);
        mPaint01.setColor(Color.BLACK);
        mPaint01.setStrokeWidth(1);

        // The matrix is square, so bRect.length serves as both width and height; bRect[j][i] is
        // indexed with j as x and i as y.
        for (int i = 0; i < bRect.length; i++) {//y

            for (int j = 0; j < bRect.length; j++) {//x
                if (bRect[j][i]) {
                    // Each module is a square of 4*scale_dp pixels, shifted by the 30-pixel
                    // padding plus 4*scale_dp-1. With scale_dp 2, module (1,0) gets left
                    // 30+8+7=45, top 30+0+7=37, right 53 and bottom 45.
                    mCanvas01.drawRect(new Rect(intPadding+j*4*scale_dp+(scale_dp*4-1), intPadding+i*4*scale_dp+(scale_dp*4-1),
                            intPadding+j*4*scale_dp+(scale_dp*4-1)+4*scale_dp,intPadding+i*4*scale_dp+(scale_dp*4-1)+4*scale_dp), mPaint01);

                }
            }
        }
        // Posting releases the canvas taken by lockCanvas; it must follow each lock, or the
        // surface stays locked.
        view_Holder.unlockCanvasAndPost(mCanvas01);
    }


}
