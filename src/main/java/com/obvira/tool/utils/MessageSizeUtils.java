/*
 * Keeps one message total for the whole process: updateSize adds a signed delta and
 * getTotalmessize reads it.
 */
package com.obvira.tool.utils;

public class MessageSizeUtils {

	private static int totalmessize=0;
	
	
	/**
	 * 更新消息总数
	 */
	public static void updateSize(int size){
		totalmessize=totalmessize+size;
	}
	
	/**
	 * 获取消息总数
	 */
	public static int getTotalmessize(){
		return totalmessize;
	}

}
