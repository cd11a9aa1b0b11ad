/*
 * Shows a paged list of food reviews with pull-to-refresh, fetched through GetHttpDataUtils and
 * returned as messages to this fragment's handler. The login flag and UID from the "config"
 * preferences pick which fetch overload is used, and they are read again on every resume. Pulling
 * down resets the offset to 0 and replaces the list. Pulling up moves the offset on by 10 and
 * appends. A failed fetch resets the offset and allows only pull-down. The add button asks for a
 * new article ID and opens the topic editor with it, and tapping a row opens the detail screen.
 */
package com.elmeza.xiaocaodaojia.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.activity.MSDPAddTopicActivity;
import com.elmeza.xiaocaodaojia.activity.MSDPDetailActivity;
import com.elmeza.xiaocaodaojia.adapter.MSDPAdapter;
import com.elmeza.xiaocaodaojia.entity.MSDP;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.util.List;

/**
 * 美食点评Fragment
 */
public class MSDPFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView lvMSDP;//美食点评的listView
    private MSDPAdapter msdpAdapter;//美食点评的适配器
    private ImageButton ibMsdpAdd;//添加美食点评
    private List<MSDP> MSDPDataList;//美食点评数据
    private int page = 0;//分页加载的偏移量，每次加载更多增加10
    private boolean isLogin;
    private int UID;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msdp, null);
        //=============读取SharedPreferences存储的数据============
        getSharedPreferences();

        //============联网获取点评数据======================
        if (isLogin && UID != 0) {
            // This runs after the preferences are read, so isLogin and UID hold stored values. The
            // UID overload is used only when the user is logged in with a nonzero UID; otherwise
            // the anonymous overload is used. Both take the current offset.
            GetHttpDataUtils.getAllFoodArticle(handler, UID, page);
        } else {
            GetHttpDataUtils.getAllFoodArticle(handler, page);
        }

        Log.i("jn", "美食点评的onCreate方法");
        //---------------控件的初始化--------------
        lvMSDP = (PullToRefreshListView) view.findViewById(R.id.lv_msdp);//美食点评的列表视图
        // OnRefreshListener2 gives separate callbacks for pulling from the start and from the end.
        // Both reuse the same login check as the initial load.
        lvMSDP.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉加载最新信息
                Log.e("jn", "onPullDownToRefresh");
                //加载更新
                page = 0;
                if (isLogin && UID != 0) {
                    GetHttpDataUtils.getAllFoodArticle(handler, UID, page);
                } else {
                    GetHttpDataUtils.getAllFoodArticle(handler, page);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                Log.e("jn", "onPullUpToRefresh");
                // Offsets go 0, 10, 20 and so on. page is changed before the fetch because the
                // handler reads it to decide between replacing and appending.
                page = page + 10;
                if (isLogin && UID != 0) {
                    GetHttpDataUtils.getAllFoodArticle(handler, UID, page);
                } else {
                    GetHttpDataUtils.getAllFoodArticle(handler, page);
                }
            }
        });
        ibMsdpAdd = (ImageButton) view.findViewById(R.id.iv_msdp_add);//添加美食点评

        //--------------控间的点击事件------------------
        ibMsdpAdd.setOnClickListener(this);

        lvMSDP.setOnItemClickListener(this);


        return view;
    }

    @Override
    public void onResume() {
        // Re-reading here lets a login made on another screen affect later fetches and clicks. The
        // current adapter keeps the isLogin and UID values it was built with until the next
        // first-page load builds a new one.
        super.onResume();
        //=============读取SharedPreferences存储的数据============
        getSharedPreferences();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_msdp_add:
                //添加美食点评
                if (isLogin) {
                    // The button stays disabled until message 48 or 49 enables it again, so
                    // repeated taps send no further insert requests while one is pending.
                    ibMsdpAdd.setEnabled(false);
                    GetHttpDataUtils.insertFoodArticle(handler, UID);
                } else {
                    // Adding a review checks only isLogin, not whether UID is nonzero.
                    Toast.makeText(getContext(), "1", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment, and
     * every list and view update happens here. Any exception while handling a reply is caught and
     * printed instead of propagating.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                switch (msg.what) {
                    case 44://获取美食点评列表完成
                        boolean success = data.getBoolean("success");
                        if (success) {
                            //获取数据成功
                            if (page == 0) {
                                // A first-page reply replaces the whole list and builds a new
                                // adapter that also receives this handler, so the adapter can post
                                // messages back here.
                                MSDPDataList = (List<MSDP>) data.getSerializable("MSDPDataList");
                                Log.i("jn", "MSDPDataList：" + MSDPDataList.toString());
                                msdpAdapter = new MSDPAdapter(getActivity(), MSDPDataList, isLogin, UID, handler);
                                lvMSDP.setAdapter(msdpAdapter);
                                lvMSDP.onRefreshComplete();
                                // Setting BOTH turns pull-up back on after a failed fetch had
                                // limited the list to PULL_FROM_START.
                                lvMSDP.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                List<MSDP> moreList = (List<MSDP>) data.getSerializable("MSDPDataList");
                                MSDPDataList.addAll(moreList);
                                msdpAdapter.notifyDataSetChanged();
                                lvMSDP.onRefreshComplete();
                                lvMSDP.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        } else {
                            lvMSDP.onRefreshComplete();
                            // A failed fetch is treated as the end of data: pull-up is disabled
                            // and the offset goes back to 0. For example, after loading 0 and 10,
                            // a failed pull-up at 20 leaves page at 0, so the next pull-down
                            // starts over. This also happens when the first page fails.
                            lvMSDP.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            page = 0;
                            Toast.makeText(getContext(), "已无更多信息", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 48://添加美食点评完成
                        String MID = data.getString("MID");
                        Log.i("jn", "MID是多少=" + MID);
                        // The add button is enabled again before the editor opens, and the
                        // returned MID is passed to it under the key "MID".
                        ibMsdpAdd.setEnabled(true);
                        Intent intent = new Intent(getContext(), MSDPAddTopicActivity.class);
                        intent.putExtra("MID", MID);
                        startActivity(intent);
                        break;
                    // This reply also enables the add button again, so the user can retry after an
                    // error.
                    case 49:
                        //网络连接错误，点击重试
                        ibMsdpAdd.setEnabled(true);
                        Toast.makeText(getContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 56://点赞完成
                        if (data.getBoolean("success")) {
                            Toast.makeText(getContext(), "点赞成功", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 57://点赞失败
                        Toast.makeText(getContext(), "点赞失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Listview点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), MSDPDetailActivity.class);
        // Tapping position 1 reads entry 0. Every lookup here subtracts one from the row position.
        intent.putExtra("mid",
                MSDPDataList.get(position - 1).getMID());
        intent.putExtra("title",
                MSDPDataList.get(position - 1).getTITLE());
        intent.putExtra("nick",
                MSDPDataList.get(position - 1).getNICKNAME());
        intent.putExtra("praise",
                MSDPDataList.get(position - 1).getPRAISE());
        intent.putExtra("url",
                MSDPDataList.get(position - 1).getUIMG_URL());
        //判断是否已经登录，登录的话传入是否点过赞的参数
        if (isLogin && UID != 0) {
            // The praise state is sent only under the same login-and-nonzero-UID condition used
            // for fetching.
            intent.putExtra("IS_PRAISE_OR_NOT_PRAISE",
                    MSDPDataList.get(position - 1).getIS_PRAISE_OR_NOT_PRAISE());
        }
        Log.i("jn", "传递的数据=" + MSDPDataList.get(position - 1).toString());

        startActivity(intent);
    }

    /**
     * 读取SharePreferences存储的xml文件里面的数据
     * 是否已经登录
     * 用户的UID
     */
    public void getSharedPreferences() {
        // 拿到SharedPreferences对象
        FragmentActivity activity = getActivity();
        // The private "config" file is read. A missing key gives isLogin false and UID 0, which
        // leads to anonymous fetches. The fragment must be attached, because getActivity() is used
        // directly.
        SharedPreferences sharedPreferences_read = activity.getSharedPreferences("config", FragmentActivity.MODE_PRIVATE);
        isLogin = sharedPreferences_read.getBoolean("isLogin", false);
        UID = sharedPreferences_read.getInt("UID", 0);
    }
}
