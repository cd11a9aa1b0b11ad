/*
 * Shows a fixed help screen. onCreate builds eight question and answer pairs in code and hands
 * them to TroubleshootingAdapter for the ListView, and the back button closes the screen.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.TroubleshootingAdapter;
import com.elmeza.xiaocaodaojia.entity.TroubleshootingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障排查界面
 * 
 */
public class TroubleshootingActivity extends Activity implements View.OnClickListener
{
	private ImageButton ibBack;
	private ListView lvTroubleshooting;
	private TroubleshootingAdapter troubleshootingAdapter;
	private List<TroubleshootingEntity> troubleshootingEntitiesList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_troubleshooting);
		// Must run before the adapter is set, because it looks up lvTroubleshooting.
		setViews();
		
		// Entries appear in the list in the order they are added here. Each pairs a question with
		// its answer.
		troubleshootingEntitiesList = new ArrayList<TroubleshootingEntity>();
		troubleshootingEntitiesList.add(new TroubleshootingEntity("在线支付的过程中，订单显示未支付成功，款项却被扣除，怎么办？",
				"这种情况属于第三方交易平台付款延迟问题，请稍事等候。"));
		
		troubleshootingEntitiesList.add(new TroubleshootingEntity("如何取消订单或者退款？",
				"小草专卖暂不支持取消订单或者退款。"));
		
		troubleshootingEntitiesList.add(new TroubleshootingEntity("刚下单发现信息填错了怎么办？",
				"顾客可拨打商家电话或已接到订单的骑手电话进行确认修改。"));
		
		troubleshootingEntitiesList.add(new TroubleshootingEntity("为什么会出现无法下单的情况？",
				"无法下单的原因有很多，可能是商品售完，商家不在应营业时间等，具体请查看无法下单时的提示。"));
		
		troubleshootingEntitiesList.add(new TroubleshootingEntity("如果对商家服务不满意如何进行投诉？",
				"您可以在小草专卖的个人中心—服务中心—用户反馈，提交您的投诉。"));
		
		troubleshootingEntitiesList.add(new TroubleshootingEntity("如何联系客服解决问题？",
				"您可以拨打小草专卖的客服电话（025-55550100）。"));
		
		troubleshootingEntitiesList.add(new TroubleshootingEntity("我用的是手机客户端，为什么无法定位？",
				"请先检查手机的网络以及是否开启定位功能。若确认正常， 请试着在户外信号好的地方或者wifi环境下进行定位。"));
		
		troubleshootingEntitiesList.add(new TroubleshootingEntity("如何修改自己的账户信息？",
				"小草专卖使用的是小草账号，您可以在个人中心界面中的设置中心更改您的个人资料。"));
		
		troubleshootingAdapter = new TroubleshootingAdapter(this, troubleshootingEntitiesList);
		lvTroubleshooting.setAdapter(troubleshootingAdapter);
	}

	private void setViews()
	{
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		lvTroubleshooting = (ListView) findViewById(R.id.lv_troubleshooting);
		ibBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Only the back button is registered as a click source here, so no other id reaches this
		// switch.
		switch (v.getId())
		{
		case R.id.ib_back:
			finish();
			break;
		}
	}
}
