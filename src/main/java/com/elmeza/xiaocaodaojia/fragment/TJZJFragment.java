/*
 * Shows three recommended-album panels whose images come from the network, each opening its own
 * activity when tapped. onCreateView creates a BitmapUtils loader, requests the image addresses
 * with GetHttpDataUtils.getLimitBuyImg(handler) and registers the three panels with onClick.
 * handler receives either message 64, carrying a success flag and a TJZJ with three image URLs
 * that BitmapUtils loads into the panels, or message 65, which shows a centred network-failure
 * toast.
 */
package com.elmeza.xiaocaodaojia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.activity.CookingCultureActivity;
import com.elmeza.xiaocaodaojia.activity.CookingHealthyActivity;
import com.elmeza.xiaocaodaojia.activity.LimitedBuyActivity;
import com.elmeza.xiaocaodaojia.entity.TJZJ;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

/**
 * 推荐专辑
 *
 */
public class TJZJFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout rlTJZJPart1;
	private RelativeLayout rlTJZJPart2;
	private RelativeLayout rlTJZJPart3;

	/**
	 * Created in onCreateView and used by handler to load the three image URLs into the panels.
	 */
	private BitmapUtils bitmapUtils;

	private TJZJ tjzjData; // 推荐专辑数据

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tjzj, null);

		bitmapUtils = new BitmapUtils(getContext());

		GetHttpDataUtils.getLimitBuyImg(handler);

		rlTJZJPart1 = (RelativeLayout) view.findViewById(R.id.rl_tizj_part1);
		rlTJZJPart2 = (RelativeLayout) view.findViewById(R.id.rl_tizj_part2);
		rlTJZJPart3 = (RelativeLayout) view.findViewById(R.id.rl_tizj_part3);
		rlTJZJPart1.setOnClickListener(this);
		rlTJZJPart2.setOnClickListener(this);
		rlTJZJPart3.setOnClickListener(this);
		
		return view;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle data;
				data = msg.getData();
				switch (msg.what) {
				case 64: // 推荐专辑返回的数据
					boolean success = data.getBoolean("success");
					// When success is false nothing is shown, not even the failure toast, which
					// only message 65 triggers.
					if (success) {
						tjzjData = (TJZJ) data.getSerializable("tjzjData");
						Log.i("jn", "推荐专辑的图片地址："+tjzjData.toString());
						// Each getter feeds one panel: culture to part 1, health to part 2,
						// limited buying to part 3. This matches the targets opened in onClick.
						bitmapUtils.display(rlTJZJPart1,
								tjzjData.getDIET_CULTURE());
						bitmapUtils.display(rlTJZJPart2,
								tjzjData.getDIET_HEALTH());
						bitmapUtils.display(rlTJZJPart3,
								tjzjData.getLIMITED_BUYING());
					}
					break;

				case 65: // 推荐专辑返回的数据失败
					Toast toast = Toast.makeText(getContext(),
							"您的网络好像不太给力，\n             请稍后再试",
							Toast.LENGTH_SHORT);
					// Centres the toast on screen instead of using the default position near the
					// bottom.
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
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
		case R.id.rl_tizj_part1: // 餐饮文化
			startActivity(new Intent(getActivity(),
					CookingCultureActivity.class));
			break;

		case R.id.rl_tizj_part2: // 饮食健康
			startActivity(new Intent(getActivity(),
					CookingHealthyActivity.class));
			break;

		case R.id.rl_tizj_part3: // 限时购买
			startActivity(new Intent(getActivity(), LimitedBuyActivity.class));
			break;

		}

	}
}
