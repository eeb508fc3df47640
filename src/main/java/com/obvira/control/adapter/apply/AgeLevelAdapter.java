/*
 * Offers a single-choice list of age categories in which at most one row is selected at a time.
 * The selection is the index currentPosition, with -1 for none. A row click either clears or moves
 * it, then refreshes the list so each bind repaints the highlight colour and check image. Callers
 * read the result through getChooseItem.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.activities.Category;

import java.util.ArrayList;

/**
 * 文件描述 年龄段单选列表的适配器
 */
public class AgeLevelAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Category.CategoryActivityData> stringList;
    /**
     * -1 means nothing is selected; otherwise it is an index into stringList.
     */
    private int currentPosition = -1;

    public AgeLevelAdapter(Context context, ArrayList<Category.CategoryActivityData> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    /**
     * Returns null when nothing is chosen; otherwise it returns the entry at the selected index.
     */
    public Category.CategoryActivityData getChooseItem() {
        if (currentPosition < 0) {
            return null;
        }
        return stringList.get(currentPosition);
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, so the selection can only be
        // read through getChooseItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.apply_age_listitem, null);
            viewholder.agetext = (TextView) convertView.findViewById(R.id.apply_age1_text);
            viewholder.ageImage = (ImageView) convertView.findViewById(R.id.apply_age1_image);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        Category.CategoryActivityData data = (Category.CategoryActivityData) stringList.get(position);
        viewholder.agetext.setText(data.cnName);
        // Both branches set colour and visibility because a recycled row keeps whatever state it
        // last showed.
        if (position == currentPosition) {
            viewholder.agetext.setTextColor(Color.parseColor("#FF510c"));
            viewholder.ageImage.setVisibility(View.VISIBLE);
        } else {
            viewholder.agetext.setTextColor(Color.parseColor("#4a4a4a"));
            viewholder.ageImage.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With row 2 selected, tapping row 2 sets -1 (none) and tapping row 4 sets 4. The
                // refresh then repaints both rows.
                if (currentPosition == position) {
                    currentPosition = -1;
                } else {
                    currentPosition = position;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    public class ViewHolder {
        public TextView agetext;
        public ImageView ageImage;

    }
}
