/*
 * Binds a subject's chapter list: unit rows appear as section headers, and lesson rows show a
 * two-digit number within their unit, a title, a finished mark and a play icon. The bought flag,
 * fixed in the constructor, decides whether lesson rows are enabled and coloured normally or
 * greyed out and disabled. setCurrentPosition highlights one lesson and refreshes. updateInfo
 * marks a lesson finished in the data. Each row layout holds both a header section and a lesson
 * section, and getView shows one and hides the other.
 */
package com.obvira.control.adapter.teach;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.teach.SubjectChapter;

import java.util.ArrayList;

public class SubjectDetailChapterAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SubjectChapter> list = null;
    private Boolean isBuy;
    /**
     * -1 selects no lesson. ordernumber holds the position of the unit row at or above the last
     * row bound and is the base for lesson numbers.
     */
    private int currentPosition = -1;
    private int ordernumber = 0;

    public SubjectDetailChapterAdapter(Context context, ArrayList<SubjectChapter>
            list, boolean isBuy) {
        this.context = context;
        this.list = list;
        this.isBuy = isBuy;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        // Resets the unit base when binding starts from the top. Lesson rows recompute it below
        // anyway, so the numbering does not depend on which rows were bound earlier.
        if (position == 0) {
            ordernumber = 0;
        }
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .subjectdetail_chapterlist, null);
            viewholder.toptitleLayout = (RelativeLayout) convertView
                    .findViewById(R.id.toptitle_layout);
            viewholder.toptitile = (TextView) convertView.findViewById(R.id
                    .titletop);
            viewholder.titleLayout = (RelativeLayout) convertView.findViewById
                    (R.id.title_layout);
            viewholder.split = convertView.findViewById(R.id.slplit_view);


            viewholder.ordernumber = (TextView) convertView.findViewById(R.id
                    .ordernumber);
            viewholder.play = (ImageView) convertView.findViewById(R.id
                    .iamge);
            viewholder.title = (TextView) convertView.findViewById(R.id.title);
            viewholder.finish_image = (ImageView) convertView.findViewById(R
                    .id.has_finish_image);


            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }


        final SubjectChapter subjectchapter = list.get(position);
        // A unit row shows only its header; the lesson fields are left untouched because their
        // layout is hidden.
        if (subjectchapter.isUnit()) {
            ordernumber = position;
            viewholder.titleLayout.setVisibility(View.GONE);
            viewholder.toptitleLayout.setVisibility(View.VISIBLE);
            viewholder.toptitile.setText(subjectchapter.getName());


        } else {
            // The divider is hidden directly under a unit header and on the first row, so a line
            // appears only between two lessons.
            if (position > 0 && list.get(position - 1).isUnit()) {
                viewholder.split.setVisibility(View.GONE);
            } else {
                viewholder.split.setVisibility(View.VISIBLE);
            }
            if (position == 0) {
                viewholder.split.setVisibility(View.GONE);




                // The first row has no earlier row to count from, so it is numbered 01 directly.
                viewholder.ordernumber.setText("01");
            } else {
                // Scans back to the nearest unit row, stopping at index 0. With units at 0 and 3
                // and lessons at 1, 2 and 4: row 2 stops at 0 and gets 2 - 0 = 2, shown as "02";
                // row 4 stops at 3 and gets 4 - 3 = 1, shown as "01".
                ordernumber = position - 1;
                while (ordernumber > 0 && !list.get(ordernumber).isUnit()) {
                    ordernumber--;
                }
                int xuhao = position - ordernumber;
                // Numbers under 10 get a leading zero, so 7 reads "07" and 12 reads "12".
                if (xuhao < 10) {
                    viewholder.ordernumber.setText("0" + xuhao);
                } else {
                    viewholder.ordernumber.setText("" + xuhao);
                }
            }

            viewholder.titleLayout.setVisibility(View.VISIBLE);
            viewholder.toptitleLayout.setVisibility(View.GONE);

            viewholder.title.setText(subjectchapter.getName());
            // A lesson counts as finished when it has a positive per-time value or its finished
            // flag is set.
            if (subjectchapter.getPerTime()>0||subjectchapter.isFinished()) {
                viewholder.finish_image.setVisibility(View.VISIBLE);
            } else {
                viewholder.finish_image.setVisibility(View.GONE);
            }

            if (isBuy) {
                convertView.setEnabled(true);
                viewholder.play.setBackgroundResource(R.drawable.selector_subjectdetail_list);

                // currentPosition is a list position. Only the lesson at that position turns
                // orange with a selected play icon; the default -1 matches no row.
                if (position == currentPosition) {
                    viewholder.ordernumber.setTextColor(Color.parseColor
                            ("#FF510c"));
                    viewholder.title.setTextColor(Color.parseColor("#FF510c"));
                    viewholder.play.setSelected(true);
                } else {
                    viewholder.ordernumber.setTextColor(Color.parseColor("#686868"));
                    viewholder.title.setTextColor(Color.parseColor("#686868"));
                    viewholder.play.setSelected(false);

                }
            } else {
                // Unbought lessons are disabled and greyed out, and the finished mark is hidden
                // even when the lesson reports progress.
                convertView.setEnabled(false);
                viewholder.finish_image.setVisibility(View.GONE);
                viewholder.ordernumber.setTextColor(Color.parseColor
                        ("#D2D2D2"));
                viewholder.title.setTextColor(Color.parseColor("#D2D2D2"));
                viewholder.play.setBackgroundResource(R.drawable
                        .subjectdetail_nopay);
            }

        }


        return convertView;
    }

    /**
     * Changes the data only; the row shows the mark once the list is rebound, for example after
     * setCurrentPosition or notifyDataSetChanged. The position must lie within the list.
     */
    public void updateInfo(int postion) {
        list.get(postion).setFinished(true);
    }

    public class ViewHolder {
        public TextView ordernumber;
        public ImageView play;
        public TextView title;
        public ImageView finish_image;
        public View split;
        public RelativeLayout titleLayout;
        public TextView toptitile;
        public RelativeLayout toptitleLayout;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        ordernumber = 0;
    }
}
