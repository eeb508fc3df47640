/*
 * Shows English-level options as fixed-size cells, of which at most one can be picked.
 * currentPosition holds the picked row, or -1 for none. A tap toggles it and refreshes the list so
 * every visible cell redraws its highlighted or plain state, and getChooseItem turns the pick into
 * that entry's code.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.activities.Category;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 描述：申请条件页面(英文等级)ListView适配器
 */
public class EnglishLevelAdapter extends BaseAdapter {
    private ArrayList<Category.CategoryActivityData> stringList;
    private Context context;
    /**
     * -1 means nothing is picked; it is the only value getChooseItem maps to null.
     */
    private int currentPosition=-1;
    public  EnglishLevelAdapter (Context context,ArrayList<Category.CategoryActivityData> data){
        this.context=context;
        this.stringList=data;
    }
    public  String getChooseItem(){
        return currentPosition<0?null: stringList.get(currentPosition).code;
    }
    @Override
    public int getCount() {
        return stringList.size();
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
        final EnglishLevelAdapter.ViewHolder viewholder;
        if (convertView==null){
            viewholder=new ViewHolder();

            // Cell width splits the screen minus 75dp of spacing into four, and height keeps a
            // 34:75 ratio. On a 1080px screen at density 3, 75dp is 225px, so width is
            // (1080-225)/4 = 213 and height is 213*34/75 = 96.
            int  divider=DensityUtils.dp2px(context,75);
            int width=(ScreenUtils.getScreenWidth(context)-divider)/4;
            int height=width*34/75;

            // Sizing happens only when a cell is inflated; recycled cells keep the size set here.
            convertView= LayoutInflater.from(context).inflate(R.layout.apply_english_level,null);
            viewholder.tvenglishlevel= (TextView) convertView.findViewById(R.id.text_english_level);
            LinearLayout.LayoutParams paramsss=(LinearLayout.LayoutParams) viewholder.tvenglishlevel.getLayoutParams();
            paramsss.width=width;
            paramsss.height=height;
            viewholder.tvenglishlevel.setLayoutParams(paramsss);
            convertView.setTag(viewholder);
        }else{
            viewholder=(ViewHolder)convertView.getTag();
        }

        Category.CategoryActivityData data= stringList.get(position);

        viewholder.tvenglishlevel.setText(data.cnName);


        // Both color and selected state are set on every bind because a recycled cell may still
        // carry the previous row's state.
        if (position==currentPosition){
            viewholder.tvenglishlevel.setTextColor(Color.parseColor("#FFFFFF"));
            viewholder.tvenglishlevel.setSelected(true);
        }else{
            viewholder.tvenglishlevel.setTextColor(Color.parseColor("#4a4a4a"));
            viewholder.tvenglishlevel.setSelected(false);
        }

        // The listener is set anew on each bind so it captures this row's position, not the one
        // the recycled view last showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the picked cell clears the pick; tapping another moves it there, so only
                // one cell is highlighted at a time.
                if (currentPosition==(position)){
                    currentPosition=-1;
                }else{
                    currentPosition=(position);
                }

                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    public class ViewHolder{
        public TextView  tvenglishlevel;
    }
}
