/*
 * Variant of the recommended-album screen that shows TJZJ entries in a list nested inside a
 * ScrollView, together with a text link to registration. onCreateView inflates fragment_tjzj,
 * binds a TJZJAdapter to the tjzjdata list and nudges the scroll position; onClick opens
 * RegisterActivity.
 */
package com.elmeza.xiaocaodaojia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.activity.RegisterActivity;
import com.elmeza.xiaocaodaojia.adapter.TJZJAdapter;
import com.elmeza.xiaocaodaojia.entity.TJZJ;
import com.elmeza.xiaocaodaojia.widget.ListViewForScrollView;

import java.util.List;

/**
 * 推荐专辑
 *
 */
public class TJZJFragmentDrop extends Fragment implements View.OnClickListener {
	private ListViewForScrollView lvTJZJ;
	private TextView tvGoRegister;
	private List<TJZJ> tjzjdata = new java.util.ArrayList<TJZJ>(); // 推荐专辑信息数据
	private TJZJAdapter tjzjAdapter; // 推荐专辑Adapter
	private ScrollView sv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_tjzj, null);
		lvTJZJ = (ListViewForScrollView) view.findViewById(R.id.lv_tjzj);
		tvGoRegister = (TextView) view.findViewById(R.id.tv_go_register);

		tvGoRegister.setOnClickListener(this);

		tjzjAdapter = new TJZJAdapter(getActivity(),tjzjdata);
		lvTJZJ.setAdapter(tjzjAdapter);
		// Keeps the nested list from taking focus, so the ScrollView does not jump down to it when
		// the view is laid out.
		lvTJZJ.setFocusable(false);
		
		sv = (ScrollView) view.findViewById(R.id.sv_tjzj);
		// Scrolls 20 pixels down from the top of the content.
		sv.smoothScrollTo(0, 20);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_go_register: // 前往注册
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			break;

		}

	}
}
