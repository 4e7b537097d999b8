/*
 * Main screen with a four-button bottom bar that swaps fragments inside homepage_frame. onCreate
 * builds the four fragments once and adds the first tab if it is not already there. It then wires
 * the buttons, asks the update agent to check, and logs out a user with no stored password. Every
 * tab switch replaces the frame with the held instance, records the switch on the back stack and
 * highlights its button through Change_button. The class also offers one reusable progress dialog,
 * a login check with a custom toast, and an exit confirmation shown by the back key.
 */
package com.galnovik.hcb.homepage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.base.CustomProgressDialog;
import com.galnovik.hcb.HcbAPP;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.center_person.MyCenter_fragment;
import com.galnovik.hcb.gowhere.GoWhere_Fragment;
import com.galnovik.hcb.homepage.fragment.HomePage_car_frag;
import com.galnovik.hcb.login.LoginActivity;
import com.galnovik.hcb.map.LocationClientService;
import com.galnovik.hcb.search.NewJmsList_fragment;
import com.galnovik.hcb.service.CallTaxiNotification;
import com.galnovik.hcbvip.R;
import com.galnovik.tools.ExitCustomDialog;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

public class HomePageActivity extends FragmentActivity {

	/************** onCreate ***********************/

	Button bt_shouye, bt_chewu, bt_gowhere, bt_person;

	// fragment中使用的东西
	FragmentManager fm = null;
	HomePage_car_frag fragmnet01;
	GoWhere_Fragment fragment_gowhere;
	NewJmsList_fragment fragment_chewu;
	MyCenter_fragment fragment_center;

