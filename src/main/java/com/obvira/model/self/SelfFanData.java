/*
 * One fan record: contact fields, profile text, tags, badges, organizer and counter objects, plus
 * a list of SearchUserBean.Users summaries, with creation and update dates as long values.
 */
package com.obvira.model.self;

import com.obvira.model.common.AmaAddition;
import com.obvira.model.common.Badges;
import com.obvira.model.common.Creator;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.common.Organizer;
import com.obvira.model.common.Tags;
import com.obvira.model.common.UserCounter;
import com.obvira.model.search.SearchUserBean;

import java.util.ArrayList;

/**
 * 个人主页：粉丝结果
 */

public class SelfFanData {

    /**
     * SearchUserBean.Users is a non-static inner class, so each element belongs to a
     * SearchUserBean instance.
     */
    public ArrayList<SearchUserBean.Users> users;
    public int status;
    public ArrayList<Tags> tags;
    public InteractInfo interactInfo;
    public int gender;
    public AmaAddition amaAddition;
    public String mobile;
    public String title;
    public String organizer_id;
    public int type;
    public String email;
    public String desc;
    public String eid;
    public String pid;
    public String name;
    public String avatar;
    public String profile;
    public String user_id;
    public String uid;
    /**
     * Dates stored as long values, matching the other beans in this package.
     */
    public long update_date;
    public long create_date;
    public Creator creator;
    public int mediaNums;
    public int medisNums;
    public String display_name;
    public UserCounter userCounter;
    public Organizer organizer;
    public Badges badges;
    public String imageUrl;
    /**
     * Typed int here, while SearchOrganizer types position as double.
     */
    public int position;
    public String school;
    public int online;
}
