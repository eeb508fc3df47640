/*
 * String constants naming the roles a user can hold toward an item. collectorRole holds
 * "collector" while collector holds "collect", so the two similar names are different values and
 * must not be swapped.
 */
package com.obvira.control.enums;

public class Role {
	
	/**所有者*/
	public final static String owner = "owner";
	/**收集者*/
	public final static String collectorRole = "collector";
	/**发送者*/
	public final static String sender = "sender";
	/**收件人（除了发送者和所有者）*/
	public final static String recipient = "recipient";
	/**签名者*/
	public final static String signer = "signer";
	/**订单成员*/
	public final static String order = "order";
	/**观察者*/
	public final static String watcher = "watcher";
	/**粉丝*/
	public final static String fan="fan";
	/** 签收 */
	public static final String collector = "collect";
	/** 拒收 */
	public static final String refuse = "refuse";
	/** 取消 */
	public static final String cancel = "cancel";
	/** 报名人 */
	public static final String member = "member";
	/** 点赞人 */
	public static final String praiser = "praiser";


}
