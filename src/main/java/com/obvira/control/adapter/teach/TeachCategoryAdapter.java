/*
 * Pages a category list into grids of eight cells, one GridView per pager page; each cell shows a
 * category icon and name. setCategoryList replaces the list and refreshes the pager.
 * instantiateItem inflates a grid and gives it a GridItemAdapter that holds that page's slice,
 * taken from DataUtils.getEveryGridViewList. Tapping a cell logs an analytics event with TCAgent,
 * then opens MoreSubjectActivity with a request URL built from the category code, the code itself
 * and the category name.
 */
package com.obvira.control.adapter.teach;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.teach.MoreSubjectActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.activities.Category;
import com.obvira.tool.utils.AlgorithmUtils;
import com.obvira.tool.utils.DataUtils;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.StringUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class TeachCategoryAdapter extends PagerAdapter {
    private Context context;
    /**
     * Null until setCategoryList is called, which makes getCount return 0 pages.
     */
    private ArrayList<Category.CategoryActivityData> CategoryList = null;

    public TeachCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setCategoryList(ArrayList<Category.CategoryActivityData> list) {
        // getItemPosition is not overridden, so PagerAdapter's default keeps existing pages: a new
        // list changes the page count, but pages already created keep the slice they were built
        // with.
        this.CategoryList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The page count comes from AlgorithmUtils.getPagerSize with the list size and 8 cells per
        // page.
        return CategoryList != null ? AlgorithmUtils.getPagerSize(CategoryList
                .size(), 8) : 0;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the grid view itself as the page key, so identity is enough to
        // match a view to its page.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // A new grid and a new adapter are built for every page the pager creates.
        GridView gridview = (GridView) LayoutInflater.from(context).inflate
                (R.layout.activitypage_gridview, null);
        GridItemAdapter adapter = new GridItemAdapter(position);
        gridview.setAdapter(adapter);
        // The spacing is given in dp and converted to pixels for the current screen density.
        gridview.setVerticalSpacing(DensityUtils.dp2px(context, 20));
        container.addView(gridview);
        return gridview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view itself, so removing it from the container undoes instantiateItem.
        container.removeView((View) object);
    }

    private class GridItemAdapter extends BaseAdapter {
        ArrayList<Category.CategoryActivityData> list = null;

        public GridItemAdapter(int position) {
            // The slice is taken once, when the page is created; the cast requires
            // getEveryGridViewList to return an ArrayList.
            list = (ArrayList<Category.CategoryActivityData>) DataUtils
                    .getEveryGridViewList(CategoryList, position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            final Category.CategoryActivityData categoryData = (Category.CategoryActivityData)
                    getItem(position);
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout
                        .teach_category_item, null);
                viewholder.iamge = (ImageView) convertView.findViewById(R.id
                        .gridviewpager_item_iamge);
                viewholder.text = (TextView) convertView.findViewById(R.id
                        .gridviewpager_item_text);

                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            // A result of -1 leaves the icon background unchanged.
            int ImageId = com.obvira.control.enums.Category.getImageIdByCode(categoryData.code);
            if (ImageId != -1) {
                viewholder.iamge.setBackgroundResource(ImageId);
            }

            viewholder.text.setText(categoryData.cnName);
            // Set on each bind, so a recycled cell opens the category it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(context, "热门栏目行为统计", "课程类型");
                    Intent intent = new Intent(context, MoreSubjectActivity
                            .class);
                    // The category code goes between the category-list endpoint and a trailing
                    // "&", and StringUtils.GetRequestUrl builds the request URL from that. code1
                    // and title carry the code and the name along to the next screen.
                    String url = StringUtils.GetRequestUrl(HttpContants
                            .CATEGORYLIST + categoryData.code + "&");
                    intent.putExtra("url", url);
                    intent.putExtra("code1", categoryData.code);
                    intent.putExtra("title", categoryData.cnName);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView iamge;
            public TextView text;
        }
    }
}
