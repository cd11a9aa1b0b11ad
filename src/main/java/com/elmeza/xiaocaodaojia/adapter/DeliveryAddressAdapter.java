/*
 * Shows saved delivery addresses as list rows. Each row has a read-only check box marking the
 * address whose STATE is 1, the name with a title picked from SEX, the phone, and province, city,
 * area and street joined into one line. The delete icon asks for confirmation and then passes the
 * address id to GetAddressDataUtils, whose result goes to the Handler supplied by the owner. The
 * edit icon opens AddAddressActivity with status 1 and every address field as extras.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.activity.AddAddressActivity;
import com.elmeza.xiaocaodaojia.entity.AddressEntity;
import com.elmeza.xiaocaodaojia.utils.GetAddressDataUtils;

import java.util.List;

public class DeliveryAddressAdapter extends BaseAdapter {
	private Context context;
	private Handler handler;
	private List<AddressEntity> DAddressData;
	/**
	 * Shared across rows and set per bind from SEX; a SEX other than 0 or 1 leaves whatever the
	 * previously bound row set, or null if no row has set it yet.
	 */
	private String Gender = null;
	private String deleteAddressMsg = null;
	private String success = null;
	private LayoutInflater inflater;
	/**
	 * Kept in a field but reassigned on every getView; the listeners capture the final address,
	 * not this field.
	 */
	ViewHolder holder;
	private BitmapUtils bitmapUtils;
	public static final int OK = 1;
	public static final int ERROR = 2;

	public DeliveryAddressAdapter(Context context,
			List<AddressEntity> DAddressData, Handler handler) {
		this.context = context;
		this.DAddressData = DAddressData;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(this.context);
	}

	@Override
	public int getCount() {
		return DAddressData.size();
	}

	@Override
	public Object getItem(int position) {
		return DAddressData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		final AddressEntity address = DAddressData.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.delivery_address_item, null);
			holder.cb = (CheckBox) convertView
					.findViewById(R.id.cb_delivery_address_select);
			holder.Name = (TextView) convertView
					.findViewById(R.id.tv_delivery_address_name);
			holder.Phone = (TextView) convertView
					.findViewById(R.id.tv_delivery_address_phone);
			holder.Address = (TextView) convertView
					.findViewById(R.id.tv_delivery_address_add);
			holder.Edit = (ImageView) convertView
					.findViewById(R.id.iv_delivery_address_edit);
			holder.Delete = (ImageView) convertView
					.findViewById(R.id.iv_delivery_address_delete);
			// Disabled so tapping the row cannot toggle it; it only reflects STATE.
			holder.cb.setEnabled(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (address.getSEX() == 0) {
			Gender = "先生";
		} else if (address.getSEX() == 1) {
			Gender = "女士";
		}
		// Set on every bind, fresh or recycled, so a reused row never keeps the previous address's
		// check.
		holder.cb.setChecked(address.getSTATE() == 1);
		// Names longer than four characters are cut: "ABCDEF" becomes "ABCD…" followed by two
		// spaces and the title, while shorter names get just the two spaces and title.
		if (address.getNAME().length() > 4) {
			holder.Name.setText(address.getNAME().substring(0, 4) + "…  "
					+ Gender);
		} else {
			holder.Name.setText(address.getNAME() + "  " + Gender);
		}
		holder.Phone.setText(address.getPHONE());
		// The four parts are concatenated with no separator between them.
		holder.Address.setText(address.getPROVINCE() + address.getCITY()
				+ address.getAREA() + address.getADDRESS());
		// Both listeners capture this row's address object, so a recycled row acts on the address
		// it now shows.
		holder.Delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
						.setTitle("确认删除收货地址?")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Only the AID is sent and DAddressData is not touched
										// here, so removing the row depends on whatever handles
										// handler's reply.
										GetAddressDataUtils.deleteAddress(
												handler, address.getAID());
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).show();
			}
		});
		holder.Edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, AddAddressActivity.class);
				// The keys are plain strings, so they have to match the names AddAddressActivity
				// reads; status is 1 and aid identifies the address.
				intent.putExtra("status", 1);
				intent.putExtra("aid", address.getAID());
				intent.putExtra("sex", address.getSEX());
				intent.putExtra("name", address.getNAME());
				intent.putExtra("phone", address.getPHONE());
				intent.putExtra("address", address.getADDRESS());
				intent.putExtra("province", address.getPROVINCE());
				intent.putExtra("city", address.getCITY());
				intent.putExtra("area", address.getAREA());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		CheckBox cb;
		TextView Name;
		TextView Phone;
		TextView Address;
		ImageView Edit;
		ImageView Delete;
	}

}
