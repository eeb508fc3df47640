/*
 * Serializable holder for four test scores (SAT, ACT, TOEFL and IELTS), each kept as an unparsed
 * String that is null until set.
 */
package com.obvira.model.form;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes the stream version from the class shape, and
 * changing fields changes it.
 */
public class QuestionPagerScore implements Serializable{
    private String sat;
    private String act;
    private String toefl;
    private String ielts;

    public String getSat() {
        return sat;
    }

    public String getAct() {
        return act;
    }

    public String getToefl() {
        return toefl;
    }

    public String getIelts() {
        return ielts;
    }

    public void setSat(String sat) {
        this.sat = sat;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setToefl(String toefl) {
        this.toefl = toefl;
    }

    public void setIelts(String ielts) {
        this.ielts = ielts;
    }
}
