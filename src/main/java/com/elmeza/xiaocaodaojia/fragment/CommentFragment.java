/*
 * Shows the reviews of one shop, requested through GetHttpDataUtils.getShopAllValuation with the
 * shop id and a filter type from 1 to 4. onCreateView reads "limit" and "SID" from the arguments
 * and sends the first request for type 1; each filter button sends another request for its own
 * type. Every reply comes back to the handler field, which is also given to CommentAdapter.
 * Message 40 carries a Comment whose list for the requested type is bound to the ListView, and it
 * also refreshes the score, counts and star images; messages 41 to 43 only show failure toasts.
 * setButtonSelected keeps one filter button selected at a time.
 */
package com.elmeza.xiaocaodaojia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.CommentAdapter;
import com.elmeza.xiaocaodaojia.entity.Comment;
import com.elmeza.xiaocaodaojia.entity.CommentEntity;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.util.List;

/**
 * 描述：商家详情中的评论界面，显示商家所有评论信息
 * 
 */
public class CommentFragment extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private CommentAdapter commentAdapter;
	private ListView lvComment;
	/**
	 * List shown for the last requested type; it is the list taken from the reply and filtered in
	 * place, and the adapter is handed this same object.
	 */
	private List<CommentEntity> commentEntities;
	private Button btnAll, btnGood, btnMid, btnBad;
	/**
	 * Last reply received; the score, the button counts and the star values are all read from it.
	 */
	private Comment commentsData;
	private TextView tvCommentTotal, tvCommentScore;
	private ImageView ivShopStar, ivFoodStar;
	/**
	 * Display style, read from the arguments: 0 uses the green star images, 1 uses the cyan ones
	 * and recolours the total and score text, and any other value leaves the star images as they
	 * are in the layout.
	 */
	private int limit = 0;
	/**
	 * Shop id, read once from the arguments and sent with every request.
	 */
	private int SID=0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comment, null);
		// getArguments() must not be null; a missing key reads as 0, so without "limit" the green
		// style is used and without "SID" shop 0 is requested.
		limit = getArguments().getInt("limit");
		SID= getArguments().getInt("SID");
		Log.i("jn","走不走");
		// The request goes out before the views below are looked up, so this relies on the reply
		// reaching handler only after onCreateView has returned.
		GetHttpDataUtils.getShopAllValuation(handler, SID, 1);
		lvComment = (ListView) view.findViewById(R.id.lv_comment);
		btnAll = (Button) view.findViewById(R.id.btn_comment_all);
		btnGood = (Button) view.findViewById(R.id.btn_comment_good);
		btnMid = (Button) view.findViewById(R.id.btn_comment_mid);
		btnBad = (Button) view.findViewById(R.id.btn_comment_bad);
		tvCommentTotal = (TextView) view.findViewById(R.id.tv_comment_total);
		tvCommentScore = (TextView) view.findViewById(R.id.tv_comment_score);
		ivShopStar = (ImageView) view.findViewById(R.id.iv_comment_service);
		ivFoodStar = (ImageView) view.findViewById(R.id.iv_comment_taste);

		if (limit == 1) {
			tvCommentTotal.setTextColor(Color.rgb(18, 202, 135));
			tvCommentScore.setTextColor(Color.rgb(18, 202, 135));
		}
		
		lvComment.setOnItemClickListener(this);
		btnAll.setOnClickListener(this);
		btnGood.setOnClickListener(this);
		btnMid.setOnClickListener(this);
		btnBad.setOnClickListener(this);
		// "All" starts selected to match the type 1 request sent above.
		setButtonSelected(btnAll);
		return view;
	}

	/**
	 * Handles every reply on the thread that created it; any exception, for example from a null
	 * list or null content, is caught and only logged, so the views keep what they showed before.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				switch (msg.what) {
				case 40:
					commentsData = (Comment) data.getSerializable("commentData");
					// The reply echoes the requested type, and that type picks which of the four
					// lists is shown.
					int type = data.getInt("type");
					Log.i("jn", "CommentFragment之commentsData="
							+ commentsData.toString());
					Log.i("jn", "type=" + type);
					// 1 全部, 2 好评, 3 中评, 4 差评；去掉内容为空的评论
					switch (type) {
					case 1:
						commentEntities = commentsData.getAll_content();
						if (commentEntities.size()>0) {
							// Walks from the end so that remove(i) does not shift the entries
							// still to be checked; for the contents "a", "", "" it removes index 2
							// and then index 1, and "a" stays.
							for (int i = commentEntities.size()-1; i >=0; i--) {
								if (commentEntities.get(i).getCONTENT().length()==0) {
									commentEntities.remove(i);
								}
							}
						}
						Log.i("jn", "commentEntities=" + commentEntities);
						break;
					case 2:
						commentEntities = commentsData.getGood_content();
						if (commentEntities.size()>0) {
							for (int i = commentEntities.size()-1; i >=0; i--) {
								if (commentEntities.get(i).getCONTENT().length()==0) {
									commentEntities.remove(i);
								}
							}
						}
						Log.i("jn", "commentEntities=" + commentEntities);
						break;
					case 3:
						commentEntities = commentsData.getCommon_content();
						if (commentEntities.size()>0) {
							for (int i = commentEntities.size()-1; i >=0; i--) {
								if (commentEntities.get(i).getCONTENT().length()==0) {
									commentEntities.remove(i);
								}
							}
						}
						Log.i("jn", "commentEntities=" + commentEntities);
						break;
					case 4:
						commentEntities = commentsData.getBad_content();
						if (commentEntities.size()>0) {
							for (int i = commentEntities.size()-1; i >=0; i--) {
								if (commentEntities.get(i).getCONTENT().length()==0) {
									commentEntities.remove(i);
								}
							}
						}
						Log.i("jn", "commentEntities=" + commentEntities);
						break;
					}
					// If type is not 1 to 4, commentEntities still holds the previous list. An
					// empty result hides the ListView; otherwise a new adapter is built on every
					// reply.
					if (commentEntities.size() > 0) {
						lvComment.setVisibility(View.VISIBLE);
						commentAdapter = new CommentAdapter(getActivity(),
								commentEntities, handler);
						lvComment.setAdapter(commentAdapter);
						commentAdapter.notifyDataSetChanged();
					} else {
						lvComment.setVisibility(View.GONE);
					}
					tvCommentScore.setText("" + commentsData.getSHOPSCORE());
					// Each label joins its word and count, so a GOOD count of 12 gives 好评12.
					btnAll.setText("全部" + commentsData.getALL());
					btnGood.setText("好评" + commentsData.getGOOD());
					btnMid.setText("中评" + commentsData.getCOMMON());
					btnBad.setText("差评" + commentsData.getBAD());
					// A star value from 0 to 5 picks the matching image; any other value, such as
					// 7, shows the same image as 5.
					if (limit ==0) {
						switch (commentsData.getSHOPSTAR()) {
						case 0:
							ivShopStar
									.setImageResource(R.drawable.five_green_stars00);
							break;
						case 1:
							ivShopStar
									.setImageResource(R.drawable.five_green_stars01);
							break;
						case 2:
							ivShopStar
									.setImageResource(R.drawable.five_green_stars02);
							break;
						case 3:
							ivShopStar
									.setImageResource(R.drawable.five_green_stars03);
							break;
						case 4:
							ivShopStar
									.setImageResource(R.drawable.five_green_stars04);
							break;
						case 5:
							ivShopStar
									.setImageResource(R.drawable.five_green_stars05);
							break;
						default:
							ivShopStar
									.setImageResource(R.drawable.five_green_stars05);
							break;
						}
						
						switch (commentsData.getFOODSTAR()) {
						case 0:
							ivFoodStar
									.setImageResource(R.drawable.five_green_stars00);
							break;
						case 1:
							ivFoodStar
									.setImageResource(R.drawable.five_green_stars01);
							break;
						case 2:
							ivFoodStar
									.setImageResource(R.drawable.five_green_stars02);
							break;
						case 3:
							ivFoodStar
									.setImageResource(R.drawable.five_green_stars03);
							break;
						case 4:
							ivFoodStar
									.setImageResource(R.drawable.five_green_stars04);
							break;
						case 5:
							ivFoodStar
									.setImageResource(R.drawable.five_green_stars05);
							break;
						default:
							ivFoodStar
									.setImageResource(R.drawable.five_green_stars05);
							break;
						}
					}else if (limit == 1) {
						switch (commentsData.getSHOPSTAR()) {
						case 0:
							ivShopStar
									.setImageResource(R.drawable.five_cyan_stars00);
							break;
						case 1:
							ivShopStar
									.setImageResource(R.drawable.five_cyan_stars01);
							break;
						case 2:
							ivShopStar
									.setImageResource(R.drawable.five_cyan_stars02);
							break;
						case 3:
							ivShopStar
									.setImageResource(R.drawable.five_cyan_stars03);
							break;
						case 4:
							ivShopStar
									.setImageResource(R.drawable.five_cyan_stars04);
							break;
						case 5:
							ivShopStar
									.setImageResource(R.drawable.five_cyan_stars05);
							break;
						default:
							ivShopStar
									.setImageResource(R.drawable.five_cyan_stars05);
							break;
						}
						
						switch (commentsData.getFOODSTAR()) {
						case 0:
							ivFoodStar
									.setImageResource(R.drawable.five_cyan_stars00);
							break;
						case 1:
							ivFoodStar
									.setImageResource(R.drawable.five_cyan_stars01);
							break;
						case 2:
							ivFoodStar
									.setImageResource(R.drawable.five_cyan_stars02);
							break;
						case 3:
							ivFoodStar
									.setImageResource(R.drawable.five_cyan_stars03);
							break;
						case 4:
							ivFoodStar
									.setImageResource(R.drawable.five_cyan_stars04);
							break;
						case 5:
							ivFoodStar
									.setImageResource(R.drawable.five_cyan_stars05);
							break;
						default:
							ivFoodStar
									.setImageResource(R.drawable.five_cyan_stars05);
							break;
						}
					}

					break;
				case 41:
					// The request failed, so only a toast is shown and the list stays as it was.
					Toast.makeText(getContext(), "数据获取失败", Toast.LENGTH_SHORT)
							.show();
					break;
				case 42:
					// Reply to a like request sent through the adapter; only a false flag shows a
					// toast, and 43 reports a failure that carries no flag.
					boolean success = data.getBoolean("success");
					if (!success) {
						Toast.makeText(getContext(), "点赞失败",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case 43:
					Toast.makeText(getContext(), "点赞失败", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			} catch (Exception e) {
				Log.i("jn", "异常了?????");
				e.printStackTrace();
			}
		}
	};

	/**
	 * Clears all four buttons first, so only the given view ends up selected.
	 */
	private void setButtonSelected(View view) {
		btnAll.setSelected(false);
		btnGood.setSelected(false);
		btnMid.setSelected(false);
		btnBad.setSelected(false);
		view.setSelected(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		// The button is marked selected right away, before the reply arrives, so a failed request
		// leaves the old list shown under the new selection.
		switch (v.getId()) {
		case R.id.btn_comment_all:
			GetHttpDataUtils.getShopAllValuation(handler, SID, 1);
			setButtonSelected(btnAll);
			break;
		case R.id.btn_comment_good:
			GetHttpDataUtils.getShopAllValuation(handler, SID, 2);
			setButtonSelected(btnGood);
			break;
		case R.id.btn_comment_bad:
			GetHttpDataUtils.getShopAllValuation(handler, SID, 4);
			setButtonSelected(btnBad);
			break;
		case R.id.btn_comment_mid:
			GetHttpDataUtils.getShopAllValuation(handler, SID, 3);
			setButtonSelected(btnMid);
			break;
		}
	}
}
