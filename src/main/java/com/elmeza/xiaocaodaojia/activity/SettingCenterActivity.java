/*
 * Settings screen: on creation it reads the login flag and phone from the "config" preferences,
 * makes sure an xc_temp folder exists under the public Pictures directory, and sums the sizes of
 * the files dir, cache dir and that folder into the cache label. Buttons clear those caches, open
 * the phone, nickname and bind-phone screens only when logged in, open the about screen, check for
 * a new release, and log out by resetting the stored user values. The release check replies
 * through handler, which compares the installed version code with the server's and re-enables the
 * update button.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.VersionEntity;
import com.elmeza.xiaocaodaojia.utils.DataCleanManager;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;
import com.elmeza.xiaocaodaojia.utils.VersionUtil;

import java.io.File;

/**
 * 设置中心的页面
 * 
 */
public class SettingCenterActivity extends Activity implements
		View.OnClickListener {

	private ImageButton ibBack;

	private Button btnClear;

	private Button btnChangeNum;

	private Button btnChangeNick;

	private Button btnBindPhone;

	private Button btnAbout;

	private Button btnExit;

	private Button btnUpdate;

	/**
	 * Stored phone value from preferences; the bind-phone button compares it with the text that
	 * marks an unbound account.
	 */
	private String PHONE;

	private TextView tvCache;

	private boolean isLogin;

	private VersionEntity versionEntity;

	/**
	 * xc_temp folder under the public Pictures directory; counted in the cache size and deleted by
	 * the clear action.
	 */
	private File tempDir;

	/**
	 * Text shown in tvCache; keeps this default if measuring the folders throws.
	 */
	private String sCacheSize = "0.00KB";

	private long cacheSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_center);
		getSharedPreferences();
		tempDir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "xc_temp");
		// Created before measuring, so the size lookup and the later deleteDir have a folder to
		// work on; the result of mkdirs is not checked.
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}

		try {
			long FilesDirSize = DataCleanManager.getFolderSize(getFilesDir()
					.getAbsoluteFile());
			long CacheDirSize = DataCleanManager.getFolderSize(getCacheDir()
					.getAbsoluteFile());
			long TempDirSize = DataCleanManager.getFolderSize(tempDir);
			Log.i("jn", "缓存FilesDirSize=" + FilesDirSize + "\n CacheDirSize="
					+ CacheDirSize + "\n TempDirSize=" + TempDirSize);
			// Plain byte sum, for example 12,288 + 4,096 + 0 gives 16,384, which getFormatSize
			// turns into the text shown in tvCache.
			cacheSize = FilesDirSize + CacheDirSize + TempDirSize;
			sCacheSize = DataCleanManager.getFormatSize(cacheSize);
			Log.i("jn", "缓存大小=" + sCacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}

		setViews();
	}

	private void setViews() {
		btnClear = (Button) findViewById(R.id.btn_setting_center_clear);
		btnChangeNum = (Button) findViewById(R.id.btn_setting_center_change_phone);
		btnChangeNick = (Button) findViewById(R.id.btn_setting_center_change_nick);
		btnBindPhone = (Button) findViewById(R.id.btn_setting_center_bind_phone);
		btnAbout = (Button) findViewById(R.id.btn_setting_center_about);
		btnExit = (Button) findViewById(R.id.btn_setting_center_exit);
		// The logout button only appears for a logged-in user, based on the flag read in onCreate.
		if (isLogin) {
			btnExit.setVisibility(View.VISIBLE);
		} else {
			btnExit.setVisibility(View.GONE);
		}
		btnUpdate = (Button) findViewById(R.id.btn_setting_center_update);
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		tvCache = (TextView) findViewById(R.id.tv_setting_center_cache);
		tvCache.setText(sCacheSize);

		ibBack.setOnClickListener(this);

		btnAbout.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		btnChangeNum.setOnClickListener(this);
		btnChangeNick.setOnClickListener(this);
		btnBindPhone.setOnClickListener(this);
		btnUpdate.setOnClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-read so that the login checks in onClick reflect a login or logout made on another
		// screen, and enable the bind-phone button that a tap disabled.
		getSharedPreferences();
		btnBindPhone.setEnabled(true);
	}

	// 获取SharedPreferences的数据
	public void getSharedPreferences() {
		SharedPreferences mySharePreferences = getSharedPreferences("config",
				MODE_PRIVATE);
		isLogin = mySharePreferences.getBoolean("isLogin", false);
		PHONE = mySharePreferences.getString("PHONE", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_setting_center_clear:
			new AlertDialog.Builder(this).setTitle("确认清除缓存？数据将全部清空，不可恢复")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Clears the internal cache, files dir, external cache and the temp
							// folder, then shows 0.00KB without measuring again.
							DataCleanManager
									.cleanInternalCache(SettingCenterActivity.this);
							DataCleanManager
									.cleanFiles(SettingCenterActivity.this);
							DataCleanManager
									.cleanExternalCache(SettingCenterActivity.this);
							boolean delete = DataCleanManager.deleteDir(tempDir);
							Log.i("jn", "删除了吗delete=" + delete);
							tvCache.setText("0.00KB");
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).show();

			break;
		case R.id.btn_setting_center_change_phone:
			if (isLogin) {
				Intent intent1 = new Intent(this, ChangePhoneActivity.class);
				startActivity(intent1);
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_setting_center_change_nick:
			if (isLogin) {
				Intent intent2x = new Intent(this, ChangeNickActivity.class);
				startActivity(intent2x);
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_setting_center_bind_phone:
			// The button stays disabled after a tap until onRestart runs on return from another
			// screen, which blocks repeated taps while this screen stays in front.
			btnBindPhone.setEnabled(false);
			if (isLogin) {
				// Only the stored value "未绑定手机号" leads to the bind screen; any other phone value
				// counts as already bound.
				if (PHONE.equals("未绑定手机号")) {
					Intent intent2 = new Intent(this, BindPhoneActivity.class);
					startActivity(intent2);
				} else {
					Toast.makeText(this, "您已经绑定手机号", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_setting_center_about:
			Intent intent3 = new Intent(this, AboutActivity.class);
			startActivity(intent3);
			break;
		case R.id.btn_setting_center_update:
			// The update button stays disabled until handler receives message 220 or 221.
			btnUpdate.setEnabled(false);
			Log.i("jn", "版本名=" + VersionUtil.getVersionName(this));
			Log.i("jn", "版本号=" + VersionUtil.getVersionCode(this));
			GetHttpDataUtils.getAndroidReleaseVersion(handler);
			btnUpdate.setEnabled(false);
			break;
		case R.id.btn_setting_center_exit:

			new AlertDialog.Builder(this).setTitle("此操作会删除您的所有个人数据，是否继续?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Resets the stored login state and user fields first, then closes
							// this screen.
							setSharedPreferences();
							Toast.makeText(SettingCenterActivity.this, "退出成功",
									Toast.LENGTH_SHORT).show();
							finish();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).show();
			break;
		default:
			break;
		}

	}

	/**
	 * Writes logged-out defaults and saves them with commit, which writes synchronously before
	 * finish runs; putString with null removes the key, so later getString calls return their
	 * default.
	 */
	public void setSharedPreferences() {
		// 保存退出后的默认值
		SharedPreferences mySharePreferences = getSharedPreferences("config",
				MODE_PRIVATE);
		// 实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = mySharePreferences.edit();
		// 用putBoolean方法保存键值对
		editor.putBoolean("isLogin", false);
		editor.putInt("UID", 0);
		editor.putString("NICKNAME", null);
		editor.putString("PHONE", null);
		editor.putString("CREATETIME", null);
		editor.putString("UIMG_URL", null);
		// 提交当前数据
		editor.commit();
	}

	/**
	 * Message 220 is the release check reply and 221 a network failure; every branch of both
	 * re-enables the update button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle bundle = msg.getData();
				switch (msg.what) {
				case 220:
					boolean success = bundle.getBoolean("success");
					String versionMsg = bundle.getString("versionMsg");
					versionEntity = (VersionEntity) bundle
							.getSerializable("versionEntity");
					Log.i("jn", "versionEntity="
							+ String.valueOf(versionEntity));
					if (success) {// 成功返回
						btnUpdate.setEnabled(true);
						// A newer release exists when the installed code is below the server's,
						// e.g. 5 against 6 shows the download dialog, while 6 against 6 shows the
						// up-to-date toast.
						if (VersionUtil.getVersionCode(SettingCenterActivity.this) < versionEntity
								.getANDROID_VERSION_CODE()) {
							// 需要更新版本
							new AlertDialog.Builder(SettingCenterActivity.this)
									.setTitle("有新的版本")
									.setPositiveButton("去下载",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													// Passes this app's package name to
													// VersionUtil.shareAppShop for the download.
													VersionUtil
															.shareAppShop(
																	SettingCenterActivity.this,
																	"com.elmeza.xiaocaodaojia");
												}
											})
									.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).show();
						} else {
							Toast.makeText(SettingCenterActivity.this,
									"您已是最新版本", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(SettingCenterActivity.this,
								versionMsg, Toast.LENGTH_SHORT).show();
						btnUpdate.setEnabled(true);
					}
					break;
				case 221:
					btnUpdate.setEnabled(true);
					Toast.makeText(SettingCenterActivity.this,
							"网络错误，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
