package com.obvira.tool.utils;

/**
 * 算法工具类
 *
 */
public class AlgorithmUtils {
	/**
	 * 获取分页总数据
	 * @param length 数据总数
	 * @param numberpager 每页条目数
	 * @return
	 */
	public static int getPagerSize(int length,int numberpager) {
		int maxSize = 0;
			if (length == 0) {
				LogUtils.i("getViewpageSize maxSize===0");
			} else {
				if (length % numberpager != 0) {
					maxSize = length / numberpager + 1;
				} else {
					maxSize = length / numberpager;
				}
			}
		return maxSize;
	}
}
