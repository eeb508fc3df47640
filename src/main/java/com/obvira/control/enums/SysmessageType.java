/*
 * Int action codes 1 through 5 for system message kinds; all five are distinct, so a switch on
 * them is unambiguous.
 */
package com.obvira.control.enums;

public class SysmessageType {
	/** 点赞消息 */
	public static final int ACTION_TYPE_PRAIS = 1;
	/** 关注消息 */
	public static final int ACTION_TYPE_WATCH = 2;
	/** 回复消息 */
	public static final int ACTION_TYPE_REPLY = 3;
	/** 系统消息 */
	public static final int ACTION_TYPE_SYSTEM = 4;
	/** 赠送礼物消息 */
	public static final int ACTION_TYPE_GIFT = 5;

}
