package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.activities.ActivitiesDetailActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.activities.Activities;
import com.obvira.model.common.Tags;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.glidetransfrom.RoundedCornersTransformation;

import java.util.ArrayList;

/**
 * Card list of activities. Tapping a card opens its detail screen by eid.
 */
public class ActivitiesListAdapter extends BaseCubeAdapter {
    private ArrayList<Activities.ActivityData> activitiestList = null;
    private Context context;

    public ActivitiesListAdapter(Context context) {
        this.context = context;
    }

    public void setActivitiesList(ArrayList<Activities.ActivityData> arrayList) {
        this.activitiestList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows zero rows. getItem assumes the list is set, because it is only asked
        // for positions below getCount.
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
        ViewHolder viewholder;
        final Activities.ActivityData data = (Activities.ActivityData) this.getItem(position);
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activitypage_listview_item, null);
            viewholder.imageView = (ImageView) convertView
                    .findViewById(R.id.activitypage_listview_cardview);
            LinearLayout.LayoutParams imageviewparams = (LinearLayout.LayoutParams) viewholder.imageView
                    .getLayoutParams();
            // Sizing happens only when a row is inflated, and recycled rows keep it. The card is
            // screen width minus 20dp, with height at half the width. For example, on a 1080px
            // screen at density 3 it is 1020 wide and 510 high.
            imageviewparams.width = ScreenUtils.getScreenWidth(context)
                    - DensityUtils.dp2px(context, 20);
            imageviewparams.height = imageviewparams.width / 2;
            imageviewparams.topMargin = DensityUtils.dp2px(context, 10);
            viewholder.imageView.setLayoutParams(imageviewparams);

            viewholder.titleText = (TextView) convertView
                    .findViewById(R.id.activitypage_listview_textView);
            viewholder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewholder.addresstext = (TextView) convertView
                    .findViewById(R.id.activitypage_listview_addresstext);
            viewholder.agetext = (TextView) convertView
                    .findViewById(R.id.activitypage_listview_agetext);
            viewholder.hottext = (TextView) convertView
                    .findViewById(R.id.activitypage_listview_hottext);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Age uses the last "age" tag whose parent is "-1". Address uses the tag whose tag_id has
        // the largest number after the first "_".
        String age = "";
        String address = "";
        int addressnumber = 0;
        for (Tags tags : data.tags) {
            Log.i("jiexi", "每一次的for循环的type为：" + tags.getType());
            if (tags.getType().equals("age")) {
                if (tags.getParent().equals("-1")) {
                    age = tags.getCnName();
                }

            } else if (tags.getType().equals("address")) {
                // Ids without "_" are skipped. The part after "_" must be an integer, or parseInt
                // throws. Since the running maximum starts at 0, a suffix of 0 or less is never
                // chosen, and address stays "".
                String temp[] = tags.getTag_id().split("_");
                if (temp.length >= 2) {
                    int number = Integer.parseInt(temp[1].trim());
                    if (number > addressnumber) {
                        address = tags.getCnName();
                        addressnumber = number;
                    }

                }
            }
        }
        viewholder.addresstext.setText(address);
        viewholder.agetext.setText(age);
        // Adding "" makes a String, so setText never treats the count as a resource id.
        viewholder.hottext.setText("" + data.badges.getView_count());
        Glide.with(context)
                .load(StringUtils.Get375x187ImageUrl(data.imageUrl))
                .placeholder(R.drawable.placeholder_activities)
                .error(R.drawable.placeholder_activities)
                .bitmapTransform(new RoundedCornersTransformation(context, 20, 0))
                .crossFade().into(viewholder.imageView);
        viewholder.titleText.setText(data.title);

        // The listener is set again on every bind, so a recycled row opens its current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        ActivitiesDetailActivity.class);
                intent.putExtra("eid", data.eid);
                intent.putExtra("title", "活动详情");
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    public class ViewHolder {

        public ImageView imageView;

        public TextView titleText;

        public TextView agetext;

        public TextView addresstext;

        public TextView hottext;
    }

    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        // Unchecked cast. A list of another element type fails later in getView with
        // ClassCastException.
        activitiestList = (ArrayList<Activities.ActivityData>) dataList;
        notifyDataSetChanged();
    }
}
