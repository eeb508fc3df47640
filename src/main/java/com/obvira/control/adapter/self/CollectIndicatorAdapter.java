/*
 * Supplies a tabbed pager with both its pages and its tab headers. The page fragments come from
 * the list passed to the constructor, and each tab's label is read from a fixed array at the same
 * position. The page count follows the list size, and is zero when the list is null.
 */
package com.obvira.control.adapter.self;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.fragment.common.ListViewCubeInViewPagerFragment;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class CollectIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Tab labels indexed by page position, so the tab for page 0 shows the first entry, page 1 the
     * second, and so on.
     */
    private String[] CONTENT = new String[] { "待付款", "进行中","已完课" };
    private Context context;
    private ArrayList<ListViewCubeInViewPagerFragment> fragmentList=null;

    public CollectIndicatorAdapter(FragmentManager fragmentManager, ArrayList<ListViewCubeInViewPagerFragment> list, Context ctx) {
        super(fragmentManager);
        fragmentList = list;
        context=ctx;
    }
    @Override
    public int getCount() {
        return fragmentList!=null ? fragmentList.size() : 0;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A view is inflated only when the indicator hands in no recycled one, but the label is
        // rewritten on every call so a reused tab view never keeps another page's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.self_single_text, container, false);
        }
        TextView tvname=(TextView) convertView.findViewById(R.id.subject_title_text);
        tvname.setText(CONTENT[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragmentList.get(position);
    }
}
