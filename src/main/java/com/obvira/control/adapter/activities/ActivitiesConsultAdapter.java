/*
 * Binds question-and-answer entries to list rows, showing each asker's name and question and the
 * replier's name and reply. A reply's line count is only known after layout, so each bind
 * registers a one-shot global layout listener. That listener clamps replies over three lines and
 * reveals a toggle view. The toggle's click listener then switches between three and 100 lines.
 * The expanded state is kept as a Boolean tag on the toggle view itself, shared by both listeners
 * through the row's holder.
 */
package com.obvira.control.adapter.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.activities.ActivitiesConsult;

import java.util.ArrayList;

/**
 * 文件描述 活动详情里的问答列表
 */

public class ActivitiesConsultAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; null is allowed and reads as zero rows in getCount.
     */
    private ArrayList<ActivitiesConsult> activitiestList = null;

    public ActivitiesConsultAdapter(Context context, ArrayList<ActivitiesConsult> newestList) {
        this.context = context;
        activitiestList = newestList;
    }

    /**
     * Swaps the list reference and notifies the ListView so visible rows are rebound from the new
     * entries.
     */
    public void setActivitiesList(ArrayList<ActivitiesConsult> newestList) {
        activitiestList = newestList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activitiestList != null ? activitiestList.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        return activitiestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActivitiesConsult data = (ActivitiesConsult) getItem(position);
        ViewHolder viewholder;
        // Only a newly inflated row looks up its child views; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activities_detail_consult_item, null);
            viewholder.question_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.question_text = (TextView) convertView.findViewById(R.id.tv_question);
            viewholder.reply_name = (TextView) convertView.findViewById(R.id.reply_name);
            viewholder.reply_text = (TextView) convertView.findViewById(R.id.reply_answer);
            viewholder.expand = (TextView) convertView.findViewById(R.id.expend_text);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // The reply side reads its name and text from getTarget(), so every entry needs a non-null
        // target and creator here.
        viewholder.question_name.setText(data.getCreator().getDisplay_name() + "  提问");
        viewholder.question_text.setText(data.getMessage());
        viewholder.reply_name.setText(data.getTarget().creator.getDisplay_name() + "  回答");
        viewholder.reply_text.setText(data.getTarget().content);
        // Measurement is deferred because getLineCount is only meaningful once the reply view has
        // been laid out with this row's text.
        ActivitiesGlobalLayoutListener listener = new ActivitiesGlobalLayoutListener(viewholder);
        viewholder.reply_text.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // A fresh listener is set on every bind so the toggle always acts on the holder of the row
        // it sits in.
        viewholder.expand.setOnClickListener(new ActivitiesOnClickListener(viewholder));
        return convertView;
    }

    public class ViewHolder {
        public TextView question_name, question_text, reply_name, reply_text, expand;

    }

    public class ActivitiesGlobalLayoutListener implements
            ViewTreeObserver.OnGlobalLayoutListener {
        public ViewHolder viewHolder;

        public ActivitiesGlobalLayoutListener(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onGlobalLayout() {
            // A reply laid out over 5 lines shows the toggle, is clamped to 3 lines and marked
            // collapsed with tag false; a 2-line reply simply hides the toggle.
            if (viewHolder.reply_text.getLineCount() > 3) {
                viewHolder.expand.setVisibility(View.VISIBLE);
                viewHolder.reply_text.setMaxLines(3);
                viewHolder.expand.setText("展开");
                viewHolder.expand.setTag(false);
            } else {
                viewHolder.expand.setVisibility(View.GONE);
            }
            // Removing itself stops the check from rerunning on later layout passes, including the
            // one the setMaxLines call above causes.
            viewHolder.reply_text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public class ActivitiesOnClickListener implements View.OnClickListener {
        public ViewHolder viewHolder;

        public ActivitiesOnClickListener(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View view) {
            // True means the reply is currently expanded, as stored by the previous click.
            Boolean isExpand = (Boolean) view.getTag();
            if (isExpand) {
                viewHolder.reply_text.setMaxLines(3);
                viewHolder.expand.setText("展开");

            } else {
                // 100 lines serves as the expanded limit.
                viewHolder.reply_text.setMaxLines(100);
                viewHolder.expand.setText("合起");

            }
            // Storing the flipped flag makes the next click go the other way.
            viewHolder.expand.setTag(!isExpand);
        }
    }

}
