/*
 * Shows limited-time offers in a pull-to-refresh list that loads ten entries at a time from the
 * server. Each load goes through GetHttpDataUtils.getLimitShop with the handler and an offset, and
 * the reply comes back to the handler as message 32 (with a success flag) or 33 (request failed).
 * The page field is shared by the refresh listeners and the handler: pulling down resets it to 0,
 * pulling up adds 10, and the handler reads it to decide whether the reply replaces the list or is
 * appended to it. Tapping an entry opens the shop detail screen with that entry's SID.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.LimitedBuyAdapter;
import com.elmeza.xiaocaodaojia.entity.MSCEntity;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.util.List;

/**
 * 限时抢购
 */
public class LimitedBuyActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageButton ibBack;
    private PullToRefreshListView lvLimitedBuy;

    private List<MSCEntity> limitList;
    private LimitedBuyAdapter limitedBuyAdapter;
    /**
     * Kept in steps of 10 (0, 10, 20, …). The handler also resets it to 0 when the server reports
     * no data and moves it back by 10 when a request fails.
     */
    private int page=0;//向服务器请求数据的起点号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_buy);
        // The first request is sent before setViews, but its reply is handled on the main thread
        // after onCreate returns, so lvLimitedBuy is already assigned by then.
        GetHttpDataUtils.getLimitShop(handler,page);
        setViews();
    }

    private void setViews() {
        ibBack= (ImageButton) findViewById(R.id.ib_back);
        lvLimitedBuy= (PullToRefreshListView) findViewById(R.id.lv_limited_buy);
        lvLimitedBuy.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("jn","onPullDownToRefresh");
                // 显示下拉时间
                String label = DateUtils.formatDateTime(LimitedBuyActivity.this,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // With page back at 0, the handler builds a new list and adapter instead of
                // appending, so the old entries are dropped.
                page=0;
                GetHttpDataUtils.getLimitShop(handler,page);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("jn","onPullUpToRefresh");
                // A non-zero page makes the handler append the reply to limitList. For example,
                // after two pull-ups the request asks for entries from offset 20.
                page+=10;
                GetHttpDataUtils.getLimitShop(handler,page);
            }
        });
        ibBack.setOnClickListener(this);
        lvLimitedBuy.setOnItemClickListener(this);//条目点击监听
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent =new Intent(this,ShopDetailCActivity.class);
        intent.putExtra("limit",1);//表明传入前者Activity的信息是限时抢购
        // The pull-to-refresh list counts its header as position 0, so one is subtracted to index
        // limitList.
        intent.putExtra("SID",limitList.get(position-1).getSID());
        startActivity(intent);
    }
    //Handler处理服务器请求返回结果，并显示
    private Handler handler=new Handler(){
        public void handleMessage(Message msg){
            try{
                Bundle data=msg.getData();
                switch (msg.what){
                    case 32:
                        boolean isHaveData=data.getBoolean("success");
                        if (isHaveData){
                            // Only the first page creates the list and the adapter. Later pages
                            // add to that same list and call notifyDataSetChanged, so they rely on
                            // the first page having loaded.
                            if (page==0){
                                limitList=(List<MSCEntity>)data.getSerializable("limitList");
                                Log.i("jn","limitList是"+limitList.toString());
                                limitedBuyAdapter=new LimitedBuyAdapter(LimitedBuyActivity.this,limitList);
                                lvLimitedBuy.setAdapter(limitedBuyAdapter);
                                lvLimitedBuy.onRefreshComplete();//刷新完成
                                // After any successful load, both pull directions are enabled
                                // again.
                                lvLimitedBuy.setMode(PullToRefreshBase.Mode.BOTH);// 设置模式,可以上拉加载和下拉刷新
                            }else {
                                List<MSCEntity> limitList2=(List<MSCEntity>) data.getSerializable("limitList");
                                limitList.addAll(limitList2);
                                limitedBuyAdapter.notifyDataSetChanged();//数据更新
                                lvLimitedBuy.onRefreshComplete();//加载完成
                                lvLimitedBuy.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }else{
                            lvLimitedBuy.onRefreshComplete();
                            // With no more data, only pull-down stays enabled. Page goes back to
                            // 0, so the next request starts from the first block.
                            lvLimitedBuy.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只有下拉
                            page=0;
                            Toast.makeText(LimitedBuyActivity.this,"已无更多信息",Toast.LENGTH_SHORT) .show();
                        }
                        break;
                    case 33:
                        lvLimitedBuy.onRefreshComplete();
                        // Moves the offset back so the failed block is requested again. For
                        // example, if loading 20 fails, page returns to 10 and the next pull-up
                        // asks for 20 again.
                        if (page>0){
                            page-=10;//失败的那一页下次重新请求
                        }
                        Toast.makeText(LimitedBuyActivity.this,"数据获取失败，请检查网络或稍后重试",Toast.LENGTH_SHORT).show();
                        break;
                }
            }catch (Exception e){
                // An exception while handling a reply is printed and that reply is dropped.
                e.printStackTrace();
            }
        }
    };
}
