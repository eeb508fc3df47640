/*
 * Search result envelope for people: data holds a list of SearchUserDataUser records, each
 * carrying profile text, tags, badges, interaction and counter objects, organizer link and a
 * nested list of Users summaries. Users is also used by SearchOrganizerBean and SelfFanData, so
 * changing its fields affects those types as well.
 */
package com.obvira.model.search;

import com.obvira.model.common.AmaAddition;
import com.obvira.model.common.Badges;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.common.Organizer;
import com.obvira.model.common.Tags;
import com.obvira.model.common.UserCounter;

import java.util.ArrayList;

/**
 * 搜索的人
 */

public class SearchUserBean {

    public boolean ack;
    public int code;
    public String copyright;
    public String version;
    public long timestamp;
    public SearchUserData data;
    public int totalItems;

    /**
     * Non-static inner class; like the two classes below it, creating one needs an enclosing
     * SearchUserBean instance.
     */
    public class SearchUserData {
        public ArrayList<SearchUserDataUser> User;
    }

    public class SearchUserDataUser {
        public int status;
        public ArrayList<Tags> tags;
        public Badges badges;
        public InteractInfo interactInfo;
        public int gender;
        public int type;
        /**
         * Holds the small Users summaries declared at the end of this class, not full
         * SearchUserDataUser records.
         */
        public ArrayList<Users> users;
        public AmaAddition amaAddition;
        public String school;
        public String address;
        public String name;
        public String eid;
        public String pid;
        public String display_name;
        public String avatar;
        public String role;
        public String signature;
        public String uid;
        /**
         * Kept as a separate field from uid; the two are not tied together in this class.
         */
        public String user_id;
        public String inviteCode;
        /**
         * Both dates are stored as long values.
         */
        public long update_date;
        public long create_date;
        public Organizer organizer;
        public UserCounter userCounter;
        public int mediaNums;
        public int medisNums;
        public int online;
    }

    /**
     * Short user summary with name, avatar, role, display name, uid and type, referenced from
     * other beans by SearchUserBean.Users.
     */
    public class Users {
        public String name;
        public String avatar;
        public String role;
        public String display_name;
        public String uid;
        public int type;
    }
}
