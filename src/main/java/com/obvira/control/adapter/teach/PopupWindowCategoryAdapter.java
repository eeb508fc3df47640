/*
 * Lists categories for a popup picker, each row with an icon, a name and an end view, and marks
 * the chosen one. The constructor puts an all-courses entry with code "allkaike" at the head of
 * the list. setChooseCode sets which code is highlighted the next time rows are bound.
 */
package com.obvira.control.adapter.teach;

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

public class PopupWindowCategoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Category.CategoryActivityData> list = null;
    /**
     * Defaults to the inserted entry's code, so that row is highlighted until another code is
     * chosen.
     */
    private String chooseCode = "allkaike";

    public PopupWindowCategoryAdapter(Context context, ArrayList<Category.CategoryActivityData> list) {
        this.context = context;
        this.list = list;
        Category.CategoryActivityData data = new Category.CategoryActivityData();
        data.code = "allkaike";
        data.cnName = "全部课程";
        // Inserts into the caller's list itself, so that list must be non-null and gains the entry
        // at index 0; building the adapter twice on one list adds it twice.
        this.list.add(0, data);
    }

    public void setChooseCode(String code) {
        // A null or empty code falls back to the all-courses entry. No refresh happens here, so
        // the caller must call notifyDataSetChanged for the highlight to move.
        if (code != null && !"".equals(code)) {
            this.chooseCode = code;
        } else {
            this.chooseCode = "allkaike";
        }
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions include the inserted entry, so position 0 maps to the all-courses item and a
        // clicked position indexes the list directly.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .popupwindow_category_item, null);
            viewholder.iamge = (ImageView) convertView.findViewById(R.id
                    .imageview);
            viewholder.text = (TextView) convertView.findViewById(R.id.text);
            viewholder.endview = convertView.findViewById(R.id.bg_end);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        Category.CategoryActivityData categoryData = list.get(position);
        // A result of -1 leaves the icon background as it was.
        int ImageId = com.obvira.control.enums.Category.getImageIdByCode(categoryData.code);
        if (ImageId != -1) {
            viewholder.iamge.setBackgroundResource(ImageId);
        }

        // The chosen row gets orange text and an orange end view; every other row is set back to
        // grey, which also resets recycled rows. Each entry's code must be non-null.
        if (categoryData.code.equals(chooseCode)) {
            viewholder.endview.setBackgroundColor(Color.parseColor("#FF510c"));
            viewholder.text.setTextColor(Color.parseColor("#FF510c"));
        } else {
            viewholder.endview.setBackgroundColor(Color.parseColor("#EDEDED"));
            viewholder.text.setTextColor(Color.parseColor("#4a4a4a"));
        }

        viewholder.text.setText(categoryData.cnName);



        return convertView;
    }



    public class ViewHolder {
        public ImageView iamge;
        public TextView text;
        public View endview;
    }
}
