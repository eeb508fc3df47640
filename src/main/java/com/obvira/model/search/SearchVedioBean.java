/*
 * Search result envelope for topics: data holds two parallel lists, one of Music items for videos
 * and one of ArticleBean.BrianData items for articles.
 */
package com.obvira.model.search;

import com.obvira.model.channel.ArticleBean;
import com.obvira.model.music.Music;

import java.util.ArrayList;

/**
 * 主题搜索
 */

public class SearchVedioBean {
    public boolean ack;
    public int code;
    public String label;
    public String copyright;
    public String version;
    public long timestamp;
    public SearchVedioData data;
    public int totalItems;

    /**
     * Non-static inner class; the two lists are set independently and either may be null.
     */
    public class SearchVedioData {
        public ArrayList<Music> Video;
        public ArrayList<ArticleBean.BrianData> Article;
    }
}
