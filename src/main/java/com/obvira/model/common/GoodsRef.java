/*
 * Describes one goods item as an EntityRef subtype. It holds ids, a count, a price, an expiry
 * Date, a room id, a status code, the next use time, a VideoRef, a single Period and a list of
 * BasePeriod. Every field is private and exposed through a getter and setter pair with no logic.
 * The classes field is declared last but is used like the others.
 */
package com.obvira.model.common;

import com.obvira.model.form.EntityRef;

import java.util.Date;
import java.util.List;

public class GoodsRef extends EntityRef {
	/**
	 * This fixed value identifies the class in a serialized stream. Changing it makes instances
	 * serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = -6739815889567863848L;
	
	private String goods_id;
    private int count;
    private int price;
    private String use_id;
    private Date expire; //(string, optional): 到期时间[免费用户需要填写],
    private String roomId;//会议号

    /**
     * When unset, this reads 0, which is none of the listed codes (1, 2, 4 and 5). The setter
     * accepts any int.
     */
    private int status;//:商品状态(1.使用中(默认),2.已经到期,4.订阅成功,5.购买成功),
    private Date nextUseTime;
    private VideoRef video;
    /**
     * Holds one Period, while periods holds a list of BasePeriod. The two are set separately, and
     * nothing keeps them in step.
     */
    private Period period; //直播回看视频和时间点
    private List<BasePeriod> periods;
    
    public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUse_id() {
		return use_id;
	}
	public void setUse_id(String use_id) {
		this.use_id = use_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public Date getExpire() {
		return expire;
	}
	public void setExpire(Date expire) {
		this.expire = expire;
	}
	public Date getNextUseTime() {
		return nextUseTime;
	}
	public void setNextUseTime(Date nextUseTime) {
		this.nextUseTime = nextUseTime;
	}
	public VideoRef getVideo() {
		return video;
	}
	public void setVideo(VideoRef video) {
		this.video = video;
	}
	public Period getPeriod() {
		return period;
	}
	public void setPeriod(Period period) {
		this.period = period;
	}
	public String getRoomId() {
		return roomId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public int getClasses() {
		return classes;
	}
	public void setClasses(int classes) {
		this.classes = classes;
	}
	public List<BasePeriod> getPeriods() {
		return periods;
	}
	public void setPeriods(List<BasePeriod> periods) {
		this.periods = periods;
	}



	/**
	 * Declared after the accessors that use it, which Java allows. Like the other int fields, it
	 * reads 0 until setClasses is called.
	 */
	private int classes;
}
