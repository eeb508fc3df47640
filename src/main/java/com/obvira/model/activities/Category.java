/*
 * Category list response; the teach subject popup parses it from JSON and lists its entries by
 * code.
 */
package com.obvira.model.activities;

import java.io.Serializable;
import java.util.ArrayList;

public class Category {
	public boolean ack;
	public int code;
	public String copyright;
	public String label;
	public long timestamp;
	public int totalItems;
	public String version;
	
	
	
	
	public ArrayList<CategoryActivityData> data;
	
	/**
	 * Only the entries are Serializable; the outer Category is not.
	 */
	public static class CategoryActivityData implements Serializable {
		
		public String cnName;
		public String code;
		public String enName;
		public String type;
		
	}

}
