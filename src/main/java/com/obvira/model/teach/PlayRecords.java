package com.obvira.model.teach;

/**
 * 播放记录 posted to the server: the course, the chapter and the point reached (seconds).
 */
public class PlayRecords {
    private String videoId;
    private String chapterId;
    private String chapterName;
    private int time;
    private boolean finished;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
