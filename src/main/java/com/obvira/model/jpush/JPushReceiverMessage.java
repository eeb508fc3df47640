package com.obvira.model.jpush;

/**
 * 推送消息的附加内容: the type of the screen to open (see JPushType) and the id of what it shows.
 */
public class JPushReceiverMessage {
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
