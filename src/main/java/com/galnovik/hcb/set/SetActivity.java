/*
 * Settings screen that sends each tapped row to another screen, clears cached files, checks for
 * app updates and logs the user out. onCreate loads the layout, then init binds the nine rows and
 * the logout button to one shared listener, which switches on the view id. The violation and
 * password rows first go through IsLoging, which opens the login screen instead when no user id is
 * held. Both the cache row and logout use clearTemp, which empties the temp directory on external
 * storage.
 */
package com.galnovik.hcb.set;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.buddhist.BuddhistListActivity;
import com.galnovik.hcb.changePassword.ChangePasswdActivity;
import com.galnovik.hcb.login.LoginActivity;
import com.galnovik.hcb.map.LocationClientService;
import com.galnovik.hcb.notice.FaqsActivity;
import com.galnovik.hcb.notice.NoticeInfoActivity;
import com.galnovik.hcb.peccancy.PeccancyListActivity;
import com.galnovik.hcb.publicNotice.PublicNoticeListActivity;
import com.galnovik.hcb.roadRescue.RoadRescueActivity;
import com.galnovik.hcbvip.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class SetActivity extends BaseActivity {
	/**
	 * Each row is bound in init to the shared onclick listener and told apart there by its view
	 * id.
	 */
	RelativeLayout myhcb_relative_weizhang,// 违章查询
			myhcb_relative_changepword,// 修改密码
			myhcb_relative_help,// 故障援助
			myhcb_relative_question,// 常见问题
			myhcb_relative_bluddhist,// 积分
			myhcb_relative_publicmsg,// 公告
			myhcb_aboutmine, // 关于和彩宝
			myhcb_relative_clear,// 清除缓存
			myhcb_relative_update;// 软件更新
	/**
	 * Hidden in init when no user id is held, so it is only visible to a logged-in user.
	 */
	Button bt_clear_login;
	/**
	 * Holds the installed version name, wrapped in parentheses, next to the update row.
	 */
	TextView textview_update;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setactivity);
		init();
	}

	/**
	 * Must run after setContentView, because each findViewById here looks up a view in the
	 * setactivity layout and each result is used right away.
	 */
	private void init() {
		setCurrentTitle("设置");
		setBackKeyListner(true);
		myhcb_relative_weizhang = (RelativeLayout) findViewById(R.id.myhcb_relative_weizhang);
		myhcb_relative_weizhang.setOnClickListener(onclick);
		myhcb_relative_changepword = (RelativeLayout) findViewById(R.id.myhcb_relative_changepword);
		myhcb_relative_changepword.setOnClickListener(onclick);
		myhcb_relative_help = (RelativeLayout) findViewById(R.id.myhcb_relative_help);
		myhcb_relative_help.setOnClickListener(onclick);
		myhcb_relative_bluddhist = (RelativeLayout) findViewById(R.id.myhcb_relative_bluddhist);
		myhcb_relative_bluddhist.setOnClickListener(onclick);
		myhcb_relative_question = (RelativeLayout) findViewById(R.id.myhcb_relative_question);
		myhcb_relative_question.setOnClickListener(onclick);
		myhcb_relative_publicmsg = (RelativeLayout) findViewById(R.id.myhcb_relative_publicmsg);
		myhcb_relative_publicmsg.setOnClickListener(onclick);
		myhcb_relative_clear = (RelativeLayout) findViewById(R.id.myhcb_relative_clear);
		myhcb_relative_clear.setOnClickListener(onclick);
		myhcb_relative_update = (RelativeLayout) findViewById(R.id.myhcb_relative_update);
		myhcb_relative_update.setOnClickListener(onclick);
		myhcb_aboutmine = (RelativeLayout) findViewById(R.id.myhcb_aboutmine);
		myhcb_aboutmine.setOnClickListener(onclick);
		bt_clear_login = (Button)findViewById(R.id.bt_clear_login);
		bt_clear_login.setOnClickListener(onclick);
		textview_update = (TextView)findViewById(R.id.textview_update);
		// A null or an empty user id both count as logged out; IsLoging uses the same test.
		if (VIPInfoManager.getInstance().getUserid()==null || VIPInfoManager.getInstance().getUserid().equals("")) {
			bt_clear_login.setVisibility(View.GONE);
		}else{
			bt_clear_login.setVisibility(View.VISIBLE);
		}
		// If the package lookup fails, the fallback text from getVersion is shown in the same
		// parentheses.
		textview_update.setText("("+getVersion()+")");
	}
	/**
	 * Shared by the navigation cases; each one builds a new Intent here before starting its
	 * screen.
	 */
	Intent intent;
	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 违章查询
			case R.id.myhcb_relative_weizhang:
				// When this returns false, IsLoging has already started LoginActivity, so nothing
				// more happens here.
				if (IsLoging()) {
					intent = new Intent(SetActivity.this,
							PeccancyListActivity.class);
					startActivity(intent);
				}
				break;
			// 故障援助
			case R.id.myhcb_relative_help:
				intent = new Intent(SetActivity.this, RoadRescueActivity.class);
				startActivity(intent);
				break;
			// 积分回馈
			case R.id.myhcb_relative_bluddhist:
				intent = new Intent(SetActivity.this,
						BuddhistListActivity.class);
				startActivity(intent);
				break;

			// 常见问题
			case R.id.myhcb_relative_question:
				intent = new Intent(SetActivity.this, FaqsActivity.class);
				startActivity(intent);
				break;
			// 公告
			case R.id.myhcb_relative_publicmsg:
				intent = new Intent(SetActivity.this,
						PublicNoticeListActivity.class);
				startActivity(intent);
				break;
			// 清除缓存
			case R.id.myhcb_relative_clear:
				clearTemp();
				// The alert shows even when external storage is not mounted and clearTemp deleted
				// nothing.
				Alert("缓存已清除");
				break;
			// 软件更新
			case R.id.myhcb_relative_update:
				// The progress indicator shown here is hidden inside the callback, in each of its
				// four status cases.
				ShowRunning();
				// The listener is registered before update is called so that the result of this
				// check reaches it.
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus,
							UpdateResponse updateInfo) {
						switch (updateStatus) {
						case 0: // has update
							UmengUpdateAgent.showUpdateDialog(
									SetActivity.this, updateInfo);
							SetActivity.this.HideProgress();
							break;
						case 1: // has no update
							Alert("当前已是最新版本");
							SetActivity.this.HideProgress();
							break;
						case 2: // none wifi
							Alert("当前没有wifi连接， 仅wifi环境下更新");
							SetActivity.this.HideProgress();
							break;
						case 3: // time out
							Alert("连接服务器超时，请稍后重试");
							SetActivity.this.HideProgress();
							break;
						}
					}
				});
				// Starts the check; its outcome comes back later through onUpdateReturned.
				UmengUpdateAgent.update(SetActivity.this);
				break;
			// 修改密码
			case R.id.myhcb_relative_changepword:
				if (IsLoging()) {
					intent = new Intent(SetActivity.this,ChangePasswdActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.myhcb_aboutmine:
				intent = new Intent(SetActivity.this, NoticeInfoActivity.class);
				// Asks NoticeInfoActivity for notice id 1 under the key KEY_NOTICEID.
				intent.putExtra("KEY_NOTICEID", 1);
				startActivity(intent);
				break;
			//退出账号
			case R.id.bt_clear_login:
				// The flag is cleared at once, while clearing files, logout and closing wait 200
				// ms on a Handler.
				VIPInfoManager.getInstance().setIsHaveUname(false);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						clearTemp();
						VIPInfoManager.getInstance().Logout();
						// The location service is stopped only when it is running, and this screen
						// then closes.
						if (LocationClientService.getInstance().isStarted()) {
							LocationClientService.getInstance().stop();
						}
						SetActivity.this.finish();
					}
				}, 200);
				
				
				break;
			default:
				break;
			}
		}
	};
	/*
	 * 检查用户是否登录
	 */
	private boolean IsLoging() {
		// If the user id is null or empty, this starts LoginActivity before returning false, so
		// callers only act on true.
		if (VIPInfoManager.getInstance().getUserid()==null || VIPInfoManager.getInstance().getUserid().equals("")) {
			Intent intent = new Intent(SetActivity.this, LoginActivity.class);
			startActivity(intent);
			return false;
		} else {
			return true;
		}
	}
	/**
	 * 清除缓存信息
	 */
	private void clearTemp(){
		// Does nothing unless external storage is mounted.
		if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)){
			// The path is the external storage root followed by the TEMP_PATH string resource.
			String path = Environment.getExternalStorageDirectory()
					.getPath() + getResources().getString(R.string.TEMP_PATH);
			File file= new File(path);
			clearFiles(file);
		}
	}
	/**
	 * Deletes files recursively but leaves the directories in place. A plain file passed in is
	 * deleted directly, and a path that is neither a file nor a directory is left alone.
	 */
	private void clearFiles(File file){
		if (file.isDirectory()) {
			File[] subFiles=file.listFiles();
			int lenth = subFiles.length;
			// Depth first: each child is fully cleared before the next sibling is visited.
			for (int i = 0; i < lenth; i++) {
				File sonFile = subFiles[i];
				clearFiles(sonFile);
			}
		}else if (file.isFile()) {
			file.delete();
		}
	}
	/**
	 * Overrides the base hook with an empty body; all setup is done by init from onCreate.
	 */
	@Override
	public void initDate() {
	}

	/**
	 * Reads versionName for this app's own package, with flags 0. Any exception is printed and
	 * replaced by a fixed message, so the caller gets that text instead of an exception.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "未找到版本信息";
		}
	}
}
