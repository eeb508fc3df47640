/*
 * Lists recommended schools as wide image cards with a name, and opens a school's detail screen on
 * tap. Row size is computed from the screen width once, when a row is inflated. Each bind then
 * sets the name, loads the school's background with Glide using rounded corners, and replaces the
 * click listener so it carries that school's eid. A null list gives zero rows.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.apply.ApplyCollegeDetailActivity;
import com.obvira.model.apply.SchoolInfos;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.glidetransfrom.RoundedCornersTransformation;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 描述：仪表盘学校列表适配器
 */
public class UniversityReportAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SchoolInfos> activitiestList = null;

    public UniversityReportAdapter(Context context, ArrayList<SchoolInfos> activitiestList) {
        super();
        this.context = context;
        this.activitiestList = activitiestList;
    }

    @Override
    public int getCount() {
        if (activitiestList != null) {
            return activitiestList.size();
        } else {
            return 0;
        }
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
        ViewHolder viewholder = null;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.report_university_item, null);
            viewholder.imageView=(ImageView) convertView.findViewById(R.id.un_iamge);
            viewholder.titleText= (TextView) convertView.findViewById(R.id.un_text);
            //  按屏幕宽度设置条目的布局参数
            AbsListView.LayoutParams imageviewparams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Width is the screen minus 50dp, and height keeps a 148:295 ratio. On a 1080px screen
            // at density 3 that is 1080-150 = 930 wide and 930*148/295 = 466 high.
            imageviewparams.width=ScreenUtils.getScreenWidth(context)-DensityUtils.dp2px(context,50);
            imageviewparams.height=imageviewparams.width*148/295;
            // List views expect AbsListView.LayoutParams on their rows; the size set here stays
            // with the view when it is recycled.
            convertView.setLayoutParams(imageviewparams);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
       final SchoolInfos infos = activitiestList.get(position);

        viewholder.titleText.setText(infos.getName());

        // The background goes through the 375x187 URL helper and RoundedCornersTransformation with
        // a 4dp value, and the activities placeholder covers both loading and failure.
        Glide
                .with(context)
                .load(StringUtils.Get375x187ImageUrl(infos.getBackground()))
                .placeholder(R.drawable.placeholder_activities)
                .error(R.drawable.placeholder_activities)
                .bitmapTransform(new RoundedCornersTransformation(context, DensityUtils.dp2px(context,4), 0))
                .crossFade()
                .into(viewholder.imageView);

        // infos is final so the listener reads this row's school; a recycled row gets a new
        // listener on each bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the school-detail analytics event before starting
                // ApplyCollegeDetailActivity with the school's eid under "eid".
                TCAgent.onEvent(context,"冲刺院校建议","院校详情");
                Intent  intent = new Intent(context, ApplyCollegeDetailActivity.class);
                intent.putExtra("eid", infos.getEid());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView titleText;
        public ImageView imageView;
    }
}
