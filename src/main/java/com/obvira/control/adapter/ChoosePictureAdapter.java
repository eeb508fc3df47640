/*
 * Backs a picture-picking grid that shows the chosen images plus, while fewer than nine are
 * chosen, one trailing cell drawn as an add button. getCount, getItem and isShowAddItem together
 * define that extra cell: it sits at the index equal to the list size and maps to a null item.
 * SetList swaps in a new list and refreshes.
 */
package com.obvira.control.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvira.R;
import com.obvira.model.image.ImageItem;
import com.obvira.tool.utils.ImageDisplayer;

import java.util.ArrayList;
import java.util.List;

/** 图片选择适配器 */
public class ChoosePictureAdapter extends BaseAdapter
{
	/** 上下文 */
	private Context mContext;
	/** 数据源 */
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();

    public ChoosePictureAdapter(Context context, List<ImageItem> dataList)
	{
		mContext = context;
		mDataList = dataList;
	}

    //刷新数据源
	public void SetList(List<ImageItem> dataList)
	{
		mDataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// A null list yields one cell, the add button, because isShowAddItem counts its size as 0.
		if(mDataList==null)
			return 1;
		// With 3 images there are 4 cells: positions 0 to 2 are images and 3 is the add cell. With
		// 9 images there are 9 cells and no add cell.
		if (mDataList.size() == 9)
		{
			return 9;
		}
		return (mDataList.size() + 1);
	}

	@Override
	public Object getItem(int position)
	{
		if (mDataList != null && mDataList.size() == 9)
		{
			return mDataList.get(position);
		}
		
		if (mDataList != null && position>=0 && position < mDataList.size())
	    {
	       return mDataList.get(position);
	    }
		
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position,View convertView, ViewGroup arg2)
	{
		// Every position inflates a new view and ignores convertView, so no holder is kept; the
		// SuppressLint annotation silences the warning about this.
		convertView = View.inflate(mContext, R.layout.edit_share_grid_item, null);
		
		ImageView  imageIv = (ImageView) convertView.findViewById(R.id.item_grid_image);
		
		if(isShowAddItem(position))
		{
	        imageIv.setImageResource(R.drawable.btn_add_pic);
	        imageIv.setBackgroundResource(R.color.bg_gray);
		}
		 else
		 {
			ImageItem imageItem = mDataList.get(position);
			
			ImageDisplayer imgaeDisp =  ImageDisplayer.getInstance(mContext);
			// Both the thumbnail and source paths go to the shared ImageDisplayer instance.
			imgaeDisp.displayBmp( imageIv, imageItem.getThumbnailPath(), imageItem.getSourcePath());
		 }
      return convertView;
	}

	/**
	 * 判断此位置上是否是多余的一项显示"+"号
	 */
	private boolean isShowAddItem(int position) 
	{
		int size = mDataList==null?0:mDataList.size();

		// With nine images, getCount stops at 9, so position never equals size and no add cell
		// appears.
		return position==size;
	}
}
