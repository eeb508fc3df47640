/*
 * Lists subjects as cards with a title, a cover image, a series or single-course label and a
 * price, and opens the subject's detail screen on tap. Each bind fills the recycled row from the
 * subject at that position. The click handler logs an analytics event whose name depends on a
 * stored age value, then starts SubjectDetailActivity with the subject's eid and whether it is
 * free. A null list yields zero rows.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.teach.SubjectDetailActivity;
import com.obvira.model.teach.Subject;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class SubjectReportAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<Subject> subjectlist = null;

    public SubjectReportAdapter (Context context,ArrayList<Subject> subjectlist){
        this.context=context;
        this.subjectlist=subjectlist;
    }
    @Override
    public int getCount() {
         return subjectlist!=null?subjectlist.size():0;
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
        ViewHolder viewHolder=null;
        if (convertView==null){

            convertView= LayoutInflater.from(context).inflate(R.layout.report_subject_item,null);
            viewHolder=new ViewHolder();
            viewHolder.tvtype= (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tvtitle= (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.tvprice= (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.iv_background=(ImageView)convertView.findViewById(R.id.background);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag()  ;
        }
        final Subject subject=subjectlist.get(position);

        viewHolder.tvtitle.setText(subject.getTitle());
        // Only the first image is used, loaded through its 375x187 URL.
        if (subject.getImages()!=null && subject.getImages().size()>0){
            Glide.with(context)
                    .load(StringUtils.Get375x187ImageUrl(subject.getImages().get(0)))
                    .crossFade()
                    .into(viewHolder.iv_background);
        }else{
            // With no image, any pending load is cleared and the drawable is reset so a recycled
            // row does not keep the previous subject's picture.
            Glide.clear(viewHolder.iv_background);
            viewHolder.iv_background.setImageDrawable(null);
        }
        if (subject.isSuccession()){
            //系列课
            viewHolder.tvtype.setText("系列课程");
        }else{
            //单次课
            viewHolder.tvtype.setText("单次课程");
        }
        // A price of exactly 0 shows the free label; any other value is prefixed with the currency
        // sign, so 99 shows "￥ 99".
        if(subject.getPrice()==0){
            //免费
            viewHolder.tvprice.setText("免费");
        }else{
            //收费
            viewHolder.tvprice.setText("￥ "+subject.getPrice());
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The event name depends on whether the stored "UserInfoAge" string equals
                // "grade_young"; the label passed with it is the same in both cases.
                if(SharePreferencesUtils.getSharedStringData(context,"UserInfoAge").equals("grade_young")){
                    TCAgent.onEvent(context,"棒呆专属规划建议","课程详情");
                }else{
                    TCAgent.onEvent(context,"冲刺院校建议","课程详情");
                }
                Intent intent = new Intent(context, SubjectDetailActivity.class);
                intent.putExtra("SubjectEid",subject.getEid());
                // SubjectFree is derived the same way as the price text: it is true only when the
                // price is 0.
                intent.putExtra("SubjectFree",subject.getPrice()==0);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    public class ViewHolder{
        public ImageView iv_background;
        public TextView tvtitle,tvtype,tvprice;
    }

}
