/*
 * Binds a list of groups, each shown as a name above a grid of members. The outer adapter fills
 * one row per AllStarDatA, taken from the constructor or setList. On every bind it gives the row's
 * GridView a new GridViewAllAdapter over that group's getStudents() list. The inner adapter sizes
 * each cell to a third of the screen width, loads the avatar with Glide and opens
 * StarAnchorActivity on tap. It uses the outer context field for inflation, image loading and the
 * launch.
 */
package com.obvira.control.adapter.music;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.music.StarAnchorActivity;
import com.obvira.model.music.AllStarAnchor;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

public class MoreStarAnchorListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. It stays null until setList or the two-argument constructor
     * supplies one, and getCount then reports zero.
     */
    private ArrayList<AllStarAnchor.AllStarDatA> arrayList;
    private Context context;
    private boolean isScrolling = false;

    public MoreStarAnchorListAdapter(Context context) {
        super();
        this.context = context;
    }

    public MoreStarAnchorListAdapter(ArrayList<AllStarAnchor.AllStarDatA> arrayList, Context context) {
        super();
        this.arrayList = arrayList;
        this.context = context;
    }

    public int getCount() {
        return ((this.arrayList != null) ? this.arrayList.size() : 0);
    }

    public AllStarAnchor.AllStarDatA getItem(int position) {
        // Reads straight from the list, so it relies on a list being set and on position being
        // below getCount().
        return this.arrayList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ListViewHolder listViewHolder = null;
        if (view == null) {
            listViewHolder = new ListViewHolder();
            view = View.inflate(this.context, R.layout.list_allstar_item, null);
            listViewHolder.tv_schoolname = ((TextView) view.findViewById(R.id.tv_school));
            listViewHolder.people_grid = (GridView) view.findViewById(R.id.gv_staranchor);
            view.setTag(listViewHolder);
        } else {
            listViewHolder = (ListViewHolder) view.getTag();
        }
        AllStarAnchor.AllStarDatA allStarDatA = arrayList.get(position);
        // A fresh inner adapter is built on every bind, so a recycled row never keeps the previous
        // group's students in its grid.
        GridViewAllAdapter adapter = new GridViewAllAdapter(allStarDatA.getStudents());
        // The group name is shown with one leading space prepended.
        listViewHolder.tv_schoolname.setText(" " + allStarDatA.getName());

        listViewHolder.people_grid.setAdapter(adapter);
        return view;
    }

    public void setList(ArrayList<AllStarAnchor.AllStarDatA> allStarDatAs) {
        this.arrayList = allStarDatAs;
        // Notifying after the swap redraws every row, and each row then rebuilds its grid adapter
        // from the new data.
        notifyDataSetChanged();
    }


    static class ListViewHolder {
        public TextView tv_schoolname;
        public GridView people_grid;
    }

    static class GridViewHolder {
        public ImageView iv_staranchor;
        public TextView tv_name;
        public TextView tv_number;
    }

    /**
     * Non-static so it can reach the outer context for inflation, Glide and starting the activity.
     */
    private class GridViewAllAdapter extends BaseAdapter {

        ArrayList<AllStarAnchor.StudentsInfo> arrayData;

        public GridViewAllAdapter(ArrayList<AllStarAnchor.StudentsInfo> arrayList) {
            this.arrayData = arrayList;
        }

        @Override
        public int getCount() {
            // A group whose students list is null shows an empty grid rather than failing here.
            return arrayData != null ? arrayData.size() : 0;
        }

        @Override
        public AllStarAnchor.StudentsInfo getItem(int position) {
            return arrayData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new GridViewHolder();
                convertView = View.inflate(context, R.layout.list_item_staranchorall, null);
                viewHolder.iv_staranchor = (ImageView) convertView.findViewById(R.id.iv_staranchor);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                // The cell side is the screen width less 40 dp, split three ways with integer
                // division. For example, if getScreenWidth returns 1080 and dp2px(context, 40)
                // returns 120, each cell is (1080 - 120) / 3 = 320 px.
                int x = (ScreenUtils.getScreenWidth(context) - (DensityUtils.dp2px(context, 40))) / 3;
                int y = x;
                // Equal width and height make the cells square. AbsListView.LayoutParams is the
                // type a GridView child takes, and it is set only when a cell is first inflated
                // because recycled cells keep it.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(x, y);
                convertView.setLayoutParams(params);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }
            final AllStarAnchor.StudentsInfo studentsInfo = arrayData.get(position);
            viewHolder.tv_name.setText(studentsInfo.getName());
            viewHolder.tv_number.setText(studentsInfo.getMediaNums() + "段视频 ");
            // The avatar URL comes from StringUtils.Get70x70ImageUrl. A failed load shows the
            // placeholder drawable, and asBitmap with dontAnimate make the image appear as a still
            // bitmap without a fade.
            Glide.with(context)
                    .load(StringUtils.Get70x70ImageUrl(studentsInfo.getAvatar()))
                    .asBitmap()
                    .dontAnimate()
                    .error(R.drawable.placeholder_activities)
                    .into(viewHolder.iv_staranchor);
            // Replaced on each bind so a recycled cell opens the student it now shows, passing
            // getUid() as StarAnchorUID along with a fixed title.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StarAnchorActivity.class);
                    intent.putExtra("StarAnchorUID", studentsInfo.getUid());
                    intent.putExtra("title", "明星主播");
                    context.startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
