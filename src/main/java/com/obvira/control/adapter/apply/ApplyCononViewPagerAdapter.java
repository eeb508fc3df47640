/*
 * Supplies an indicator-equipped ViewPager with its pages and tab views. Each page position maps
 * to the fragment at the same index in the fragment list, and the tab at that position shows the
 * cnName of the category at the same index. The page count comes only from the fragment list, so
 * the category list must hold at least as many entries, or building a tab fails on the index
 * lookup. Each tab's width is computed from its measured text.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.fragment.common.ListViewCubeInViewPagerFragment;
import com.obvira.model.activities.Category;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class ApplyCononViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private ArrayList<ListViewCubeInViewPagerFragment> fragmentlist=null;
    private ArrayList<Category.CategoryActivityData> categoryList;
    private Context context;
    public ApplyCononViewPagerAdapter(FragmentManager fragmentManager,ArrayList<ListViewCubeInViewPagerFragment> fragments
            ,ArrayList<Category.CategoryActivityData> categoryList,Context context) {
        super(fragmentManager);
        this.fragmentlist=fragments;
        this.context=context;
        this.categoryList=categoryList;
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages, so no tab or fragment is ever requested.
        return fragmentlist!=null?fragmentlist.size():0;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.viewpagerindicator_tab_top, container, false);
        }
        TextView tvname = (TextView) convertView;
        tvname.setText(categoryList.get(position).cnName);
        // Width is the measured text extent scaled by 1.3 plus 10dp; e.g. text measuring 100px
        // where 10dp is 30px gives 130 + 30 = 160px.
        int witdh=getTextWidth(tvname);
        int padding= DensityUtils.dp2px(context,10);
        tvname.setWidth((int)(witdh*1.3f)+padding);
        return convertView;
    }
    private int getTextWidth( TextView textView)
    {
        int iRet = 0;
        if (textView != null)
        {
            Rect bounds = new Rect();
            String str = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(str, 0, str.length(), bounds);
            // bounds.left is added so any leading offset of the first glyph counts toward the
            // width; a null TextView gives 0.
            iRet = bounds.left + bounds.width();
        }
        return iRet;
    }
    @Override
    public Fragment getFragmentForPage(int pagerPosition) {

        return fragmentlist.get(pagerPosition);
    }
}
