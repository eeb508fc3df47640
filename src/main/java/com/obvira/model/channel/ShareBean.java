package com.obvira.model.channel;

import com.obvira.model.common.Badges;
import com.obvira.model.common.Creator;
import com.obvira.model.common.InteractInfo;

import java.util.ArrayList;

/**
 * 分享动态列表. Callers read data and totalItems as fields, so this does not extend BaseModel
 * (Gson refuses two fields named totalItems).
 */
public class ShareBean {
    public ArrayList<ShareData> data;
    public int totalItems;

    /**
     * One share. eid opens the detail, post_id is used for praising; create_date is in ms.
     * imageUrls holds image keys; target, when its eid is set, is a shared article or video.
     */
    public static class ShareData {
        private String eid;
        private String post_id;
        private String title;
        private long create_date;
        private Creator creator;
        private Badges badges;
        private boolean praised;
        private TargetData target;
        private ArrayList<String> imageUrls;
        private InteractInfo interactInfo;

        public String getEid() {
            return eid;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getTitle() {
            return title;
        }

        public long getCreate_date() {
            return create_date;
        }

        public Creator getCreator() {
            return creator;
        }

        public Badges getBadges() {
            return badges;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        public TargetData getTarget() {
            return target;
        }

        public ArrayList<String> getImageUrls() {
            return imageUrls;
        }

        public InteractInfo getInteractInfo() {
            return interactInfo;
        }
    }

    /**
     * 被分享的内容: its eid, a full image URL and the text shown.
     */
    public static class TargetData {
        private String eid;
        private String imageUrl;
        private String content;

        public String getEid() {
            return eid;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getContent() {
            return content;
        }
    }
}
