package com.obvira.model.teach;

import com.obvira.model.common.Counter;
import com.obvira.model.common.Creator;
import com.obvira.model.common.Tags;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程: one course as the course lists and the course detail read it. price is in yuan (0 = free);
 * lessonExpire is the end of a bought recorded course's study time (epoch ms); duration is the
 * number of days a recorded course stays open after payment.
 */
public class Subject implements Serializable {
    private String eid;
    private String title;
    private String suggestions;
    private ArrayList<String> images;
    private ArrayList<Tags> tags;
    private int price;
    private boolean succession;
    private boolean living;
    private boolean buy;
    private String link;
    private int duration;
    private long lessonExpire;
    private String goodsId;
    private Counter counter;
    private Creator author;
    private PlayRecordInfo playRecordInfo;

    public String getEid() {
        return eid;
    }

    public String getTitle() {
        return title;
    }

    public String getSuggestions() {
        return suggestions;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSuccession() {
        return succession;
    }

    public boolean isLiving() {
        return living;
    }

    public boolean isBuy() {
        return buy;
    }

    public String getLink() {
        return link;
    }

    public int getDuration() {
        return duration;
    }

    public long getLessonExpire() {
        return lessonExpire;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public Counter getCounter() {
        return counter;
    }

    public Creator getAuthor() {
        return author;
    }

    public PlayRecordInfo getPlayRecordInfo() {
        return playRecordInfo;
    }

    /**
     * 学习记录: where the user stopped in a bought recorded course (time in seconds).
     */
    public static class PlayRecordInfo implements Serializable {
        private String chapterId;
        private String chapterName;
        private int time;
        private boolean finished;

        public String getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getTime() {
            return time;
        }

        public boolean isFinished() {
            return finished;
        }
    }
}
