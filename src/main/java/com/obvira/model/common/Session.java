/*
 * Public-field record of a session's user. It holds ids, gender, names, avatar, type, role, email,
 * status, an online value, tags, an organizer, badges, interaction info and extra data, plus two
 * media counts.
 */
package com.obvira.model.common;

import java.util.ArrayList;

public class Session {

    public String pid;
    public String user_id;
    public int gender;
    public String name;
    public String avatar;
    public int type;
    public String role;
    public String email;
    public String display_name;
    public String uid;
    public int status;
    public int online;
    public ArrayList<Tags> tags;
    public Organizer organizer;
    public Badges badges;
    public InteractInfo interactInfo;
    public AmaAddition amaAddition;

    /**
     * medisNums and mediaNums are distinct fields, and each stays 0 until it is set on its own.
     */
    public int medisNums;
    public int mediaNums;

}
