/*
 * Shows feature keywords in a grid from which any number can be picked. Two lists hold the picks
 * in step: selectList has the picked codes, used for highlighting and lookups, and chooseList has
 * the picked entries themselves. A tap adds to or removes from both, and setChooseLabel preloads
 * them. The getters hand back these same lists, so callers see later taps, and any change a caller
 * makes affects the grid.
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
 * 描述：院校申请页面特色关键字GridView的适配器
 */
public class keyWordsAdapter extends BaseAdapter {
    private ArrayList<Category.CategoryActivityData> stringList; // 关键字列表数据
    private ArrayList<String> selectList;// 已选Code列表
    private ArrayList<Category.CategoryActivityData> chooseList;//已选对象列表

    private Context context;

    public keyWordsAdapter(Context context, ArrayList<Category.CategoryActivityData> data) {
        this.context = context;
        this.stringList=data;
        this.selectList=new ArrayList<>();
        this.chooseList=new ArrayList<>();
    }

    public ArrayList<String> getChooseItem() {
        return selectList;
    }

    public ArrayList<Category.CategoryActivityData> getChooseLabel() {
        return chooseList;
    }

    /**
     * Appends the given entries and their codes to the current picks without clearing them or
     * checking for duplicates, then redraws so the preloaded keywords show as selected.
     */
    public void setChooseLabel(ArrayList<Category.CategoryActivityData> ChooseList){

        this.chooseList.addAll(ChooseList) ;
        for(Category.CategoryActivityData data:ChooseList){
            this.selectList.add(data.code);
        }
        notifyDataSetChanged();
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
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();

            // Three columns share the screen minus 95dp, and height keeps a 38:93 ratio. At 1080px
            // and density 3, 95dp is 285px, so width is (1080-285)/3 = 265 and height is 265*38/93
            // = 108.
            int divider = DensityUtils.dp2px(context, 95);
            int width = (ScreenUtils.getScreenWidth(context) - divider) / 3;
            int height = width * 38 / 93;

            convertView = LayoutInflater.from(context).inflate(R.layout.apply_english_level, null);
            viewholder.tvenglishlevel = (TextView) convertView.findViewById(R.id.text_english_level);
            LinearLayout.LayoutParams paramsss = (LinearLayout.LayoutParams) viewholder.tvenglishlevel.getLayoutParams();
            paramsss.width = width;
            paramsss.height = height;
            viewholder.tvenglishlevel.setLayoutParams(paramsss);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        Category.CategoryActivityData data = stringList.get(position);

        viewholder.tvenglishlevel.setText(data.cnName);
        // Each bind resets the cell to the plain style first, since a recycled cell may still show
        // another keyword's highlight; the loop below then highlights it if its code is picked.
        viewholder.tvenglishlevel.setTextColor(Color.parseColor("#4a4a4a"));
        viewholder.tvenglishlevel.setSelected(false);
        //已选的特色关键字变颜色
        for (String codes:selectList){
            if(codes.equals(data.code)){
                viewholder.tvenglishlevel.setTextColor(Color.parseColor("#FFFFFF"));
                viewholder.tvenglishlevel.setSelected(true);
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again by position when tapped, so the listener set on this
                // bind acts on this row's keyword.
                Category.CategoryActivityData data= stringList.get(position);
                if (selectList.contains(data.code)) {
                    // Removes one matching code from selectList, then the first chooseList entry
                    // with the same code, keeping the two lists in step.
                    selectList.remove(data.code);
                    for(int i=0;i<chooseList.size();i++){
                        Category.CategoryActivityData chosen =chooseList.get(i);
                        if(chosen.code.equals(data.code)){
                            chooseList.remove(chosen);
                            break;
                        }
                    }

                } else {
                    // New picks are appended, so both lists stay in tap order.
                    selectList.add(data.code);
                    chooseList.add(data);

                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class ViewHolder{
        public TextView tvenglishlevel;
    }

}
