/*
 * Draws topic article rows, each with a thumbnail of the first image, the title, the visit count
 * and the comment count. Tapping a row opens TopPicDetailActivity with the article's eid as "oid"
 * and a fixed title. setList and setDataList both replace the whole list and refresh the view.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.channel.TopPicDetailActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.channel.ArticleBean;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

public class TopPicAdapter extends BaseCubeAdapter {
   private Context context;
    /**
     * Null until data arrives. getCount then returns 0, so getItem and getView are not called.
     */
    private ArrayList<ArticleBean.BrianData> toppicList;
    public TopPicAdapter(Context context){
        this.context=context;
    }
    public void setList(ArrayList<ArticleBean.BrianData> toppicList){
        this.toppicList=toppicList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return toppicList != null ? toppicList.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        // No bounds check. A position at or past getCount throws IndexOutOfBoundsException.
        return toppicList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ArticleBean.BrianData data=(ArticleBean.BrianData)getItem(position);
        ViewHolder viewholder;
        // Inflates and looks up the row's views only for a new row, caching them in the tag.
        // Recycled rows take them back from the tag.
        if (convertView == null) {
            viewholder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.toppic_list_item,null);
            viewholder.iamge=(ImageView)convertView.findViewById(R.id.toppic_image);
            viewholder.tvtitle=(TextView)convertView.findViewById(R.id.toppic_title);
            viewholder.tvhotsize=(TextView)convertView.findViewById(R.id.toppic_hotsize);
            viewholder.tvcommentsize=(TextView)convertView.findViewById(R.id.toppic_commentsize);
            convertView.setTag(viewholder);
        }else{
            viewholder=(ViewHolder)convertView.getTag();
        }
        // Loads only when the image list exists, is non-empty and its first entry is non-empty.
        // Otherwise the pending Glide request and the picture are cleared, so a recycled row shows
        // no earlier article's image.
        if (data.getImages() != null && !data.getImages().isEmpty() && !TextUtils.isEmpty(data.getImages().get(0))) {
            Glide.with(context).load(StringUtils.Get100x100ImageUrl(data.getImages().get(0))).crossFade().into(viewholder.iamge);
        } else {
            Glide.clear(viewholder.iamge);
            viewholder.iamge.setImageDrawable(null);
        }
        viewholder.tvtitle.setText(data.getTitle());
        // Joining with "" turns each count into text before setText, so a number is never passed
        // as a resource id.
        viewholder.tvhotsize.setText(""+data.getCounter().getVisitedQty());
        viewholder.tvcommentsize.setText(""+data.getCounter().getCommentedQty());
        // A new listener is set on every bind and captures this position's data, so a recycled row
        // opens its current article.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,TopPicDetailActivity.class);
                intent.putExtra("title","棒呆话题");
                intent.putExtra("oid",data.getEid());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        // An unchecked cast. A list of another element type is accepted here and fails later with
        // ClassCastException at the cast in getView.
        this.toppicList = (ArrayList<ArticleBean.BrianData>) dataList;
        notifyDataSetChanged();
    }
    /**
     * Holds the row's four views so findViewById runs once per inflated row.
     */
    public class ViewHolder{
        public ImageView iamge;
        public TextView tvtitle;
        public TextView tvhotsize;
        public TextView tvcommentsize;
    }
}
