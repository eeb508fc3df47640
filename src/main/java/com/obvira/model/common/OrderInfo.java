/*
 * Describes one order: the entity id, name, title, status and type; the creator, users, tags and
 * badges; creation and update times; two prices; an expiry; the pid and order id; and its Goodss
 * lines. It also holds payment fields: pay status, charge id, refundable amount, a refund flag, a
 * live mode flag and the payment channel. It is Serializable, so Creator, InteractInfo, Users,
 * Tags, Badges and Goodss must also be serializable for an instance to be written whole. All
 * accessors are plain, so no field is derived from another: price, realPrice and canRefundAmount
 * are each stored independently.
 */
package com.obvira.model.common;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderInfo implements Serializable {

	private String eid;
    private String name;
    private String title;
    private int status;
    private long update_date;
    private int type;
    private Creator creator;
    private InteractInfo interactInfo;
    /**
     * The getter returns, and the setter stores, the same list object, so changes made to a
     * returned list show up in this order.
     */
    private ArrayList<Users> users;
    private ArrayList<Tags> tags;
    private Badges badges;
    private long create_date;
    /**
     * Held as an int, so the amount is in whole units of whatever scale the sender uses. An unset
     * price reads 0.
     */
    private int price;//商品价格
    private int realPrice;//实际价格
    /**
     * A long, as in CouponRef and Goodss, whereas GoodsRef uses a Date for its expiry.
     */
    private long expire;
    private String pid;
    private String order_id;
    /**
     * Passed through by reference, like users and tags: the caller and this order share the same
     * list object.
     */
    private ArrayList<Goodss> goodss;
    /**
     * Kept apart from status. The class stores both codes and checks neither against the other.
     */
    private int payStatus;    
    private String chargeId;
    /**
     * Nothing here bounds this by price or realPrice, so it can hold any int, including values
     * above either of them.
     */
    private int canRefundAmount;
    
    /**
     * False until it is set, and set independently of canRefundAmount and payStatus.
     */
    private boolean refundSuccess;
    
    /**
     * Read through isLiveMode, the usual JavaBeans form for a boolean getter.
     */
    private boolean liveMode;
	private String channel;//支付渠道
    
    public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean isLiveMode() {
		return liveMode;
	}

	public void setLiveMode(boolean liveMode) {
		this.liveMode = liveMode;
	}

	public boolean isRefundSuccess() {
		return refundSuccess;
	}

	public void setRefundSuccess(boolean refundSuccess) {
		this.refundSuccess = refundSuccess;
	}

	public int getCanRefundAmount() {
		return canRefundAmount;
	}

	public void setCanRefundAmount(int canRefundAmount) {
		this.canRefundAmount = canRefundAmount;
	}

	public String getChargeId() {
		return chargeId;
	}

	public void setChargeId(String chargeId) {
		this.chargeId = chargeId;
	}

	public String getEid() {
		return eid;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public int getStatus() {
		return status;
	}

	public long getUpdate_date() {
		return update_date;
	}

	public int getType() {
		return type;
	}

	public Creator getCreator() {
		return creator;
	}

	public ArrayList<Users> getUsers() {
		return users;
	}

	public ArrayList<Tags> getTags() {
		return tags;
	}

	public Badges getBadges() {
		return badges;
	}

	public long getCreate_date() {
		return create_date;
	}

	public InteractInfo getInteractInfo() {
		return interactInfo;
	}
	
	public int getPrice() {
		return price;
	}

	public long getExpire() {
		return expire;
	}

	public String getPid() {
		return pid;
	}

	public String getOrder_id() {
		return order_id;
	}
	public ArrayList<Goodss> getGoodss() {
		return goodss;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public int getRealPrice() {
		return realPrice;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUpdate_date(long update_date) {
		this.update_date = update_date;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public void setCreator(Creator creator) {
		this.creator = creator;
	}

	public void setUsers(ArrayList<Users> users) {
		this.users = users;
	}

	public void setTags(ArrayList<Tags> tags) {
		this.tags = tags;
	}

	public void setBadges(Badges badges) {
		this.badges = badges;
	}

	public void setCreate_date(long create_date) {
		this.create_date = create_date;
	}

	public void setInteractInfo(InteractInfo interactInfo) {
		this.interactInfo = interactInfo;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setExpire(long expire) {
		this.expire = expire;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setGoodss(ArrayList<Goodss> goodss) {
		this.goodss = goodss;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public void setRealPrice(int realPrice) {
		this.realPrice = realPrice;
	}
}
