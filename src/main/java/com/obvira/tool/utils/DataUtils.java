/*
 * Copies the items of one grid page into a new list, using CalculateDataUtils.gridviewMaxSize as
 * the page size so both classes stay in step.
 */
package com.obvira.tool.utils;

import java.util.ArrayList;

/**
 * 数据处理工具类
 *
 */
public class DataUtils {
	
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
			// The end index is clamped to the list size, so the last page may be short, and an
			// empty source returns an empty list.
			int maxlength = (position + 1) * CalculateDataUtils.gridviewMaxSize;
			int newMaxLength = maxlength > objlist.size() ? objlist.size() : maxlength;
			for (int i = position * CalculateDataUtils.gridviewMaxSize; i < newMaxLength; i++) {
				otherList.add(objlist.get(i));
			}
		}
		return otherList;
	}
}
