/*
 * Lists the current user's own MyMSDP entries in a pull-to-refresh list, fetched by the stored UID
 * in batches whose offset moves in steps of 10. onCreate loads the first batch, pulling down
 * reloads from offset 0, and pulling up asks for the next offset. The handler replaces the list
 * (offset 0) or appends to it. When nothing more comes back, it resets the offset and turns off
 * pull-up. A delete result posted to the same handler triggers a fresh first-batch load, and
 * tapping a row opens the detail page with that entry's fields.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.MyMSDPAdapter;
import com.elmeza.xiaocaodaojia.entity.MyMSDP;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.util.List;

public class MyMSDPActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageButton ibBack;
    private Button btnSee;

    private ImageView ivNOMyMSDP;
    private PullToRefreshListView lvMyMSDP;

    private MyMSDPAdapter myMSDPAdapter;
    private List<MyMSDP> myMSDPList;

    private boolean isLogin;
    private int UID;

    /**
     * An offset sent to the server, not a page number: 0 for the first batch, then 10, 20 and so
     * on as the user pulls up. It is reset to 0 whenever a reload starts or the end is reached.
     */
    private int page = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                boolean success;

                switch (msg.what) {
                    case 58:
                        success = data.getBoolean("success");
                        if (success) {
                            // page 0 means a fresh load: the received list replaces myMSDPList,
                            // and an empty list swaps the list view for the empty-state image and
                            // button.
                            if (page == 0) {
                                myMSDPList = (List<MyMSDP>) data.getSerializable("myMSDPList");
                                Log.i("jn", "myMSDPList：" + myMSDPList.toString());

                                if (myMSDPList.size() == 0) {
                                    lvMyMSDP.setVisibility(View.GONE);
                                    ivNOMyMSDP.setVisibility(View.VISIBLE);
                                    btnSee.setVisibility(View.VISIBLE);
                                } else {
                                    // The adapter receives this handler, so it can post messages
                                    // back here. A new adapter is built on each first-batch load
                                    // because myMSDPList now refers to a new list object.
                                    myMSDPAdapter = new MyMSDPAdapter(MyMSDPActivity.this, myMSDPList, handler);
                                    lvMyMSDP.setAdapter(myMSDPAdapter);
                                    ivNOMyMSDP.setVisibility(View.GONE);
                                    btnSee.setVisibility(View.GONE);
                                }

                                // The null check covers the case where the very first load came
                                // back empty and no adapter has been created yet.
                                if (myMSDPAdapter != null) {
                                    myMSDPAdapter.notifyDataSetChanged();
                                }
                                lvMyMSDP.onRefreshComplete();
                                // BOTH turns pull-up back on after any first-batch load, since an
                                // earlier end-of-list result may have switched it off.
                                lvMyMSDP.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                List<MyMSDP> moreList = (List<MyMSDP>) data.getSerializable("myMSDPList");

                                if (moreList.size() > 0) {
                                    // New rows show up through notifyDataSetChanged because they
                                    // are appended to the same list the adapter holds. This branch
                                    // expects a first batch to have been loaded, so that
                                    // myMSDPList and the adapter exist.
                                    myMSDPList.addAll(moreList);
                                    myMSDPAdapter.notifyDataSetChanged();
                                    ivNOMyMSDP.setVisibility(View.GONE);
                                    btnSee.setVisibility(View.GONE);
                                    lvMyMSDP.onRefreshComplete();
                                    lvMyMSDP.setMode(PullToRefreshBase.Mode.BOTH);
                                } else {
                                    lvMyMSDP.onRefreshComplete();
                                    // An empty further batch marks the end: pull-up is turned off
                                    // and page goes back to 0, so the next pull-down starts over.
                                    lvMyMSDP.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    page = 0;
                                    Toast.makeText(MyMSDPActivity.this, "已无更多信息", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            // A reply with success false is handled like the end of the list,
                            // whatever offset was requested.
                            lvMyMSDP.onRefreshComplete();
                            lvMyMSDP.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            page = 0;
                            Toast.makeText(MyMSDPActivity.this, "已无更多信息", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 59:
                        Toast.makeText(MyMSDPActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                        break;
                    // Code 50 is a delete result: whether it succeeded or failed, the list is
                    // reloaded from offset 0 so it matches the server.
                    case 50:

                        success = data.getBoolean("success");
                        Log.i("jn", "删除成功了吗=" + success);

                        page = 0;
                        GetHttpDataUtils.getAllFoodArticleByUid(handler, UID, page);
                        Toast.makeText(MyMSDPActivity.this, success ? "删除成功" : "删除失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 51:
                        Toast.makeText(MyMSDPActivity.this, "删除失败", Toast.LENGTH_SHORT).show();

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymsdp);
        getSharedPreferences();
        setViews();
        GetHttpDataUtils.getAllFoodArticleByUid(handler, UID, page);

    }


    private void setViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ivNOMyMSDP = (ImageView) findViewById(R.id.iv_no_mymsdp);
        lvMyMSDP = (PullToRefreshListView) findViewById(R.id.lv_mymsdp);
        btnSee = (Button) findViewById(R.id.btn_see_see);

        lvMyMSDP.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("jn", "onPullDownToRefresh");
                page = 0;
                GetHttpDataUtils.getAllFoodArticleByUid(handler, UID, page);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("jn", "onPullUpToRefresh");
                // Moves the offset forward by 10 before asking. For example, after two pull-ups
                // the request uses offset 20.
                page += 10;
                GetHttpDataUtils.getAllFoodArticleByUid(handler, UID, page);
            }
        });

        ibBack.setOnClickListener(this);
        btnSee.setOnClickListener(this);
        lvMyMSDP.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_see_see:
                finish();
                break;
        }
    }

    /**
     * UID defaults to 0 when none is stored, and that 0 is still passed to the fetch requests.
     */
    public void getSharedPreferences() {
        SharedPreferences sharedPreferences_read = this.getSharedPreferences("config", Activity.MODE_PRIVATE);
        isLogin = sharedPreferences_read.getBoolean("isLogin", false);
        UID = sharedPreferences_read.getInt("UID", 0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MSDPDetailActivity.class);
        // position is reduced by one before indexing, treating row 0 as the pull-to-refresh list's
        // header. Tapping the first entry (position 1) therefore reads index 0.
        intent.putExtra("mid", myMSDPList.get(position - 1).getMID());
        intent.putExtra("title", myMSDPList.get(position - 1).getTITLE());
        intent.putExtra("nick", myMSDPList.get(position - 1).getNICKNAME());
        intent.putExtra("praise", myMSDPList.get(position - 1).getPRAISE());
        intent.putExtra("url", myMSDPList.get(position - 1).getUIMG_URL());
        // The praise flag is sent only for a logged-in user with a non-zero UID; otherwise the
        // detail page gets no such extra.
        if (isLogin && UID!=0) {
            intent.putExtra("IS_PRAISE_OR_NOT_PRAISE", myMSDPList.get(position - 1).getIS_PRAISE_OR_NOT_PRAISE());
        }
        startActivity(intent);
    }
}
