/*
 * Shows a list of text lines that can be collapsed to its first five entries or expanded to all of
 * them. showAllSzie computes showSize, which getCount returns, so the list view asks only for that
 * many rows; the constructor starts collapsed. showSize is fixed when showAllSzie runs, so entries
 * added to the list later appear only after it is called again.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvira.R;

import java.util.ArrayList;

public class CollegeAcademicListAdapter extends BaseAdapter {
    private ArrayList<String> activitiestList;
    private Context context;
    /**
     * Row cap used in collapsed mode.
     */
    private int minSize=5;
    private int showSize=0;
    public CollegeAcademicListAdapter(Context context,ArrayList<String> newestList){
        this.context=context;
        activitiestList = newestList;
        showAllSzie(false);
    }

    /**
     * 显示全部还是部分数据
     * @param isShow
     */
    public void showAllSzie(boolean isShow){
        // With a null list showSize stays 0 and no refresh is sent.
        if(activitiestList!=null){
            if(isShow){
                showSize=activitiestList.size();
            }else{
                // Collapsed count is the smaller of minSize and the list size: 8 entries show 5, 3
                // entries show 3.
                if(minSize<activitiestList.size()){
                    showSize=minSize;
                }else{
                    showSize=activitiestList.size();
                }
            }
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return showSize;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder;

        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.apply_college_academiclistview_item, null);
            viewholder.desctext = (TextView) convertView.findViewById(R.id.desc_text);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        String weekStr=activitiestList.get(position);
        viewholder.desctext.setText(weekStr);
        return convertView;
    }
    public class ViewHolder{
        public TextView desctext;
    }
}
