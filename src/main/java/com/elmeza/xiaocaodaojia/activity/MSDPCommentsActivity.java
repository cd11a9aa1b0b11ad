/*
 * Shows the comments on one food review, picked by the MID extra, and lets a logged-in user post a
 * new one. onCreate reads the login state and UID from the "config" preferences and starts the
 * fetch through GetHttpDataUtils, whose results come back as messages to handler. The first result
 * builds the adapter and later results refill the same list in place. Posting sends MID, UID and
 * the encoded text; a successful insert clears isFirst and fetches again, so the next result takes
 * the refill branch.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.MSDPCommentAdapter;
import com.elmeza.xiaocaodaojia.entity.MSDPComment;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;
import com.elmeza.xiaocaodaojia.utils.StringParserUtil;

import java.util.List;

/****
 * "社区美食点评"的详评界面
 * 
 * 
 */

public class MSDPCommentsActivity extends Activity implements View.OnClickListener {
	/**
	 * Read from preferences, 0 when nothing is stored, and sent as the uid parameter of the insert
	 * request.
	 */
	private int UID;
	/**
	 * While true, a fetch result builds a new adapter; once false, results refill the existing
	 * list instead.
	 */
	private boolean isFirst = true;// 第一次加载网络数据
	private boolean isLogin;// 是否登录
	private boolean isComment = false;
	private String MID, insertOneFoodArticleCommentMsg = "";// 插入一条美食常规点评的结果
	private ImageButton ibBack;
	private Button btnCommit;
	private TextView tvPublish, tvCancel;
	private EditText etComment;
	private ListView lvMSDPComment;
	private ImageView ivSofa;
	private MSDPCommentAdapter msdpCommentAdapter;
	private List<MSDPComment> msdpCommentList;
	private RelativeLayout rlBottom;

