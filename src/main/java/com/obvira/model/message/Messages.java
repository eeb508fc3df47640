/*
 * Public-field envelope for a list of messages. Each MessagesData entry carries ids, text, type
 * codes, a read flag, timestamps and related entity objects.
 */
package com.obvira.model.message;

import com.obvira.model.common.InteractUser;
import com.obvira.model.common.MessageEntity;
import com.obvira.model.common.Properties;

import java.util.ArrayList;

public class Messages {


	public boolean ack;
	public int code;
	public String copyright;
	public String version;
	public ArrayList<MessagesData> data;
	public long timestamp;
	public int totalItems;
	

	
	
	/**
	 * MessagesData is an inner non-static class, so an instance needs an enclosing Messages. Its
	 * int version is separate from the envelope's String version.
	 */
	public class MessagesData{
		public  String id ;
		public   long create_date;
		public int type;
		public  String message;
		public  Properties properties;
		public MessageEntity messageEntity;
		public int messageType;
		public int version;
		public  String thanks;
		public  String uid;
		public int isRead;
		public  long update_date;
		public  int status;
		public InteractUser interactUser;
	}
}
