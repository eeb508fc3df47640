/*
 * Search result envelope for organizers: data holds a list of SearchOrganizer entries, and each
 * entry bundles names, image, address, tags, badges, interaction info, creator and member users,
 * with its dates held as long values.
 */
package com.obvira.model.search;

import com.obvira.model.common.Badges;
import com.obvira.model.common.Creator;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.common.Tags;

import java.util.ArrayList;

/**
 * 搜索机构
 */

public class SearchOrganizerBean {
    public boolean ack;
    public int code;
    public String copyright;
    public String version;
    public long timestamp;
    public SearchOrganizerData data;
    public int totalItems;

    /**
     * Like SearchOrganizer below, a non-static inner class, so it can only be created with an
     * enclosing SearchOrganizerBean instance.
     */
    public class SearchOrganizerData {
        public ArrayList<SearchOrganizer> Organizer;
    }

    public class SearchOrganizer {
        public String eid;
        public String pid;
        public String title;
        public String cnName;
        public String enName;
        public String imageUrl;
        public String address;
        public int type;
        public Badges badges;
        public int status;
        public ArrayList<Tags> tags;
        public String desc;
        public String uid;
        public long update_date;
        public long create_date;
        public InteractInfo interactInfo;
        public Creator creator;
        /**
         * Reuses the user summary type nested in SearchUserBean; being a non-static inner class,
         * each of these belongs to a SearchUserBean instance.
         */
        public ArrayList<SearchUserBean.Users> users;
        /**
         * Typed double here, while SelfFanData types its position as int.
         */
        public double position;
        public String organizer_id;
        public String organizer_status;
    }
}
