/*
 * Splits a list into pages of at most gridviewMaxSize (8) items for a paged grid. getViewpagerSize
 * counts the pages by rounding up, and getEveryGridViewList copies one page's items into a new
 * list.
 */
package com.obvira.tool.utils;

import java.util.ArrayList;

/**
 * 此类默认首页处理的数据
 * 
 *
 */
public class CalculateDataUtils {
	/** GridView最大展示数据条数 */
	  public static final int gridviewMaxSize = 8;
	/**
	 * 获取viewpager滑动的个数（每页最多8个）
	 * @param maxsize
	 * @return
	 */
	public static int getViewpagerSize(int maxsize) {
		if (maxsize == 0) {
			LogUtils.i("getViewpageSize maxSize===0");
		} else {
			// A partial last page adds one page: 20 items give 20/8+1 = 3 pages, 16 give 2, and 0
			// is returned unchanged.
			if (maxsize % gridviewMaxSize != 0) {
				maxsize = maxsize / gridviewMaxSize + 1;
			} else {
				maxsize = maxsize / gridviewMaxSize;
			}
		}
		return maxsize;
	}

	
	
	/**
	 * 对数据进行筛选，取出每页设定的数据
	 * @param objlist
	 * @param position
	 * @return
	 */
	public static ArrayList<? extends Object> getEveryGridViewList(ArrayList<? extends Object> objlist, int position) {
		ArrayList<Object> otherList = new ArrayList<Object>();
		if (objlist.size() == 0) {
			LogUtils.i("DataUtils objlist.size()==0");
		} else {
			// Page 2 of 20 items copies indices 16 to 19. A page past the end starts beyond
			// newMaxLength, so it gives an empty list.
			int maxlength = (position + 1) * gridviewMaxSize;
			int newMaxLength = maxlength > objlist.size() ? objlist.size() : maxlength;
			for (int i = position * gridviewMaxSize; i < newMaxLength; i++) {
				otherList.add(objlist.get(i));
			}
		}
		return otherList;
	}
	
}
