/*
 * Backs a list of food review entries, inflating one row per MSDP and filling it with a topic
 * image, an author photo, the title, the nickname, the date and a praise count. Login state, user
 * id and a Handler are fixed in the constructor for the adapter's whole life, and getView reads
 * them to decide whether the heart icon can be tapped. A tap sends the praise request through
 * GetHttpDataUtils with that Handler. It then updates the entry and the row at once, without
 * waiting for any reply.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.MSDP;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.util.List;

public class MSDPAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MSDP> MSDPDataList;
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig bitmapDisplayConfig;
    private Handler handler;
    /**
     * Copied once in the constructor, so a later change of login state needs a new adapter.
     */
    private boolean isLogin;
    /**
     * Together with isLogin, a value of 0 leaves the praise icon unpressed with no listener set
     * here.
     */
    private int UID;

    /**
     * Constructor of MSDPAdapter
     *
     * @param context,MSDPDataList,isLogin,UID,handler
     */
    public MSDPAdapter(Context context, List<MSDP> MSDPDataList, boolean isLogin, int UID, Handler handler) {
        this.isLogin = isLogin;
        this.context = context;
        this.handler = handler;
        this.UID = UID;
        this.MSDPDataList = MSDPDataList;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(this.context);
        bitmapDisplayConfig = new BitmapDisplayConfig();
        // The same placeholder is shown while loading and on failure. This config is passed only
        // for the topic image, so the author photo uses BitmapUtils defaults.
        bitmapDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.iv_ngzj_backimage));
        bitmapDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.iv_ngzj_backimage));
    }

    /**
     * Get the size of data source
     */
    @Override
    public int getCount() {
        return MSDPDataList.size();
    }

    /**
     * Get the data item of position
     *
     * @param position
     */
    @Override
    public Object getItem(int position) {
        return MSDPDataList.get(position);
    }

    /**
     * Get the position of data item
     *
     * @param position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a view that displays the data at the specified position in the data set
     * MSDPAdapter
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final MSDP msdp = MSDPDataList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.msdp_item, null);
            holder.imageMSDPTopicShow = (TextView) convertView.findViewById(R.id.iv_mdsp_show);
            holder.imageMSDPUserShow = (ImageView) convertView.findViewById(R.id.iv_msdp_photo);
            holder.imageMSDPLove = (ImageView) convertView.findViewById(R.id.iv_msdp_love);
            holder.MSDPTopic = (TextView) convertView.findViewById(R.id.tv_msdp_topic);
            holder.MSDPUserName = (TextView) convertView.findViewById(R.id.tv_msdp_user_id);
            holder.MSDPTime = (TextView) convertView.findViewById(R.id.tv_msdp_time);
            holder.MSDPLove = (TextView) convertView.findViewById(R.id.tv_msdp_love);
            // Storing the holder in the tag lets later binds of a recycled row skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset first because convertView may come from a row that showed a pressed heart. Without
        // it, recycled rows would keep that look.
        holder.imageMSDPLove.setImageResource(R.drawable.ic_msdp_love_unpress);
        if (isLogin && UID != 0) {
            if (msdp.getIS_PRAISE_OR_NOT_PRAISE() == 1) {
                holder.imageMSDPLove.setImageResource(R.drawable.ic_msdp_love_press);
                // Already praised, so the icon is disabled and the same user cannot praise this
                // entry again.
                holder.imageMSDPLove.setEnabled(false);
            } else if (msdp.getIS_PRAISE_OR_NOT_PRAISE() == 0) {
                holder.imageMSDPLove.setEnabled(true);
                final ViewHolder finalHolder = holder;

                holder.imageMSDPLove.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.i("jn", "UID=" + UID);
                        // Disabled before the request is sent, so a second tap cannot send another
                        // praise.
                        finalHolder.imageMSDPLove.setEnabled(false);
                        String surl = "http://203.0.113.11:80/grass/updateFoodArticlePraise.do?mid=" + msdp.getMID() + "&uid=" + UID;
                        GetHttpDataUtils.updateFoodArticlePraise(handler, surl);
                        finalHolder.imageMSDPLove.setImageResource(R.drawable.ic_msdp_love_press);
                        // The model is updated locally so a rebind after scrolling shows the
                        // pressed icon and the new count. For example, PRAISE 7 becomes 8 and the
                        // label reads 8.
                        msdp.setIS_PRAISE_OR_NOT_PRAISE(1);
                        msdp.setPRAISE(msdp.getPRAISE() + 1);
                        finalHolder.MSDPLove.setText(msdp.getPRAISE() + "");
                    }
                });
            }
        }
        bitmapUtils.display(holder.imageMSDPUserShow, msdp.getUIMG_URL());
        bitmapUtils.display(holder.imageMSDPTopicShow, msdp.getFIRST_IMG(), bitmapDisplayConfig);
        holder.MSDPLove.setText(msdp.getPRAISE() + "");
        // The title is wrapped in # marks, so Noodles is shown as #Noodles#.
        holder.MSDPTopic.setText("#" + msdp.getTITLE() + "#");
        holder.MSDPUserName.setText(msdp.getNICKNAME());
        // Only the first ten characters of the time string are shown. A string shorter than ten
        // makes substring throw StringIndexOutOfBoundsException.
        holder.MSDPTime.setText(msdp.getTIME().substring(0, 10));
        return convertView;
    }

    /**
     * Caches a row's child views in its tag, so each inflated row looks them up once.
     */
    class ViewHolder {
        TextView imageMSDPTopicShow;
        ImageView imageMSDPUserShow;
        ImageView imageMSDPLove;
        TextView MSDPTopic;
        TextView MSDPUserName;
        TextView MSDPTime;
        TextView MSDPLove;

    }
}
