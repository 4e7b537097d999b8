/*
 * Binds answer items to rows of the answer list: an avatar loaded from the answerer's UID, plus
 * name, text, time and an adopt button. The activity replaces rows with SetItem or appends them
 * with AddItem, and passes the question's adopted flag through setistrue. Whether the button shows
 * depends on that flag and on whether the logged-in user is the asker. While nothing is adopted, a
 * tap opens a confirm dialog that sends ChooseAskScene, and the result is reported back through
 * the activity's chooseSuccess or chooseFail. Tapping an avatar opens it in PictureViewActivity.
 */
package com.galnovik.hcb.askbar.detailAsk;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.ExitCustomDialog;
import com.galnovik.tools.zoom.PictureViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class AskDetailAdapter extends BaseAdapter
{
	LayoutInflater lif;
	ArrayList<AskDetail_item> al;
	AskDetailActivity context;
	/**
	 * "1" once the question has an adopted answer; the initial empty string counts as not adopted.
	 */
	String isone="";  //是否有满意的
	String u_id,detail_id;
	ChooseAskScene chooseScene;
	
	/**
	 * Avatar URL prefix; a row's UID is appended to it.
	 */
	String Url_im = "http://uc.avatarhost.example/avatar.php?type=virtual&size=big&uid=";
	public AskDetailAdapter(AskDetailActivity context,String u_id,String detail_id)
	{
		this.context=context;
		this.u_id=u_id;
		this.detail_id=detail_id;
		lif=LayoutInflater.from(context);
	}
	
	protected void SetItem(ArrayList<AskDetail_item> al)
	{
		// Keeps the caller's list itself, so a later AddItem appends into that same list.
		this.al=al;
		notifyDataSetChanged();
	}
	
	protected void AddItem(ArrayList<AskDetail_item> al)
	{
		// Null or empty pages change nothing. Otherwise the current list must already be set by
		// SetItem.
		if (al==null || al.size()==0)
		{
			return;
		}
		for (int i = 0; i < al.size(); i++)
		{
			this.al.add(al.get(i));
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return al.size();
	}

	@Override
	public Object getItem(int position)
	{
		return al.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * 采纳方制定要么显示要么不显示
	 * @param string
	 */
	public void setistrue(String string) {
		// Redraws so every visible row re-checks its adopt button against the new flag.
		isone=string;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Viewholder holder;
		if (convertView==null)
		{
			convertView=lif.inflate(R.layout.askdetail_listitem, null);
			holder=new Viewholder();
			holder.askdetail_item_best=(Button) convertView.findViewById(R.id.askdetail_item_best);
			holder.askdetail_item_uname=(TextView) convertView.findViewById(R.id.askdetail_item_uname);
			holder.askdetail_item_content=(TextView) convertView.findViewById(R.id.askdetail_item_content);
			holder.askdetail_item_time=(TextView) convertView.findViewById(R.id.askdetail_item_time);
			holder.asklist_item_uimage=(ImageView) convertView.findViewById(R.id.askdetail_item_uimage);
			convertView.setTag(holder);
		}else {
			holder=(Viewholder) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage(Url_im+al.get(position).UID,holder.asklist_item_uimage,options);
		
		holder.askdetail_item_uname.setText(al.get(position).uname+":");
		holder.askdetail_item_content.setText(al.get(position).content+"");
		holder.askdetail_item_time.setText(al.get(position).time+"");
		
		// There are three cases. If the question is adopted, only the row whose own flag is "1"
		// shows the button, labeled as the best answer. If it is unresolved and the viewer is the
		// asker, every row shows the button. Otherwise the button is hidden. For example, an asker
		// viewing an unresolved question with 3 answers sees 3 buttons.
		if (isone.equals("1")) {
			if (al.get(position).ishavegood.equals("1")) {
				holder.askdetail_item_best.setVisibility(View.VISIBLE);
				holder.askdetail_item_best.setText("满意答案");
			}else {
				holder.askdetail_item_best.setVisibility(View.GONE);
			}
		}else {
			//提问方,
			if (VIPInfoManager.getInstance().getUserid().equals(u_id)) {
				holder.askdetail_item_best.setVisibility(View.VISIBLE);
			}else {
				holder.askdetail_item_best.setVisibility(View.GONE);
			}
		}
		// Listeners are rebuilt on each bind so a recycled row carries its current position, not
		// the one it was first created for.
		holder.askdetail_item_best.setOnClickListener(new adapterListner(position));
		holder.asklist_item_uimage.setOnClickListener(new touListener(position));
		
		return convertView;
	}
	/**
	 * Caches a row's child views in its tag, so recycled rows skip the findViewById lookups.
	 */
	class Viewholder{
		TextView askdetail_item_uname;
		TextView askdetail_item_time;
		TextView askdetail_item_content;
		ImageView asklist_item_uimage;
		Button askdetail_item_best;
	}
	
	//点击头像放大
	class touListener implements View.OnClickListener
	{
		int index;
		public touListener(int index)
		{
			this.index = index;
		}
		public void onClick(View v)
		{
			// The viewer gets a one-item URL list and starts at index 0.
			Intent intent=new Intent(context, PictureViewActivity.class);
			intent.putExtra("position", 0);
			ArrayList<String> url_al=new ArrayList<String>();
			url_al.add(Url_im+al.get(index).UID);
			intent.putStringArrayListExtra("url_al", url_al);
			context.startActivity(intent);
		}
	} 
	
	/**
	 * Callback for the adopt request; it only forwards the result to the activity, which reloads
	 * or alerts.
	 */
	OnSceneCallBack callBack=new OnSceneCallBack()
	{
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene)
		{
			context.chooseSuccess();
		}
		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene)
		{
			context.chooseFail();
		}
	};
	
	class adapterListner implements View.OnClickListener{
		int index;
		public adapterListner(int position) {
			index=position;			
		}
		public void onClick(View v)
		{
			// Once an answer is adopted, taps do nothing, even though the best-answer row still
			// shows the button.
			if (!isone.equals("1")) {
				choose(index);
			}
		}
	}
	protected void choose(final int index)
	{
		// The negative slot carries the confirm action and the positive slot carries cancel.
		// Confirming sends the question id and the chosen answer's ID, then closes the dialog.
		ExitCustomDialog.Builder customBuilder = new ExitCustomDialog.Builder(context);
		customBuilder
			.setTitle("提示信息")
			.setMessage("是否采纳TA的答案？")
			.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					System.out.println("n="+index);
					chooseScene=new ChooseAskScene();
					chooseScene.doScene(callBack, detail_id, al.get(index).ID);
					dialog.dismiss();
				}
			});
		customBuilder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		ExitCustomDialog exitdialog = customBuilder.create();
		exitdialog.show();
	}
	
	
	// 显示选项
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_icon_default_main) // 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.user_icon_default_main)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.user_icon_default_main) // 设置图片加载/解码过程中错误时候显示的图片
			.resetViewBeforeLoading(false) // 设置图片在加载前是否重置、复位
			.delayBeforeLoading(1000) // 下载前的延迟时间
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(false) // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片
			.handler(new Handler())
			.build();
}
