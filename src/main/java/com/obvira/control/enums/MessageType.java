/*
 * Two int codes that tell message kinds apart, 1 and 2.
 */
package com.obvira.control.enums;

public class MessageType {
	
	/**通知*/
	public final static int notice = 1;
	/**私信*/
	public final static int message = 2;

}
