/*
 * Lists the current user's own food reviews, each row with a cover image, a shortened title and
 * text snippet, the date and a delete button. Deleting goes through a confirmation AlertDialog,
 * and only its positive button calls GetHttpDataUtils.deleteOneFoodArticleAndDetial with the
 * entry's MID and the constructor's Handler. The adapter never removes the entry from its own
 * list. What the list shows after a delete therefore depends on what the Handler's owner does with
 * the result.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.MyMSDP;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;
import com.elmeza.xiaocaodaojia.widget.XCRoundRectImageView;

import java.util.List;

public class MyMSDPAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyMSDP> myMSDPList;
    private BitmapUtils bitmapUtils;
    /**
     * Receives the outcome of delete requests started from any row.
     */
    private Handler handler;

    public MyMSDPAdapter(Context context, List<MyMSDP> myMSDPList, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.myMSDPList = myMSDPList;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(this.context);
    }

    @Override
    public int getCount() {
        return myMSDPList.size();
    }

    @Override
    public Object getItem(int position) {
        return myMSDPList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final MyMSDP myMSDP = myMSDPList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mymsdp_item, null);
            holder.myMSDPShow = (XCRoundRectImageView) convertView.findViewById(R.id.rriv_mymsdp);
            holder.myMSDPTitle = (TextView) convertView.findViewById(R.id.tv_mymsdp_topic);
            holder.myMSDPContent = (TextView) convertView.findViewById(R.id.tv_mymsdp_content);
            holder.myMSDPTime = (TextView) convertView.findViewById(R.id.tv_mymsdp_time);
            holder.myMSDPDelete = (Button) convertView.findViewById(R.id.btn_mymsdp_delete);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        bitmapUtils.display(holder.myMSDPShow, myMSDP.getFIRST_IMG());
        // A null title shows a single space, so text left from a recycled row is always replaced.
        if (myMSDP.getTITLE() != null) {
            // Titles longer than nine characters are cut to eight plus an ellipsis. A
            // twelve-character title shows its first eight characters and …, while a
            // nine-character title is shown whole.
            if (myMSDP.getTITLE().length() > 9) {

                holder.myMSDPTitle.setText(myMSDP.getTITLE().substring(0, 8) + "…");
            } else {
                holder.myMSDPTitle.setText(myMSDP.getTITLE());
            }
        } else {
            holder.myMSDPTitle.setText(" ");
        }
        if (myMSDP.getFIRST_TXT() != null) {
            // Text over twenty characters keeps only its first eighteen, with no ellipsis added.
            // Text of exactly twenty characters is shown whole.
            if (myMSDP.getFIRST_TXT().length() > 20) {
                holder.myMSDPContent.setText(myMSDP.getFIRST_TXT().substring(0, 18));
            } else {
                holder.myMSDPContent.setText(myMSDP.getFIRST_TXT());
            }
        } else {
            holder.myMSDPContent.setText(" ");
        }

        // Keeps the first ten characters of the time string; a shorter string makes substring
        // throw.
        holder.myMSDPTime.setText(myMSDP.getTIME().substring(0, 10));
        // A new listener is set on every bind, so the button always deletes the entry the row
        // currently shows, even after the view has been recycled.
        holder.myMSDPDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context).setTitle("确认删除美食点评？不可恢复").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        GetHttpDataUtils.deleteOneFoodArticleAndDetial(handler,myMSDP.getMID());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // The negative button does nothing itself; the dialog closes on either button.
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
            }
        });
        return convertView;
    }

    class ViewHolder {
        XCRoundRectImageView myMSDPShow;
        TextView myMSDPTitle;
        TextView myMSDPContent;
        TextView myMSDPTime;
        Button myMSDPDelete;
    }
}
