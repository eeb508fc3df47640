/*
 * Describes the response for a single activity: the shared envelope fields and one
 * ActivitiesDetailData object rather than a list. That object holds the full record, with
 * description, images, age range, quota, organizer, projects and tags.
 */
package com.obvira.model.activities;

import com.obvira.model.common.Badges;
import com.obvira.model.common.Creator;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.common.Organizer;
import com.obvira.model.common.Projects;
import com.obvira.model.common.Tags;

import java.util.ArrayList;

public class ActivitiesDetail {

    public boolean ack;
    public int code;
    public String copyright;
    public String label;
    public long timestamp;
    public int totalItems;
    public String version;


    public ActivitiesDetailData data;

    public static class ActivitiesDetailData {
        public String age_group;
        public Badges badges;
        public String cnName;
        public int confirm;
        public long create_date;
        public Creator creator;
        public String desc;
        public String eid;
        public String enName;
        public long endDate;
        /**
         * Held as an int here, while Activities.ActivityData uses a double for the same field
         * name.
         */
        public int fee;

        public String groupId;

        public String imageUrl;
        public ArrayList<String> imageUrls;
        public InteractInfo interactInfo;
        public int isDescMarkDown;
        public int maxAge;
        public int minAge;
        public String name;
        public int order_count;
        public Organizer organizer;
        public String organizer_id;
        public String pid;
        /**
         * position is a double here but an int in ActivitiesSponsor.SponporData.
         */
        public double position;
        public ArrayList<Projects> projects;
        public int quota;
        public long startDate;
        public int status;
        public ArrayList<Tags> tags;
        public String tid;
        public String title;
        public int type;
        public long update_date;
        public String url;
        /**
         * Entries are untyped Objects, so callers must cast whatever was placed in them.
         */
        public ArrayList<Object> users;
        public String xtype;
    }


}
