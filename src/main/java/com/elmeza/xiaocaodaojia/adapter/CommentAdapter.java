/*
 * Binds review entries to list rows: an avatar loaded by xUtils BitmapUtils, nickname, text, the
 * leading part of the timestamp and a praise count with a praise button. Tapping praise updates
 * the row at once, records the review's VID in a per-adapter set and sends the praise through
 * GetHttpDataUtils with the owner's Handler. Because rows are recycled, each bind recomputes the
 * button image, enabled state and count from that set instead of trusting what the reused views
 * last showed.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.Comment;
import com.elmeza.xiaocaodaojia.entity.CommentEntity;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	private Handler handler;
	private List<CommentEntity> commentEntities;
	private Comment commentsData;
	private int Type;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	// VIDs praised through this adapter, so a reused row shows its own comment's praise state.
	private Set<Integer> praisedVIDs = new HashSet<Integer>();

	public CommentAdapter(Context context, List<CommentEntity> commentEntities,
			Handler handler) {
		this.context = context;
		this.handler = handler;
		this.commentEntities = commentEntities;
		Log.i("jn", "CommentAdapter获取的commentEntities=" + commentEntities.toString());
		this.inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(this.context);
	}

	@Override
	public int getCount() {
		return commentEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final CommentEntity commentEntity = commentEntities.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_comment_user);
			holder.commentUsername = (TextView) convertView
					.findViewById(R.id.tv_comment_username);
			holder.commentDetail = (TextView) convertView
					.findViewById(R.id.tv_comment_detail);
			holder.commentTime = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			holder.commentUp = (TextView) convertView
					.findViewById(R.id.iv_comment_up);
			holder.commentPraise = (ImageButton) convertView
					.findViewById(R.id.ib_comment_down);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bitmapUtils.display(holder.image, commentEntity.getUIMG_URL());
		holder.commentUsername.setText(commentEntity.getNICKNAME());
		holder.commentDetail.setText(commentEntity.getCONTENT());
		// Keeps the first ten characters of TIME, which must be at least that long or substring
		// throws.
		holder.commentTime.setText(commentEntity.getTIME().substring(0, 10));
		boolean praised = praisedVIDs.contains(commentEntity.getVID());
		holder.commentPraise.setImageResource(praised ? R.drawable.ic_good_press
				: R.drawable.ic_good_unpress);
		holder.commentPraise.setEnabled(!praised);
		// The entity's own count is never changed locally, so a praised review shows its stored
		// count plus one, the same value the click handler displays.
		holder.commentUp.setText(commentEntity.getPRAISE() + (praised ? 1 : 0) + "");
		// Final copy so the anonymous listener can reach this row's views.
		final ViewHolder clickHolder = holder;
		// 给点赞按钮设置点击事件
		holder.commentPraise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickHolder.commentPraise
						.setImageResource(R.drawable.ic_good_press);
				clickHolder.commentPraise.setEnabled(false);
				// Recorded before the request is sent and whatever its outcome, so later binds
				// keep this review shown as praised with the button disabled; the request carries
				// the VID and 0, and its reply goes to handler.
				praisedVIDs.add(commentEntity.getVID());
				GetHttpDataUtils.updateShopValuationPraise(handler,
						commentEntity.getVID(), 0);
				clickHolder.commentUp.setText(commentEntity.getPRAISE() + 1
						+ "");
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView commentUsername;
		TextView commentDetail;
		TextView commentTime;
		TextView commentUp;
		ImageButton commentPraise;
	}
}
