/*
 * Shows question-and-answer pairs in a ListView. getView inflates a row once and keeps its two
 * TextViews in a ViewHolder stored as the row's tag. On later calls it only reads that tag and
 * rewrites both texts from the entry at the position.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.TroubleshootingEntity;

import java.util.List;

/**
 * 故障排查列表的适配器：问题与解答
 */
public class TroubleshootingAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TroubleshootingEntity> troubleshootingList;

    public TroubleshootingAdapter(Context context, List<TroubleshootingEntity> troubleshootingList) {
        this.troubleshootingList = troubleshootingList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return troubleshootingList.size();
    }

    @Override
    public Object getItem(int position) {
        return troubleshootingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.troubleshooting_item, null);
            holder.Question = (TextView) convertView.findViewById(R.id.tv_troubleshooting_q);
            holder.Answer = (TextView) convertView.findViewById(R.id.tv_troubleshooting_a);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are rewritten for every row, recycled or new, so a reused row never keeps an
        // old answer.
        TroubleshootingEntity entity = troubleshootingList.get(position);
        holder.Question.setText(entity.getQuestion());
        holder.Answer.setText(entity.getAnswer());
        return convertView;
    }

    class ViewHolder {
        TextView Question;
        TextView Answer;
    }
}