	Intent intent;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepageactivity);

		// This is the framework FragmentManager from android.app, which needs API 11; hence the
		// NewApi and TargetApi markings.
		fm = getFragmentManager();
		init_frag();
		init();

		// 友盟的升级
		UmengUpdateAgent.update(HomePageActivity.this);
		ishavepassword();
	}

	/**************** 控件的引入区域 *****************/

	private void init() {
		bt_shouye = (Button) findViewById(R.id.bt_shouye);
		bt_shouye.setOnClickListener(onclick);
		bt_chewu = (Button) findViewById(R.id.bt_chewu);
		bt_chewu.setOnClickListener(onclick);
		bt_gowhere = (Button) findViewById(R.id.bt_gowhere);
		bt_gowhere.setOnClickListener(onclick);
		bt_person = (Button) findViewById(R.id.bt_person);
		bt_person.setOnClickListener(onclick);
	}

	/**************************************************************************/

	/************** 导航条的监听事件 *****************/
	View.OnClickListener onclick = new View.OnClickListener() {

		public void onClick(View v) {
			// Ids other than the four bar buttons do nothing.
			switch (v.getId()) {
			case R.id.bt_shouye:
				go_shouye();
				break;
			case R.id.bt_chewu:
				go_chewu();
				break;
			case R.id.bt_gowhere:
				go_where();
				break;
			case R.id.bt_person:
				go_person_center();
				break;
			}
		}
	};

	/******************** 导航条切换方法 *********************/
	// 点击后替换操作
	public void go_chewu() {
		FragmentTransaction ft03 = fm.beginTransaction();
		ft03.replace(R.id.homepage_frame, fragment_chewu, "fragment_chewu");
		// Each switch adds a back stack entry, but onBackPressed is overridden to show the exit
		// dialog, so the back key does not pop these entries.
		ft03.addToBackStack(null);
		ft03.commit();
		Change_button(bt_chewu);
	}

	public void go_chewu2(String gname) {
		FragmentTransaction ft03 = fm.beginTransaction();
		ft03.replace(R.id.homepage_frame, fragment_chewu, "fragment_chewu");
		ft03.addToBackStack(null);
		ft03.commit();
		// Called right after commit, passing gname and true to the list fragment; go_where2 does
		// the same with cid.
		fragment_chewu.do_startfor(gname, true);
		Change_button(bt_chewu);
	}

	public void go_shouye() {
		FragmentTransaction ft01 = fm.beginTransaction();
		// Uses the tag "seedling_01", the same one init_frag checks to decide whether the first
		// tab must be added.
		ft01.replace(R.id.homepage_frame, fragmnet01, "seedling_01");
		ft01.addToBackStack(null);
		ft01.commit();
		Change_button(bt_shouye);
	}

	public void go_where() {
		FragmentTransaction ft02 = fm.beginTransaction();
		ft02.replace(R.id.homepage_frame, fragment_gowhere, "fragment_gowhere");
		ft02.addToBackStack(null);
		ft02.commit();
		Change_button(bt_gowhere);
	}
	

	public void go_where2(String cid) {
		FragmentTransaction ft02 = fm.beginTransaction();
		ft02.replace(R.id.homepage_frame, fragment_gowhere, "fragment_gowhere");
		ft02.addToBackStack(null);
		ft02.commit();
		fragment_gowhere.do_startfor(cid, true);
		Change_button(bt_gowhere);
	}

	public void go_person_center() {
		FragmentTransaction ft03 = fm.beginTransaction();
		ft03.replace(R.id.homepage_frame, fragment_center, "fragment_center");
		ft03.addToBackStack(null);
		ft03.commit();
		Change_button(bt_person);
	}

	// 初始化fragment
	@SuppressLint("NewApi")
	@TargetApi(11)
	private void init_frag() {
		// Each fragment is created once and the same instance is reused on every tab switch. After a
		// rotation or restore the frame already holds the restored tab, so none is added.
		fragmnet01 = new HomePage_car_frag(this);
		fragment_gowhere = new GoWhere_Fragment();
		fragment_chewu = new NewJmsList_fragment();
		fragment_center = new MyCenter_fragment(this);

		FragmentTransaction ft = fm.beginTransaction();

		// commit is called only when the tag is absent; otherwise the transaction begun above is
		// left unused.
		if (fm.findFragmentByTag("seedling_01") == null) {
			ft.add(R.id.homepage_frame, fragmnet01, "seedling_01");
			ft.commit();
		}
	}

	// 转换图标
	private void Change_button(Button bt) {
		// All four buttons are reset to their normal images before one is pressed; a button other
		// than these four leaves all of them normal.
		bt_shouye.setBackgroundResource(R.drawable.homepage_bottom01);

		bt_chewu.setBackgroundResource(R.drawable.homepage_bottom02);

		bt_gowhere.setBackgroundResource(R.drawable.homepage_bottom03);

		bt_person.setBackgroundResource(R.drawable.homepage_bottom04);

		if (bt == bt_shouye) {
			bt_shouye.setBackgroundResource(R.drawable.homepage_bottom01_press);
		} else if (bt == bt_chewu) {
			bt_chewu.setBackgroundResource(R.drawable.homepage_bottom02_press);
		} else if (bt == bt_gowhere) {
			bt_gowhere.setBackgroundResource(R.drawable.homepage_bottom03_press);
		} else if (bt == bt_person) {
			bt_person.setBackgroundResource(R.drawable.homepage_bottom04_press);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// 显示等待框
	public void ShowProgress(String title, String msg) {
		// Title and message are applied only when the dialog is built; while a dialog exists, a
		// later call shows it again with its old text.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(this);
			// msg must not be null; an empty one becomes the default loading text.
			if (msg.equals(""))
				msg = "正在加载...";
			dialog.setTitile(title + "");
			dialog.setMessage(msg + "");
			dialog.show();
		} else {
			dialog.show();
		}
	}

	// 隐藏等待框
	public void HideProgress() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the field makes the next ShowProgress build a new dialog with the new text.
			dialog = null;
		}
	}

	CustomProgressDialog dialog = null;

	/**
	 * 判断是否已经登录
	 * 
	 * @return
	 */
	public Boolean IsLogin() {
		Boolean flag = true;
		// When not logged in, the login prompt toast is shown as a side effect.
		if (VIPInfoManager.getInstance().IsLogin()) {
			flag = true;
		} else {
			Alert("请登录账户！");
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断是否登录
	 * 
	 * @return
	 */
	public Boolean GoLogin() {
		Boolean flag = false;
		// Returns true only when it had to start LoginActivity, so callers go on when it returns
		// false.
		if (IsLogin()) {
			flag = false;
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			this.startActivity(intent);
			flag = true;
		}
		return flag;
	}

	public void Alert(String info) {
		if (info == null)
			info = "";
		// No toast is shown while the activity is finishing.
		if (!this.isFinishing()) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast_layout,
					(ViewGroup) findViewById(R.id.llToast));
			TextView text = (TextView) layout.findViewById(R.id.tvTitleToast);
			text.setText(info);
			// The toast uses the application context and the inflated custom layout, shown briefly
			// at the bottom centre, offset 100 pixels upward.
			Toast toast = new Toast(this.getApplicationContext());
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
		}
	}

	/**
	 * 判断是否存在密码
	 */
	private void ishavepassword() {
		String passWord = VIPInfoManager.getInstance().getPassword();
		// An empty stored password is handled as a logged-out state: after 200 ms the temp folder
		// is cleared, the user is logged out and the location client stops if it was running.
		if (passWord.equals("")) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					clearTemp();
					// 清除基础信息
					VIPInfoManager.getInstance().Logout();
					if (LocationClientService.getInstance().isStarted()) {
						LocationClientService.getInstance().stop();
					}
				}
			}, 200);
		}
	}

	/**
	 * 清空缓存数据
	 */
	private void clearTemp() {
		// Without mounted external storage nothing is cleared.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		String path = null;
		if (sdCardExist) {
			// The storage root and the TEMP_PATH string resource are joined directly, with no
			// separator added.
			path = Environment.getExternalStorageDirectory().getPath()
					.toString()
					+ this.getResources().getString(R.string.TEMP_PATH);
			File file = new File(path);
			clearFiles(file);
		}
	}

	/**
	 * 遍历删除temp文件夹下面的所有文件
	 * 
	 * @param file
	 */
	private void clearFiles(File file) {
		// Only files are deleted, at any depth; the folders themselves, including the top one,
		// stay in place.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File f : files) {
				// 递归删除文件夹内文件和文件夹
				clearFiles(f);
			}
			return;// 这个文件夹中的文件已经删除完毕
		} else {// 不是文件夹，那就是文件，删除文件
			if (file.isFile())
				file.delete();// 删除文件
		}
	}

	@Override
	public void onBackPressed() {
		exitApp();
	}

	/**
	 * 重写退出应用的方法
	 */
	protected void exitApp() {
		// The confirm label sits on the negative button and the cancel label on the positive one.
		ExitCustomDialog.Builder customBuilder = new ExitCustomDialog.Builder(
				this);
		customBuilder
				.setTitle("提示信息")
				.setMessage("退出车友去哪儿？")
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialogInterface, int i) {
								// Confirming shuts down the notification service, destroys the
								// location client and exits the application, in that order.
								CallTaxiNotification.getInstance().ExitApp();
								LocationClientService.getInstance().destroy();
								HcbAPP.getInstance().exit();
							}
						})
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		ExitCustomDialog exitdialog = customBuilder.create();
		exitdialog.show();
	}

}
