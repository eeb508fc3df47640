/*
 * Five public String fields describing one message, with its type also held as a String rather
 * than a number.
 */
package com.obvira.model.common;

public class MessageEntity {

    public String messageUserId;
    public String messageId;
    public String messageType;
    public String messageContent;
    public String entityContent;

}
