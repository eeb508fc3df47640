/*
 * Shows activity cards in a list, built from the adapter's own copy of the caller's entries. For
 * each row it derives an age label and an address label from the activity's tags. The card image
 * is sized from the screen width once per inflated row and loaded with rounded corners. A click
 * logs one of two TCAgent events, chosen by a stored user preference, and then opens the activity
 * detail screen with the activity's eid.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.activities.ActivitiesDetailActivity;
import com.obvira.model.activities.Activities;
import com.obvira.model.common.Tags;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.glidetransfrom.RoundedCornersTransformation;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 文件描述 活动列表的适配器
 */

public class ActivitiesReportAdapter extends BaseAdapter {
    private Context context;
    /**
     * Both the constructor and setList copy entries into this list, so the caller's later edits
     * are not seen until setList is called again.
     */
    private ArrayList<Activities.ActivityData> activitiestList = new ArrayList<Activities.ActivityData>();

    public ActivitiesReportAdapter(Context context, ArrayList<Activities.ActivityData> activitiestList) {
        this.context = context;
        // A null constructor argument leaves the list empty.
        this.activitiestList.clear();
        if (activitiestList != null) {
            this.activitiestList.addAll(activitiestList);
        }
    }

    /**
     * Unlike the constructor, this method does not guard against null, so the argument must be
     * non-null.
     */
    public void setList(ArrayList<Activities.ActivityData> activitiestList) {
        this.activitiestList.clear();
        this.activitiestList.addAll(activitiestList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activitiestList != null ? activitiestList.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final Activities.ActivityData data = (Activities.ActivityData) getItem(position);
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.report_activities_item, null);
            viewholder.imageView = (ImageView) convertView.findViewById(R.id.image_background);
            viewholder.titleText = (TextView) convertView.findViewById(R.id.activities_title);
            viewholder.addresstext = (TextView) convertView.findViewById(R.id.city_name);
            viewholder.agetext = (TextView) convertView.findViewById(R.id.age);
            viewholder.frameLayout = (FrameLayout) convertView.findViewById(R.id.frameLayout);
            // The frame gets a 2:1 box: width is the screen width minus 70 dp, height is half of
            // that. On a 1080 px screen with 70 dp equal to 210 px, this gives 870 × 435. The
            // frame's parent must be a LinearLayout for this cast.
            LinearLayout.LayoutParams imageviewparams = (LinearLayout.LayoutParams) viewholder.frameLayout.getLayoutParams();
            imageviewparams.width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 70);
            imageviewparams.height = imageviewparams.width / 2;
            viewholder.frameLayout.setLayoutParams(imageviewparams);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        /**
         * 解析活动标签
         */
        String age = "";//适合年龄
        String address = "";  //活动地区
        int addressnumber = 0; //取tag_id编号最大的地区标签
        // data.tags must be non-null; both labels stay empty when no tag matches.
        for (Tags tags : data.tags) {
            Log.i("jiexi", "每一次的for循环的type为：" + tags.getType());
            // Only a top-level age tag, whose parent is "-1", counts; when several match, the last
            // one wins.
            if (tags.getType().equals("age")) {
                if (tags.getParent().equals("-1")) {
                    age = tags.getCnName();
                }
            } else if (tags.getType().equals("address")) {
                // A tag_id like x_12 splits into ["x", "12"] and yields 12; ids without an
                // underscore are skipped, and a non-numeric second part makes parseInt throw.
                String temp[] = tags.getTag_id().split("_");
                if (temp.length >= 2) {
                    int number = Integer.parseInt(temp[1].trim());
                    // The comparison is strict, so of two address tags with equal numbers the
                    // first is kept; numbers of 0 or below never win.
                    if (number > addressnumber) {
                        address = tags.getCnName();
                        addressnumber = number;
                    }
                }
            }
        }
        viewholder.addresstext.setText(address);
        viewholder.agetext.setText(age);
        // Corners are rounded with a radius of 4 dp.
        Glide.with(context)
                .load(StringUtils.Get375x187ImageUrl(data.imageUrl))
                .placeholder(R.drawable.placeholder_activities)
                .error(R.drawable.placeholder_activities)
                .bitmapTransform(new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4)
                        , 0))
                .crossFade()
                .into(viewholder.imageView);
        viewholder.titleText.setText(data.title);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exact stored value of "grade_young" picks the first event name; the
                // preference value must be non-null for equals.
                if (SharePreferencesUtils.getSharedStringData(context, "UserInfoAge").equals(
                        "grade_young"
                )) {
                    TCAgent.onEvent(context, "棒呆专属规划建议", "活动详情");

                } else {
                    TCAgent.onEvent(context, "冲刺院校建议", "活动详情");

                }
                // The detail screen receives the activity's eid and a fixed title.
                Intent intent = new Intent(context, ActivitiesDetailActivity.class);
                intent.putExtra("eid", data.eid);
                intent.putExtra("title", "活动详情");
                context.startActivity(intent);
            }

        });
        return convertView;
    }


    public class ViewHolder {
        public ImageView imageView;
        public TextView titleText, agetext, addresstext;
        public FrameLayout frameLayout;

    }

}
