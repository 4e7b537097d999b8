/*
 * Walks the user through three dependent picks and submits them: a brand, then a series under that
 * brand, then a model under both. The field curent holds the step, 1 to 3. doScene fetches the
 * list for that step with the earlier picks as parameters, and the shared callBack stores the
 * result in al_01, al_02 or al_03 and shows it in a fresh CarTypeListAdapter. The three tab
 * TextViews hold both the chosen names and the placeholder texts that mark a step as unchosen, so
 * tab clicks, item clicks and dosubmit all read state from them. The letter bar is hidden once a
 * brand is picked and shown again from the brand tab.
 */
package com.galnovik.hcb.carType;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

import java.util.ArrayList;
import java.util.Arrays;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CarTypeActivity extends BaseActivity {
	TextView cartype_01,cartype_02,cartype_03;
	ListView cartype_listview;
	CarTypeListAdapter list_adapter;
	ArrayList<CarTypeItem> al_01;
	ArrayList<CarTypeItem> al_02;
	ArrayList<CarTypeItem> al_03;
	CarTypeScene01 scene01;
	CarTypeScene02 scene02;
	CarTypeScene03 scene03;
	/**
	 * Current step: 1 brand, 2 series, 3 model; it picks which list doScene fetches and which
	 * al_0x an item click reads.
	 */
	int curent=1;
	TextView right_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cartype_activity);
		// Must be set before initview, which adds the floating letter view to it.
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		initview();
		// curent starts at 1, so this first fetch loads the brand list.
		doScene();
		
	}
	@Override
	protected void onDestroy() {
		// The floating letter is a window of its own, added in initview.
		mWindowManager.removeView(mDialogText);
		super.onDestroy();
	}
	/**
	 * Wires the three tabs, the list, the letter bar and the 完成 submit button; it needs
	 * setContentView and mWindowManager done first.
	 */
	private void initview(){
		indexBar =(SideBar)findViewById(R.id.sideBar); 
		cartype_01=(TextView)findViewById(R.id.cartype_01);
		cartype_01.setOnClickListener(onclick);
		cartype_02=(TextView)findViewById(R.id.cartype_02);
		cartype_02.setOnClickListener(onclick);
		cartype_03=(TextView)findViewById(R.id.cartype_03);
		cartype_03.setOnClickListener(onclick);
		cartype_listview=(ListView)findViewById(R.id.cartype_listview);
		cartype_listview.setOnItemClickListener(onitemclick);
		indexBar.setListView(cartype_listview);
		// Inflated with no parent because it lives in its own window, not in the layout.
		mDialogText = (TextView)LayoutInflater.from(this).inflate(R.layout.city_list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		// Added as an overlay that takes neither touches nor focus, so touches pass to the list
		// beneath it.
		mWindowManager.addView(mDialogText, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT));
		indexBar.setTextView(mDialogText);
		
		right_text =(TextView)findViewById(R.id.right_text);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("完成");
		right_text.setOnClickListener(onclick);
		
		setCurrentTitle("设置车型"); 
		setBackKeyListner(true);		
		
	}
	
	/**
	 * Picking an item puts its name in the current tab. On steps 1 and 2 it also resets the later
	 * tabs to their placeholders, moves to the next step and fetches that list. On step 3 it only
	 * sets the model.
	 */
	AdapterView.OnItemClickListener onitemclick=new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the list of the current step, so the matching al_0x must be the one the
			// adapter is showing.
			if(curent ==1){
				String name=al_01.get(position).CXNAME.toString();
				cartype_01.setText(name);
				curent =2;
				change_bg(cartype_02);
				cartype_02.setText("车型");
				cartype_03.setText("油档");
				indexBar.setVisibility(View.GONE);
				doScene();
			}
			else if(curent ==2){
				String name=al_02.get(position).CXNAME.toString();
				cartype_02.setText(name);
				curent =3;
				change_bg(cartype_03);
				cartype_03.setText("油档");
				doScene();
			}
			else if(curent ==3){
				String name=al_03.get(position).CXNAME.toString();
				cartype_03.setText(name);
			}
			
				
		}
	
	};
	
	/**
	 * A tab click returns to that tab: its text and the later tabs' texts go back to placeholders,
	 * and its list is fetched again. Tabs 2 and 3 only alert until the tab before them shows
	 * something other than its placeholder. For example, after brand X is picked, cartype_01 reads
	 * X, not 品牌, so tab 2 opens.
	 */
	View.OnClickListener onclick=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.cartype_01:
				curent =1;
				change_bg(cartype_01);
				cartype_01.setText("品牌");
				cartype_02.setText("车型");
				cartype_03.setText("油档");
				indexBar.setVisibility(View.VISIBLE);
				doScene();
				break;
			case R.id.cartype_02:
				if(cartype_01.getText().toString().equals("品牌"))
					Alert("请选择品牌");
				else{
					curent =2;
					change_bg(cartype_02);
					cartype_02.setText("车型");
					cartype_03.setText("油档");
					doScene();
				}
				break;
			case R.id.cartype_03:
				if(cartype_02.getText().toString().equals("车型"))
					Alert("请选择车型");
				else{
					curent =3;
					change_bg(cartype_03);
					cartype_03.setText("油档");
					doScene();
				}
				break;
			case R.id.right_text:
				dosubmit();
				break;
			}
		}
		
	};
	
	/**
	 * Shared by all four scenes; instanceof on netScene tells which request finished, so each
	 * fetch replaces only its own step's list.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			
			HideProgress();
			if (netScene instanceof CarTypeScene01) {
				CarTypeResult mdata = (CarTypeResult) data;	
				al_01= mdata.items;
				// A new adapter for each result; setal swaps in the list and notifies the view.
				list_adapter=new CarTypeListAdapter(CarTypeActivity.this);
				cartype_listview.setAdapter(list_adapter);
				list_adapter.setal(al_01);
			}
			
			if (netScene instanceof CarTypeScene02) {
				CarTypeResult mdata = (CarTypeResult) data;	
				al_02= mdata.items;
				list_adapter=new CarTypeListAdapter(CarTypeActivity.this);
				cartype_listview.setAdapter(list_adapter);
				list_adapter.setal(al_02);
			}
			
			if (netScene instanceof CarTypeScene03) {
				CarTypeResult mdata = (CarTypeResult) data;	
				al_03= mdata.items;
				list_adapter=new CarTypeListAdapter(CarTypeActivity.this);
				cartype_listview.setAdapter(list_adapter);
				list_adapter.setal(al_03);
			}
			
			if (netScene instanceof CarTypeDoSubmitScene) {
				Alert("提交成功！");
				// Posted on right_text, so finish runs on the UI thread 200 ms after the alert.
				right_text.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 200);
			}
			
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			// Any failed fetch or submit only hides the progress and shows info; the step, the
			// tabs and the lists stay as they were.
			HideProgress();
			
			Alert(info);
		}

	};
	
	/**
	 * Marks tv as the active tab: all three get the normal background first, then tv gets the
	 * pressed one.
	 */
	private void change_bg(TextView tv){
		cartype_01.setBackgroundResource(R.drawable.myform);
		cartype_02.setBackgroundResource(R.drawable.myform);
		cartype_03.setBackgroundResource(R.drawable.myform);
		tv.setBackgroundResource(R.drawable.myform_press);
	}
	/**
	 * Submits only once the model tab no longer shows its placeholder, sending the three tab texts
	 * as brand, series and model.
	 */
	private void dosubmit(){
		if(cartype_03.getText().toString().equals("油档"))
			Alert("请完善信息！");
		else{
			ShowRunning();
			CarTypeDoSubmitScene scene=new CarTypeDoSubmitScene();
			scene.doScene(callBack,cartype_01.getText().toString(),cartype_02.getText().toString(),cartype_03.getText().toString());
		}
	}
	@Override
	public void initDate() {
		
		
	}
	
	/**
	 * Shows progress, which the callback hides, and starts a new scene for curent. Step 2 passes
	 * the brand text; step 3 passes the brand and series texts.
	 */
	private void doScene() {
		ShowRunning();
		if(curent ==1){
			scene01 = new CarTypeScene01();
			scene01.doScene(callBack);
		}
			
		else if(curent ==2){
			scene02 = new CarTypeScene02();
			scene02.doScene(callBack,cartype_01.getText().toString());
		}
		else if(curent==3){
			scene03 = new CarTypeScene03();
			scene03.doScene(callBack,cartype_01.getText().toString(),cartype_02.getText().toString());
		}
		
	}
   
    
	 /**
	  * Returns a new list with al's strings sorted by PinyinComparator; al itself is not changed,
	  * and an empty al gives an empty list.
	  */
	 public ArrayList<String> MathForNick(ArrayList<String> al){
		 ArrayList<String> al_new=new ArrayList<String>();
		 String[]  strarray = new String[al.size()];
		 for(int i=0;i<strarray.length;i++)
			 strarray[i]=al.get(i);
		 
		 Arrays.sort(strarray, new PinyinComparator());
		 for(int j=0;j<strarray.length;j++){
			 al_new.add(strarray[j]);
		 }
		 return al_new;
	 }
	  private WindowManager mWindowManager;
	  private TextView mDialogText;
	  private SideBar indexBar;
   	
   	/**
   	 * For each char above 128, keeps the first letter of its first uppercase toneless pinyin
   	 * reading. Other chars, and those above 128 with no reading such as "·", are kept as is, so
   	 * "A6" stays "A6".
   	 */
   	public static String converterToFirstSpell(String chines)  {   
           String pinyinName = "";   
           char[] nameChar = chines.toCharArray();   
           HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();   
           defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);   
           defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);   
           for (int i = 0; i < nameChar.length; i++) {   
               if (nameChar[i] > 128) {   
                   try {   
                       String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                       // A char with several readings uses only its first.
                       pinyinName += pinyin == null ? nameChar[i] : pinyin[0].charAt(0);   
                   } catch (BadHanyuPinyinOutputFormatCombination e) {   
                       // On this exception nothing is appended, so the char is dropped from the
                       // result.
                       e.printStackTrace();   
                   }   
               } else {   
                   pinyinName += nameChar[i];   
               }   
           }   
           return pinyinName;   
       }  
  
	/**
	 * Lists CarTypeItems by CXNAME with an INITIALS header above the first item of each run;
	 * getPositionForSection maps a letter to the first item with that initial.
	 */
	static class CarTypeListAdapter extends BaseAdapter implements SectionIndexer{

		private Context mContext;
		/**
		 * Starts empty, so getCount is 0 before the first setal.
		 */
		private ArrayList<CarTypeItem> mNicks=new ArrayList<CarTypeItem>();

		
		public CarTypeListAdapter(Context mContext) {
			super();
			this.mContext = mContext;
			
		}
		
		@Override
		public int getCount() {
			return mNicks.size();
		}

		@Override
		public Object getItem(int position) {
			return mNicks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Keeps al itself rather than a copy, so the adapter and the activity's al_0x share one
		 * list; null becomes an empty list.
		 */
		public void setal(ArrayList<CarTypeItem> al){
			if(al==null)
				mNicks = new ArrayList<CarTypeItem>();
			else
				mNicks = al;
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			CarTypeItem nickName = mNicks.get(position);
			// Rows are reused: a row is inflated and its views cached in a ViewHolder only when
			// convertView is null.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.cartype_listitem,
						null);
				viewHolder = new ViewHolder();
				viewHolder.tvCatalog = (TextView) convertView
						.findViewById(R.id.contactitem_catalog);
				viewHolder.tvNick = (TextView) convertView
						.findViewById(R.id.contactitem_nick);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String catalog ="";
			catalog=nickName.INITIALS;
			// A header shows only where INITIALS differs from the row before, so the list must
			// arrive grouped by initial; for example, A, A, B gives headers at rows 0 and 2.
			if (position == 0) {
				viewHolder.tvCatalog.setVisibility(View.VISIBLE);
				viewHolder.tvCatalog.setText(catalog);
			} else {
				String lastCatalog = mNicks.get(position - 1).INITIALS;
				if (catalog.equals(lastCatalog)) {
					// Hidden explicitly because a reused row may have shown a header.
					viewHolder.tvCatalog.setVisibility(View.GONE);
				} else {
					viewHolder.tvCatalog.setVisibility(View.VISIBLE);
					viewHolder.tvCatalog.setText(catalog);
				}
			}
			
			viewHolder.tvNick.setText(nickName.CXNAME);
			return convertView;
		}

		@Override
		public int getPositionForSection(int section) {
			for(int i = 0; i < mNicks.size(); i++){
				String l = mNicks.get(i).INITIALS;
				if(l == null || l.equals("") || l == ""){
					return 0;
				}
				char firstChar = l.toUpperCase().charAt(0);
				if(firstChar == section){
					return i;
				}
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}
		static class ViewHolder {
			TextView tvCatalog;// 目录
			TextView tvNick;// 昵称
		}
	}
}
