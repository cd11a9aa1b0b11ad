/*
 * Shows the comments on a food review, each row with the commenter's photo, nickname and comment
 * text taken from an MSDPComment. Rows are inflated once and reused through a ViewHolder kept in
 * the view tag. Every bind overwrites all three views, so nothing carries over from the row a view
 * last showed.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.MSDPComment;

import java.util.List;

public class MSDPCommentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MSDPComment> msdpCommentList;
    private BitmapUtils bitmapUtils;

    /**
     * Constructor of MSDPCommentAdapter
     *
     * @param context,msdpCommentList
     */
    public MSDPCommentAdapter(Context context, List<MSDPComment> msdpCommentList) {
        this.context = context;
        this.msdpCommentList = msdpCommentList;
        inflater = LayoutInflater.from(context);
        // One BitmapUtils serves every row. It loads photos asynchronously, so getView returns
        // before the image appears.
        bitmapUtils = new BitmapUtils(this.context);
    }

    /**
     * Get the size of data source
     */
    @Override
    public int getCount() {

        return msdpCommentList.size();
    }

    /**
     * Get the data item of position
     *
     * @param position
     */
    @Override
    public Object getItem(int position) {
        return msdpCommentList.get(position);
    }

    /**
     * Get the position of data item
     *
     * @param position
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list contents change.
        return position;
    }

    /**
     * Get a view that displays the data at the specified position in the data set
     * MSDPCommentAdapter
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        MSDPComment msdpComment = msdpCommentList.get(position);
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params in the item layout are not
            // applied through the list.
            convertView = inflater.inflate(R.layout.comment_msdp_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_msdp_comment_user);
            holder.commentUsername = (TextView) convertView.findViewById(R.id.tv_msdp_comment_username);
            holder.commentDetail = (TextView) convertView.findViewById(R.id.tv_msdp_comment_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, so a recycled row starts loading the new photo instead of keeping the
        // last one.
        bitmapUtils.display(holder.image, msdpComment.getUIMG_URL());
        holder.commentUsername.setText(msdpComment.getNICKNAME());
        holder.commentDetail.setText(msdpComment.getCOMMENT());
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView commentUsername;
        TextView commentDetail;
    }
}
