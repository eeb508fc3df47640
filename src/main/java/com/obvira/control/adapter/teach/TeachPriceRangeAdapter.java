/*
 * Shows price ranges as a single-choice picker, sized and recycled the same way as the category
 * picker. getView builds a label from each range's min and max and colours the chosen cell. A
 * click toggles the shared currentPosition and redraws all visible rows. getChooseItem returns the
 * range at that index, or null when none is chosen.
 */
package com.obvira.control.adapter.teach;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.teach.SubjectPriceRange;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

public class TeachPriceRangeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SubjectPriceRange> list = null;

    public TeachPriceRangeAdapter(Context context, ArrayList<SubjectPriceRange> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Index of the chosen range, or -1 for none; only the click listener changes it.
     */
    private int currentPosition = -1;

    public SubjectPriceRange getChooseItem() {
        if (currentPosition < 0) {
            return null;
        }
        return list.get(currentPosition);
    }

    @Override
    public int getCount() {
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
        public TextView tvpricerange;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TeachPriceRangeAdapter.ViewHolder viewholder;
        if (null == convertView) {
            viewholder = new TeachPriceRangeAdapter.ViewHolder();
            // The width is a third of the screen minus 50dp, and the height is width * 15 / 52
            // (e.g. 310 gives 89).
            int width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 50.0F)) / 3;
            int height = width * 15 / 52;

            convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow_pricerange_item, null);
            viewholder.tvpricerange = (TextView) convertView.findViewById(R.id.text_price_rangle);
            LinearLayout.LayoutParams paramsss = (LinearLayout.LayoutParams) viewholder.tvpricerange.getLayoutParams();
            paramsss.width = width;
            paramsss.height = height;
            viewholder.tvpricerange.setLayoutParams(paramsss);

            convertView.setTag(viewholder);
        } else {
            viewholder = (TeachPriceRangeAdapter.ViewHolder) convertView.getTag();
        }
        // A value of zero or below for min or max means that side has no bound.
        SubjectPriceRange priceRange = list.get(position);
        // For example, min 0 and max 100 gives "100元以下", min 50 and max 100 gives "50-100元", and
        // min 200 and max 0 gives "200元以上". When both are zero or less, only a log line is written
        // and setText is skipped, so a recycled view keeps its old label.
        if (priceRange.getMin() <= 0) {
            if (priceRange.getMax() > 0) {
                viewholder.tvpricerange.setText(priceRange.getMax() + "元以下");
            } else {
                Log.i("出现未知错误");
            }

        } else {
            if (priceRange.getMax() > 0) {
                viewholder.tvpricerange.setText(priceRange.getMin() + "-" + priceRange.getMax() + "元");
            } else {
                viewholder.tvpricerange.setText(priceRange.getMin() + "元以上");
            }
        }
        // The colour and selected state are reset on every bind because views are recycled between
        // positions.
        if (position == currentPosition) {
            viewholder.tvpricerange.setTextColor(Color.parseColor("#FF510c"));
            viewholder.tvpricerange.setSelected(true);
        } else {
            viewholder.tvpricerange.setTextColor(Color.parseColor("#4a4a4a"));
            viewholder.tvpricerange.setSelected(false);
        }
        // Clicking the chosen row sets the index back to -1; clicking another row moves the choice
        // there.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
}
