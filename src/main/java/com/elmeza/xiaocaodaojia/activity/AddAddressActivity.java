/*
 * Lets the user add a new delivery address or edit an existing one, chosen by the status extra (0
 * adds, 1 edits). Province, city and district come from three linked wheels in a dialog, using
 * data fields inherited from BaseActivity: picking a province refreshes the cities, which
 * refreshes the districts. On send, the form is checked and GetAddressDataUtils is called with the
 * handler. The send button stays disabled until the handler gets a result code from 150 to 153,
 * then either closes the screen or enables the button again.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.utils.GetAddressDataUtils;
import com.elmeza.xiaocaodaojia.utils.MobileUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class AddAddressActivity extends BaseActivity implements
		View.OnClickListener, OnWheelChangedListener {
	/**
	 * A new dialog is built each time the region text is tapped, and only the latest one is held.
	 */
	private AlertDialog ad;
	private CheckBox cbAddAddressMr;
	private EditText etName, etPhone, etAddress;
	private TextView etBigAddress;
	private String sName, sPhone, sAddress;
	/**
	 * Prefilled values from the intent in edit mode; the s-prefixed fields hold what is read from
	 * the form at send time.
	 */
	private String iName, iPhone, iAddress;
	private String initDateTime = "";
	private String initAddress = "";
	private RadioButton rbMale, rbFemale;
	private int iSex;
	private int sSex;
	private boolean isPhone;
	private Button btnSend;
	private String insertAddressMsg = null;
	private String updateAddressMsg = null;
	private ImageButton ibBack;
	private WheelView wheelviewProvince;
	private WheelView wheelviewCity;
	private WheelView wheelviewDistrict;
	/**
	 * 0 adds and 1 edits; with any other value the send button does nothing after validation
	 * passes.
	 */
	private int status = 0;
	/**
	 * Read from the config preferences and sent only with inserts.
	 */
	private int UID;
	/**
	 * Replaced by the aid extra in edit mode, the only mode in which it is sent.
	 */
	private int AID = 9999999;
	/**
	 * 1 when the default-address box is checked; only inserts send it.
	 */
	private int MRAddress = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		getSharedPreferences();
		getIntent();
		Bundle bundle = this.getIntent().getExtras();
		// A missing status key reads as 0, which means add mode.
		status = bundle.getInt("status"); // 0为增加地址，1为修改地址
		if (status == 1) {
			AID = bundle.getInt("aid");
			iSex = bundle.getInt("sex");
			iName = bundle.getString("name");
			iPhone = bundle.getString("phone");
			iAddress = bundle.getString("address");
			// These preset names let an edited address be sent again without reopening the region
			// picker.
			mCurrentProviceName = bundle.getString("province");
			mCurrentCityName = bundle.getString("city");
			mCurrentDistrictName = bundle.getString("area");
		}
		Log.i("jn", "增加地址界面状态" + status);
		setViews();
	}

	private void setViews() {
		cbAddAddressMr = (CheckBox) findViewById(R.id.cb_add_address_mr);
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		btnSend = (Button) findViewById(R.id.btn_add_address_send);
		etName = (EditText) findViewById(R.id.et_add_address_name);
		etPhone = (EditText) findViewById(R.id.et_add_address_phone);
		etAddress = (EditText) findViewById(R.id.et_add_address_add_detail);
		etBigAddress = (TextView) findViewById(R.id.et_add_address_address);
		rbMale = (RadioButton) findViewById(R.id.rb_male);
		rbFemale = (RadioButton) findViewById(R.id.rb_female);
		if (status == 1) {
			etName.setText(iName);
			etPhone.setText(iPhone);
			etAddress.setText(iAddress);
			etBigAddress.setText(mCurrentProviceName + mCurrentCityName
					+ mCurrentDistrictName);
			if (iSex == 0) {
				rbMale.setChecked(true);
				rbFemale.setChecked(false);
			} else {
				rbMale.setChecked(false);
				rbFemale.setChecked(true);
			}
		}
		etBigAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap inflates fresh wheels and reloads their data, so the preset region
				// names are replaced by whatever the new wheels select as soon as the dialog
				// opens.
				LinearLayout addressLayout = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.common_address, null);
				wheelviewProvince = (WheelView) addressLayout
						.findViewById(R.id.province);
				wheelviewCity = (WheelView) addressLayout.findViewById(R.id.city);
				wheelviewDistrict = (WheelView) addressLayout.findViewById(R.id.district);
				setUpListener();
				setUpData();
				ad = new AlertDialog.Builder(AddAddressActivity.this)
						.setTitle(initDateTime)
						.setView(addressLayout)
						.setPositiveButton("设置",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Confirm joins the names the wheels last set with no
										// separators: province A, city B, district C shows as ABC.
										etBigAddress.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										etBigAddress.setText("");
										// Cancel clears the names, so a later send passes empty
										// strings for all three region parts.
										mCurrentProviceName = mCurrentCityName = mCurrentDistrictName = "";
									}
								}).show();
			}
		});
		ibBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		cbAddAddressMr.setOnClickListener(this);
		cbAddAddressMr.setSelected(false); //设置默认地址状态
	}

	/**
	 * Created on the main thread, so results from GetAddressDataUtils are handled there. Every
	 * branch enables the send button again, and any exception during handling is only printed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				Bundle data;
				data = msg.getData();
				switch (msg.what) {
				// The success flag, not the code alone, decides whether the screen closes; the
				// server message is shown either way.
				case 150: // 插入地址成功
					boolean InsertAddressSuccess = data.getBoolean("success");
					insertAddressMsg = data.getString("insertAddressMsg");
					if (InsertAddressSuccess) {
						btnSend.setEnabled(true);
						finish();
					} else {
						btnSend.setEnabled(true);
					}
					Toast.makeText(AddAddressActivity.this, insertAddressMsg,
							Toast.LENGTH_SHORT).show();
					break;
				case 151: // 插入地址失败
					btnSend.setEnabled(true);
					insertAddressMsg = data.getString("insertAddressMsg");
					Toast.makeText(AddAddressActivity.this, insertAddressMsg,
							Toast.LENGTH_SHORT).show();
					break;
				// 152 is the update result: on success the message is shown with OK in front of
				// it, otherwise it is shown as it is.
				case 152:
					boolean UpdateAddressSuccess = data
							.getBoolean("success");
					updateAddressMsg = data.getString("updateAddressMsg");
					if (UpdateAddressSuccess) {
						btnSend.setEnabled(true);
						finish();
					} else {
						btnSend.setEnabled(true);
					}
					Toast.makeText(AddAddressActivity.this, (UpdateAddressSuccess ? "OK" : "") + updateAddressMsg,
							Toast.LENGTH_SHORT).show();
					break;
				case 153: // 修改地址失败
					btnSend.setEnabled(true);
					updateAddressMsg = data.getString("updateAddressMsg");
					Toast.makeText(AddAddressActivity.this, updateAddressMsg,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_add_address_send:
			// If neither radio button is checked, sSex keeps its value from the previous send,
			// which starts at 0.
			if (rbMale.isChecked()) {
				sSex = 0;
			} else if (rbFemale.isChecked()) {
				sSex = 1;
			}
			// Read again here so the flag that is sent always matches the box at send time.
			if(cbAddAddressMr.isChecked()) //是默认地址
			{
				MRAddress = 1 ; 
			}else
			{
				MRAddress = 0 ; 
			}
			sName = etName.getText().toString().trim();
			sPhone = etPhone.getText().toString();
			isPhone = MobileUtils.isMobileNO(sPhone);
			sAddress = etAddress.getText().toString().trim();
			// Checks run name first, then phone, and only the first failure is reported. A name
			// that is one character after trimming fails; the address detail is not checked.
			if (sName.length() >= 2) {
				if (isPhone) {
					if (status == 0) {
						GetAddressDataUtils.insertAddress(handler,
								sName, sAddress, mCurrentProviceName,
								mCurrentCityName, mCurrentDistrictName, UID, sPhone, sSex,MRAddress);
						// Disabled once the request starts so repeated taps can't send it twice;
						// the handler enables it again.
						btnSend.setEnabled(false);
					} else if (status == 1) {
						// Edits are keyed by AID rather than UID and do not carry the
						// default-address flag.
						GetAddressDataUtils.updateAddress(handler,
								sName, sAddress, mCurrentProviceName,
								mCurrentCityName, mCurrentDistrictName, AID, sPhone, sSex);//传的是AID
						btnSend.setEnabled(false);
					}

				} else {
					Toast.makeText(AddAddressActivity.this, "请输入正确的手机号",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(AddAddressActivity.this, "姓名最少2个字",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.cb_add_address_mr:
			if(cbAddAddressMr.isChecked())
			{
				MRAddress = 1 ; 
			}
			else
			{
				MRAddress = 0 ; 
			}
			break;
		}
	}

	public void getSharedPreferences() {
		SharedPreferences sharedPreferences_read = getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		// 0 when no user ID has been stored.
		UID = sharedPreferences_read.getInt("UID", 0);
	}

	/**
	 * The activity receives changes from all three wheels, and onChanged tells them apart by
	 * identity.
	 */
	private void setUpListener() {
		wheelviewProvince.addChangingListener(this);
		wheelviewCity.addChangingListener(this);
		wheelviewDistrict.addChangingListener(this);
	}

	private void setUpData() {
		initProvinceDatas();
		wheelviewProvince.setViewAdapter(new ArrayWheelAdapter<String>(
				AddAddressActivity.this, mProvinceDatas));
		wheelviewProvince.setVisibleItems(7);
		wheelviewCity.setVisibleItems(7);
		wheelviewDistrict.setVisibleItems(7);
		// updateCities already ends with updateAreas, so the district wheel is filled twice here
		// with the same result.
		updateCities();
		updateAreas();
	}

	/**
	 * Reads the chosen city from the current province's array, then resets the district wheel to
	 * its first entry and sets the district name and zip code from it. A city with no districts
	 * gets one empty entry, so the wheel always has an item.
	 */
	private void updateAreas() {
		int pCurrent = wheelviewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		if (areas == null) {
			areas = new String[] { "" };
		}
		wheelviewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(
				AddAddressActivity.this, areas));
		wheelviewDistrict.setCurrentItem(0);
		mCurrentDistrictName = areas[0];
		mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
	}

	/**
	 * The same pattern one level up: the province index picks the name, the city wheel restarts at
	 * index 0, and updateAreas then refreshes the districts for that first city.
	 */
	private void updateCities() {
		int pCurrent = wheelviewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		wheelviewCity.setViewAdapter(new ArrayWheelAdapter<String>(
				AddAddressActivity.this, cities));
		wheelviewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * A province change flows through cities to districts; a district change only looks up the new
	 * name and zip code at index newValue.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == wheelviewProvince) {
			updateCities();
		} else if (wheel == wheelviewCity) {
			updateAreas();
		} else if (wheel == wheelviewDistrict) {
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
	}
}
