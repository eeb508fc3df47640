/*
 * Response wrapper whose data is a list of FSSData entries. Each entry pairs an FSSUserInfo
 * profile with a list of Music videos. FSSUserInfo repeats the profile fields of UserLoginData,
 * adds position, and types amaAddition as Object. Relevants holds a plain list of strings. All
 * three are inner non-static classes, so their instances belong to an enclosing
 * FamousSchoolSecond.
 */
package com.obvira.model.music;

import com.obvira.model.base.BaseModel;
import com.obvira.model.common.Creator;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.common.Tags;
import com.obvira.model.common.UserCounter;

import java.util.ArrayList;

public class FamousSchoolSecond extends BaseModel {


    public ArrayList<FSSData> data;


    //名校二级页数据
    public class FSSData {
        public FSSUserInfo userInfo;
        public ArrayList<Music> videos;

        /**
         * Formats the profile and the whole video list through their own toString methods,
         * labelling the profile as userinfo.
         */
        @Override
        public String toString() {
            return "FSSData [userinfo=" + userInfo + ", videos="
                    + videos + "]";
        }
    }

    //封面页用户信息
    public class FSSUserInfo {
        public String avatar;
        /**
         * Typed Object, so its structure depends on whatever fills it, and callers must cast
         * before use.
         */
        public Object amaAddition;
        public int status;
        public InteractInfo interactInfo;
        public int gender;
        public String desc;
        public ArrayList<Tags> tags;
        public String pid;
        public Creator creator;
        public int online;
        public String user_id;
        public UserCounter userCounter;
        public String uid;
        public int type;
        public long update_date;
        public String email;
        public String organizer_id;
        public int medisNums;
        public long create_date;
        public String name;
        public int position;
        public String mobile;
        public String userMediaCover;
        public String display_name;
        public String eid;
        public String school;
        public int mediaNums;

    }

    public class Relevants {
        public ArrayList<String> relevantsData;
    }
}
