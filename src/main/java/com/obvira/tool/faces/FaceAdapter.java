/*
 * Supplies the grid cells for one page of faces, reusing cell views through a ViewHolder kept as
 * the view's tag. Each cell is one of three kinds: the delete entry, a blank filler, or a real
 * face, whose FaceEntity is set as the image view's tag so click handlers can read it.
 */
package com.obvira.tool.faces;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvira.tool.utils.ResourceUtils;

import java.util.List;

public class FaceAdapter extends BaseAdapter{

    private Context context;
    private  LayoutInflater inflater;
    private List<FaceEntity> data;
    /**
     * Read from the list once in the constructor, so later changes to the list's length do not
     * change getCount.
     */
    private int size=0;

    public FaceAdapter(Context context, List<FaceEntity> data) {
        this.context=context;
        this.inflater= LayoutInflater.from(context);
        this.data=data;
        size=data.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceEntity faceEntity=data.get(position);
        ViewHolder viewholer=null;
        if(convertView==null){
            viewholer=new ViewHolder();
            // The layout and view ids are looked up by name through ResourceUtils, so resources
            // with these names must exist.
            convertView=inflater.inflate(ResourceUtils.getLayoutId(context,"focu_face_item"),null);
            viewholer.iv_face= (ImageView) convertView.findViewById(ResourceUtils.getId(context,"focu_face_item_imageView"));
            convertView.setTag(viewholer);
        }else {
            viewholer= (ViewHolder) convertView.getTag();
        }
        // Matches the entry that getData appends at the end of each page, identified only by its
        // drawable id.
        if(faceEntity.faceId==ResourceUtils.getDrawableId(context,"focu_face_item_delete_check")){
            //撤销背景图片
            convertView.setBackgroundDrawable(null);
            viewholer.iv_face.setScaleType(ImageView.ScaleType.CENTER);
            //设置其中填充样式
            viewholer.iv_face.setPadding(0,5,0,0);
            viewholer.iv_face.setImageResource(faceEntity.faceId);

        }else {
            // Blank fillers have no description; the image is cleared because a reused view may
            // still show an earlier face.
            if(TextUtils.isEmpty(faceEntity.faceDescribe)){
                convertView.setBackgroundDrawable(null);
                viewholer.iv_face.setImageDrawable(null);
            }else {
                // Padding and scale type are reset here because the delete branch changes both on
                // views that may be reused.
                viewholer.iv_face.setPadding(0, 0, 0, 0);
                viewholer.iv_face.setScaleType(ImageView.ScaleType.FIT_CENTER);
                //当前View绑定faceEntity对象,表情描述
                viewholer.iv_face.setTag(faceEntity);
                viewholer.iv_face.setImageResource(faceEntity.faceId);
            }
        }
        return convertView;
    }



    private class ViewHolder
    {
        public ImageView iv_face;
    }
}