	/**
	 * Every branch reads its values from the message's Bundle; any exception, such as a null list
	 * in a reply, is printed and the rest of that message is dropped.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				switch (msg.what) {
				case 46:// 获取详情及评论成功
					// The null check also covers a first fetch that failed (47) before an insert
					// reply cleared isFirst: the list is then built here rather than cleared.
					if (isFirst || msdpCommentList == null) {// 第一次加载网络数据（或它还没到、没成功）
						msdpCommentList = (List<MSDPComment>) data.getSerializable("msdpCommentList");
						Log.i("jn", "美食点评评论内容=" + msdpCommentList);
						Log.i("jn", "msdpCommentList：" + msdpCommentList.toString());
						msdpCommentAdapter = new MSDPCommentAdapter(MSDPCommentsActivity.this, msdpCommentList);
						lvMSDPComment.setAdapter(msdpCommentAdapter);
						msdpCommentAdapter.notifyDataSetChanged();
						// Exactly one of the list and the sofa image is hidden, the list when
						// there are no comments and the image otherwise.
						if (msdpCommentList.size() == 0) {
							lvMSDPComment.setVisibility(View.GONE);
						} else {
							ivSofa.setVisibility(View.GONE);
						}
					} else {
						// Clearing and refilling the same list object that was handed to the
						// adapter lets notifyDataSetChanged show the new rows; both views are
						// reset because the previous result may have been empty.
						msdpCommentList.clear();
						List<MSDPComment> msdpCommentListMore = (List<MSDPComment>) data.getSerializable("msdpCommentList");
						msdpCommentList.addAll(msdpCommentListMore);
						msdpCommentAdapter.notifyDataSetChanged();
						lvMSDPComment.setVisibility(View.VISIBLE);
						ivSofa.setVisibility(View.GONE);
					}
					break;
				case 47:// 获取详情及评论失败
					Toast.makeText(MSDPCommentsActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
					break;
				case 54:// 插入评论请求成功
					boolean success = data.getBoolean("success");
					insertOneFoodArticleCommentMsg = data.getString("insertOneFoodArticleCommentMsg");
					// Cleared before success is checked, so even a rejected insert sends later
					// fetch results to the refill branch.
					isFirst = false;
					if (success) {
						btnCommit.setEnabled(true);
						Toast.makeText(MSDPCommentsActivity.this, "插入成功", Toast.LENGTH_SHORT).show();
						hintKbTwo();
						rlBottom.setVisibility(View.GONE);
						tvPublish.setVisibility(View.VISIBLE);
						// Fetching again brings the new comment into the list through case 46.
						GetHttpDataUtils.getOneFoodArticleDetailAndComment(handler, MID);
					} else {
						btnCommit.setEnabled(true);
						Toast.makeText(MSDPCommentsActivity.this, "含有非法字符，插入失败", Toast.LENGTH_SHORT).show();
					}
					break;
				case 55:// 插入评论请求失败
					insertOneFoodArticleCommentMsg = data.getString("insertOneFoodArticleCommentMsg");
					rlBottom.setVisibility(View.GONE);
					tvPublish.setVisibility(View.VISIBLE);
					btnCommit.setEnabled(true);
					Toast.makeText(MSDPCommentsActivity.this, insertOneFoodArticleCommentMsg, Toast.LENGTH_SHORT).show();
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
		setContentView(R.layout.activity_msdp_comments);
		getIntent();
		// The caller must supply extras holding the review id under the key "MID";
		// MSDPDetailActivity passes it that way.
		MID = getIntent().getExtras().getString("MID");
		getSharedPreferences();
		// The fetch starts before setViews; this only works if the reply reaches handler after
		// onCreate has returned and the views are bound.
		GetHttpDataUtils.getOneFoodArticleDetailAndComment(handler, MID);
		setViews();
	}

	private void setViews() {
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		lvMSDPComment = (ListView) findViewById(R.id.lv_msdp_comment);
		tvPublish = (TextView) findViewById(R.id.tv_msdp_comments_publish);
		rlBottom = (RelativeLayout) findViewById(R.id.rl_msdp_comment_bottom);
		tvCancel = (TextView) findViewById(R.id.tv_msdp_comment_cancel);
		etComment = (EditText) findViewById(R.id.et_msdp_comment_comment);
		etComment.setHintTextColor(Color.rgb(209, 209, 209));
		btnCommit = (Button) findViewById(R.id.btn_msdp_comment_commit);
		ivSofa = (ImageView) findViewById(R.id.iv_sofa);

		ibBack.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
		tvPublish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_msdp_comments_publish:
			// Publish swaps the publish text for the bottom input bar; cancel and any insert reply
			// swap them back.
			isComment = true;
			if (isComment) {
				tvPublish.setVisibility(View.GONE);
			}
			rlBottom.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_msdp_comment_commit:// 弹窗提交“评论”
			if (isLogin) {
				// Either insert reply, 54 or 55, enables the button again.
				btnCommit.setEnabled(false);// 防止网络不好快速点击多次
				String comment1 = etComment.getText().toString().trim();
				// The text is trimmed, passed through getUTF8XMLString and appended as-is to the
				// query string; an empty comment is still sent.
				String comment = StringParserUtil.getUTF8XMLString(comment1);
				Log.i("jn", "comment=" + comment);
				String url = "http://203.0.113.11:80/grass/insertOneFoodArticleComment.do?mid=" + MID + "&uid=" + UID + "&comment=" + comment;
				GetHttpDataUtils.insertOneFoodArticleComment(handler, url);
			} else {
				Toast.makeText(this, "请登录后在评论", Toast.LENGTH_SHORT).show();
				btnCommit.setEnabled(false);
			}
			break;
		case R.id.tv_msdp_comment_cancel:
			isComment = false;
			if (!isComment) {
				tvPublish.setVisibility(View.VISIBLE);
			}
			hintKbTwo();
			rlBottom.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取保存在手机中的用户登录信息
	 */
	public void getSharedPreferences() {
		// With nothing stored, isLogin is false and UID 0, so commit only shows the login toast.
		SharedPreferences sharedPreferences_read = getSharedPreferences("config", Context.MODE_PRIVATE);
		isLogin = sharedPreferences_read.getBoolean("isLogin", false);
		UID = sharedPreferences_read.getInt("UID", 0);
	}

	/**
	 * 隐藏键盘不用这个方法，单隐藏键盘可用
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus is null when no view holds focus, and then nothing is hidden; both
		// checks keep the calls from running on a null view or token.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
