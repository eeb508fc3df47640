package com.obvira.tool.utils;

import android.content.Context;

/**
 * 数据缓存获取工具类
 *
 */
public class CacheUtils {
	/**
	 * 缓存数据
	 * @param key
	 * @param value
	 * @param ctx
	 */
	public static void setCache(String key,String value,Context ctx){
			SharePreferencesUtils.setString(ctx,key,value);
	}
	
	/**
	 * 获取缓存数据
	 * @param key
	 * @param ctx
	 * @return
	 */
	public static String getCache(String key,Context ctx){
		return SharePreferencesUtils.getString(ctx, key,null);
	}
}
