/*
 * Holds one goods line of an order, the element type of OrderInfo.goodss. It carries a name and
 * title, a type, count, price and expiry, ids, a status, the next use time, a video, one Period
 * and a Period list, a room id and a class count. Its fields mirror GoodsRef, but several types
 * differ: expire is a long instead of a Date, nextUseTime is a String instead of a Date, video is
 * a Video instead of a VideoRef, and periods is an ArrayList of Period instead of a List of
 * BasePeriod. No method here converts between the two classes.
 */
package com.obvira.model.common;

import java.io.Serializable;
import java.util.ArrayList;

public class Goodss implements Serializable {

	    private String name;
	    private String title;
	    private int type;
	    private int count;
	    private int price;
	    /**
	     * A long with no stated unit, the same type as OrderInfo.expire and CouponRef.expire.
	     */
	    private long expire;
	    private String goods_id;
	    private String use_id;
	    private int status;
	    /**
	     * Kept as text, so any parsing or comparison as a time is left to whoever reads it.
	     */
	    private String nextUseTime;
	    private Video video;
	    private Period period;
	    private String roomId;
	    private int classes;
	    /**
	     * Declared as an ArrayList rather than a List, so setPeriods accepts only that concrete
	     * type.
	     */
	    private ArrayList<Period>periods;

	    public String getName() {
			return name;
		}

		public String getTitle() {
			return title;
		}

		public int getType() {
			return type;
		}

		public int getCount() {
			return count;
		}

		public int getPrice() {
			return price;
		}

		public long getExpire() {
			return expire;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getUse_id() {
			return use_id;
		}

		public int getStatus() {
			return status;
		}

		public String getNextUseTime() {
			return nextUseTime;
		}

		public Video getVideo() {
			return video;
		}

		public Period getPeriod() {
			return period;
		}

		public String getRoomId() {
			return roomId;
		}

		public int getClasses() {
			return classes;
		}

		public ArrayList<Period> getPeriods() {
			return periods;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public void setExpire(long expire) {
			this.expire = expire;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public void setUse_id(String use_id) {
			this.use_id = use_id;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setNextUseTime(String nextUseTime) {
			this.nextUseTime = nextUseTime;
		}

		public void setVideo(Video video) {
			this.video = video;
		}

		public void setPeriod(Period period) {
			this.period = period;
		}

		public void setRoomId(String roomId) {
			this.roomId = roomId;
		}

		public void setClasses(int classes) {
			this.classes = classes;
		}

		public void setPeriods(ArrayList<Period> periods) {
			this.periods = periods;
		}
}
