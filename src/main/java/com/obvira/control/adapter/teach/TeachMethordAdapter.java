/*
 * Shows category images as a single-choice picker. getView sizes each cell from the screen width
 * and picks its background from the category code. It marks the cell at choosePosition as
 * selected. A click toggles that one shared index and calls notifyDataSetChanged, which rebinds
 * the visible rows so the earlier choice turns off. getChooseItem reads the same index for the
 * caller.
 */
package com.obvira.control.adapter.teach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvira.R;
import com.obvira.model.activities.Category;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;

import java.util.ArrayList;

public class TeachMethordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Category.CategoryActivityData> list = null;

    /**
     * Index of the chosen item in list, or -1 when nothing is chosen; only the click listener in
     * getView changes it.
     */
    private int choosePosition = -1;

    public TeachMethordAdapter(Context context, ArrayList<Category.CategoryActivityData> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * A negative index means no choice, so null is returned instead of indexing the list.
     */
    public Category.CategoryActivityData getChooseItem() {
        if (choosePosition < 0) {
            return null;
        }
        return list.get(choosePosition);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than throwing.
        return null != list ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public ImageView iamge;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Category.CategoryActivityData categoryData = (Category.CategoryActivityData) getItem(position);

        TeachMethordAdapter.ViewHolder viewholder;
        if (null == convertView) {
            viewholder = new TeachMethordAdapter.ViewHolder();
            // Three cells share the screen width minus 50dp. For example, a 1080px screen at
            // density 3 gives (1080 - 150) / 3 = 310 wide, and 310 * 15 / 52 = 89 high after
            // integer division.
            int width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 50.0F)) / 3;
            int height = width * 15 / 52;

            convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow_method_item, null);
            viewholder.iamge = (ImageView) convertView.findViewById(R.id.imageview);
            // The cast requires the image's parent in popupwindow_method_item to be a
            // LinearLayout; any other parent throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewholder.iamge.getLayoutParams();
            params.width = width;
            params.height = height;
            viewholder.iamge.setLayoutParams(params);

            convertView.setTag(viewholder);
        } else {
            viewholder = (TeachMethordAdapter.ViewHolder) convertView.getTag();
        }

        int imageId = com.obvira.control.enums.Category.getImageIdByCode(categoryData.code);
        // -1 means the code has no image, so a recycled view has its old background cleared.
        if (imageId != -1) {
            viewholder.iamge.setBackgroundResource(imageId);
        } else {
            viewholder.iamge.setBackgroundResource(0);
        }

        // Both branches set the state because a recycled view still carries the selection of the
        // row it last showed.
        if (position == choosePosition) {
            viewholder.iamge.setSelected(true);
        } else {
            viewholder.iamge.setSelected(false);
        }

        // A new listener is made on each bind so it captures this row's position. Clicking the
        // chosen row clears the choice, and clicking any other row replaces it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choosePosition == position) {
                    choosePosition = -1;
                } else {
                    choosePosition = position;
                }

                notifyDataSetChanged();
            }
        });


        return convertView;
    }
}
