/*
 * Wraps a page of articles in the shared envelope. Each BrianData entry bundles text, level, image
 * keys, tags, a Counter and the current user's interaction flags. ArticleDetilBean reuses the same
 * entry type for a single article.
 */
package com.obvira.model.channel;

import com.obvira.model.base.BaseModel;
import com.obvira.model.common.Counter;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.common.Tags;

import java.util.ArrayList;

/**
 * 文章列表: a page of articles (话题, 悦读小组, 专栏 ...).
 */
public class ArticleBean extends BaseModel {
    /**
     * Holds one entry per article on the page. It is null if the response had no data.
     */
    private ArrayList<BrianData> data;

    public ArrayList<BrianData> getData() {
        return data;
    }

    /**
     * One article. level is "1" to "5" (悦读小组 only); images are image keys.
     */
    public static class BrianData {
        private String eid;
        private String title;
        private String brief;
        /**
         * level is a String, so compare it with equals("1") rather than ==.
         */
        private String level;
        /**
         * Holds keys, not full URLs, so they must be resolved to an address before an image can
         * load.
         */
        private ArrayList<String> images;
        private ArrayList<Tags> tags;
        private Counter counter;
        /**
         * The current user's collected, watched and praised flags for this article.
         */
        private InteractInfo interactInfo;

        public String getEid() {
            return eid;
        }

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }

        public String getLevel() {
            return level;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public ArrayList<Tags> getTags() {
            return tags;
        }

        public Counter getCounter() {
            return counter;
        }

        public InteractInfo getInteractInfo() {
            return interactInfo;
        }
    }
}
