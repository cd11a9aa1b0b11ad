/*
 * Shows one food review. Its header (title, author nick, avatar, praise count) comes from the
 * intent extras, and its body is fetched by MID through GetHttpDataUtils and built into views by
 * handler. The same handler receives the replies to comment inserts and praise requests, each told
 * apart by its message code; a successful insert fetches the body again. onCreate reads the login
 * state and UID from the "config" preferences before setViews runs. IS_PRAISE_OR_NOT_PRAISE, read
 * only for a logged-in user, decides whether the love icon starts disabled; buttons open the
 * comments screen, a report popup and the bottom comment bar.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.MSDPTopic;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;
import com.elmeza.xiaocaodaojia.utils.StringParserUtil;
import com.elmeza.xiaocaodaojia.widget.SelectPicPopupWindow;

import java.util.Arrays;
import java.util.List;

/****
 * "社区美食点评"的详细界面
 * 
 * 
 */

public class MSDPDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * praise is the count passed in by the caller. IS_PRAISE_OR_NOT_PRAISE stays 0 unless the user
	 * is logged in with a non-zero UID, and the value 1 makes the love icon start disabled and
	 * pressed.
	 */
	private int praise, UID, screenWidth, IS_PRAISE_OR_NOT_PRAISE = 0;
	private boolean isLogin;// 是否登录
	private String title, nickName, UIMG_URL, MID;
	private String insertOneFoodArticleCommentMsg = "";// 插入一条美食常规点评的结果
	private ImageButton ibBack;
	private TextView tvTitle, tvNick, tvLove, tvCancel;
	private ListView lvMsdpDetail;
	private ImageView ivUserPhoto, ivLove;
	private Button btnComment, btnSee, btnReport, btnCommit;
	private RelativeLayout rlBottom;
	private EditText etComment;
	private BitmapUtils bitmapUtils;
	/**
	 * Replaced by each fetch result; each entry becomes a text or image view according to its
	 * TYPE, kept in list order.
	 */
	private List<MSDPTopic> msdpTopicList;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				switch (msg.what) {
				case 46:// 获取详情及评论成功
					msdpTopicList = (List<MSDPTopic>) data.getSerializable("msdpTopicList");
					LinearLayout llBody = (LinearLayout) findViewById(R.id.ll_msdp_detail);
					LayoutInflater inflater = LayoutInflater.from(MSDPDetailActivity.this);
					llBody.removeAllViews();// 每次需先清空，否则显示后在给集合里加元素，应当清空后再加，否则会在之前的视图的基础上再加元素
					for (int i = 0; i < msdpTopicList.size(); i++) {
						MSDPTopic msdpTopic = msdpTopicList.get(i);
						// Only "txt" and "img" entries are rendered and any other TYPE is skipped;
						// a null TYPE throws, and the catch below drops the remaining entries.
						if (msdpTopic.getTYPE().equals("txt")) {
							TextView textView = new TextView(MSDPDetailActivity.this);
							// trim drops the content's surrounding whitespace, then the leading
							// spaces indent the first line of each paragraph.
							textView.setText("        " + msdpTopic.getCONTENT().trim());
							textView.setPadding(10, 6, 10, 6);
							llBody.addView(textView);
						} else if (msdpTopic.getTYPE().equals("img")) {
							ImageView imageView = new ImageView(MSDPDetailActivity.this);
							imageView.setPadding(10, 6, 10, 6);
							// For an img entry CONTENT is the image address; BitmapUtils loads it
							// into the view, which is added to the layout straight away.
							bitmapUtils.display(imageView, msdpTopic.getCONTENT());
							llBody.addView(imageView);
						}
					}
					Log.i("jn", "msdpTopicList：" + msdpTopicList.toString());
					break;
				case 47:// 获取详情及评论失败
					Toast.makeText(MSDPDetailActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
					break;
				case 54:// 插入评论请求成功
					boolean success = data.getBoolean("success");
					insertOneFoodArticleCommentMsg = data.getString("insertOneFoodArticleCommentMsg");
					if (success) {
						btnCommit.setEnabled(true);
						Toast.makeText(MSDPDetailActivity.this, "插入成功", Toast.LENGTH_SHORT).show();
						hintKbTwo();
						rlBottom.setVisibility(View.GONE);
						// Fetching again rebuilds the body; removeAllViews in case 46 keeps the
						// old entries from staying alongside the new ones.
						GetHttpDataUtils.getOneFoodArticleDetailAndComment(handler, MID);
					} else {
						btnCommit.setEnabled(true);
						Toast.makeText(MSDPDetailActivity.this, "含有非法字符，插入失败", Toast.LENGTH_SHORT).show();
					}
					break;
				case 55:// 插入评论请求失败
					insertOneFoodArticleCommentMsg = data.getString("insertOneFoodArticleCommentMsg");
					rlBottom.setVisibility(View.GONE);
					btnCommit.setEnabled(true);
					Toast.makeText(MSDPDetailActivity.this, insertOneFoodArticleCommentMsg, Toast.LENGTH_SHORT).show();
					break;
				case 56:// 点赞请求成功
					boolean isSuccess = data.getBoolean("success");
					if (isSuccess) {
						// Disabling the icon stops this screen from sending a second praise after
						// a success.
						ivLove.setEnabled(false);
						ivLove.setImageResource(R.drawable.ic_msdp_datail_love_press);
						// The label is computed from the start value and praise itself is not
						// changed: with praise 12 the label shows 13.
						tvLove.setText((praise + 1) + "");
						Toast.makeText(MSDPDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MSDPDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
					}
					break;
				case 57:// 点赞请求失败
					Toast.makeText(MSDPDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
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
		setContentView(R.layout.activity_msdp_detail);
		getIntent();
		Bundle bundle = getIntent().getExtras();
		MID = bundle.getString("mid");
		title = bundle.getString("title");
		nickName = bundle.getString("nick");
		UIMG_URL = bundle.getString("url");
		praise = bundle.getInt("praise");
		bitmapUtils = new BitmapUtils(this);
		getSharedPreferences();
		// Both conditions must hold, so a logged-out viewer starts with the icon enabled whatever
		// value the caller passed.
		if (isLogin && UID != 0) {
			IS_PRAISE_OR_NOT_PRAISE = bundle.getInt("IS_PRAISE_OR_NOT_PRAISE");
		}
		// 获取屏幕宽度
		WindowManager wm = this.getWindowManager();
		// Width of the default display in pixels, logged for reference.
		screenWidth = wm.getDefaultDisplay().getWidth();
		Log.i("jn", "测量的屏幕宽度=" + screenWidth);

		// The body fetch starts before setViews; this only works if the reply reaches handler
		// after onCreate has returned and the views exist.
		GetHttpDataUtils.getOneFoodArticleDetailAndComment(handler, MID);
		Log.i("jn", "Mid=" + MID + "title=" + title + "nick=" + nickName + "praise=" + praise + "url=" + UIMG_URL);
		Log.i("jn", "接收的IS_PRAISE_OR_NOT_PRAISE=" + IS_PRAISE_OR_NOT_PRAISE);
		setViews();
	}

	private void setViews() {
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		tvTitle = (TextView) findViewById(R.id.tv_msdp_detail_title);
		tvNick = (TextView) findViewById(R.id.tv_msdp_detail_user_nick);
		tvLove = (TextView) findViewById(R.id.tv_msdp_detail_love);
		ivUserPhoto = (ImageView) findViewById(R.id.iv_msdp_detail_user_photo);
		btnComment = (Button) findViewById(R.id.btn_msdp_detail_comment);
		btnSee = (Button) findViewById(R.id.btn_msdp_detail_see);
		btnCommit = (Button) findViewById(R.id.btn_msdp_detail_commit);
		btnReport = (Button) findViewById(R.id.btn_msdp_detail_report);
		etComment = (EditText) findViewById(R.id.et_msdp_detail_comment);
		etComment.setHintTextColor(Color.rgb(209, 209, 209));
		rlBottom = (RelativeLayout) findViewById(R.id.rl_msdp_detail_bottom);
		tvCancel = (TextView) findViewById(R.id.tv_msdp_detail_cancel);
		ivLove = (ImageView) findViewById(R.id.iv_msdp_detail_love);
		if (IS_PRAISE_OR_NOT_PRAISE == 1) {
			ivLove.setEnabled(false);
			ivLove.setImageResource(R.drawable.ic_msdp_datail_love_press);
		}
		// The title is wrapped in # signs: a title of "noodles" shows as "#noodles#".
		tvTitle.setText("#" + title + "#");
		tvNick.setText(nickName);
		tvLove.setText(praise + "");
		bitmapUtils.display(ivUserPhoto, UIMG_URL);

		ibBack.setOnClickListener(this);
		btnComment.setOnClickListener(this);
		btnSee.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
		ivLove.setOnClickListener(this);
		btnReport.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_msdp_detail_report:
			// The report button opens SelectPicPopupWindow as an activity and passes it no extras.
			startActivity(new Intent(this, SelectPicPopupWindow.class));
			break;
		case R.id.iv_msdp_detail_love:
			if (isLogin) {
				// The praise request carries MID and UID; its reply arrives at handler as what 56
				// or 57.
				String surl = "http://203.0.113.11:80/grass/updateFoodArticlePraise.do?mid=" + MID + "&uid=" + UID;
				GetHttpDataUtils.updateFoodArticlePraise(handler, surl);
			} else {
				Toast.makeText(this, "请登录后点赞", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_msdp_detail_see:
			Intent intent = new Intent(this, MSDPCommentsActivity.class);
			// The key must be "MID", the key MSDPCommentsActivity reads.
			intent.putExtra("MID", MID);
			startActivity(intent);
			break;
		case R.id.btn_msdp_detail_comment:
			rlBottom.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_msdp_detail_commit:// 弹窗提交“评论”
			// The text is encoded before the login check, so it is logged whether or not the user
			// is logged in.
			String comment1 = etComment.getText().toString().trim();
			String comment = StringParserUtil.getUTF8XMLString(comment1);
			Log.i("jn", "comment=" + comment);
			if (isLogin) {
				String url = "http://203.0.113.11:80/grass/insertOneFoodArticleComment.do?mid=" + MID + "&uid=" + UID + "&comment=" + comment;
				Log.i("jn", "url=" + url);
				GetHttpDataUtils.insertOneFoodArticleComment(handler, url);
				// Disabled only after the request has been handed to GetHttpDataUtils; either
				// insert reply, 54 or 55, enables it again.
				btnCommit.setEnabled(false);// 防止网络不好快速点击多次
			} else {
				Toast.makeText(this, "请登录后评论", Toast.LENGTH_SHORT).show();
				btnCommit.setEnabled(false);
			}
			break;
		case R.id.tv_msdp_detail_cancel:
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
		SharedPreferences sharedPreferences_read = getSharedPreferences("config", Context.MODE_PRIVATE);
		isLogin = sharedPreferences_read.getBoolean("isLogin", false);
		UID = sharedPreferences_read.getInt("UID", 0);
	}

	/**
	 * Returns {x, y, width, height}, with v's position on screen and its size measured without
	 * constraints, and moves btnSee into rl_msdp_detail with that x and y as its margins. For a
	 * view at (40, 300) measuring 120 by 48, it returns {40, 300, 120, 48}, and btnSee gets
	 * leftMargin 40 and topMargin 300.
	 */
	public int[] getAndSetLocation(View v) {
		int[] loc = new int[4];
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		loc[0] = location[0];
		loc[1] = location[1];

		// A size-0 UNSPECIFIED spec lets the view measure at the size it wants, not one limited by
		// its parent.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);

		loc[2] = v.getMeasuredWidth();
		loc[3] = v.getMeasuredHeight();
		Log.i("jn", "位置信息=" + Arrays.toString(loc) + " X=" + v.getX() + " Y=" + v.getY());
		RelativeLayout insertLayout = (RelativeLayout) findViewById(R.id.rl_msdp_detail);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = loc[1];
		layoutParams.leftMargin = loc[0];
		// addView throws IllegalStateException while btnSee still has a parent, so it is removed
		// first; this works only when that parent is rl_msdp_detail.
		insertLayout.removeView(btnSee);
		insertLayout.addView(btnSee, layoutParams);
		return loc;
	}

	/**
	 * 隐藏键盘及光标闪烁（本方法隐藏有缺陷，再次弹出键盘的时候光标会闪烁，所以最好使用hintKbTwo()） 隐藏键盘用这个方法; gone隐藏可用, 不隐藏键盘不可用
	 */
	private void hintKbOne() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 得到InputMethodManager的实例
		if (imm.isActive()) {
			// 如果开启
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			// 关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
		}
	}

	/**
	 * 隐藏键盘不用这个方法，单隐藏键盘可用
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus is null when no view holds focus, and then nothing is hidden; the nested
		// check also skips a focused view that has no window token.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
