package com.obvira.model.teach;

/**
 * 课程章节: a unit heading (unit true) or a lesson; perTime is where the user stopped (seconds).
 */
public class SubjectChapter {
    private String eid;
    private String name;
    private boolean unit;
    private int perTime;
    private boolean finished;

    public String getEid() {
        return eid;
    }

    public String getName() {
        return name;
    }

    public boolean isUnit() {
        return unit;
    }

    public int getPerTime() {
        return perTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
