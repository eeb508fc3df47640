/*
 * Mutable holder for one person's form answers: contact details, degree, school, age band, an
 * overseas flag, an expected time and a nested test-score object. Every object field starts null
 * and the flag starts false. Each value changes only through its setter. Nothing is validated or
 * converted, so strings come back exactly as they were stored.
 */
package com.obvira.model.form;

public class PeopleInformation {
    private String email;
    private String name;
    private String degree;
    private boolean overSeas;
    private String agePeriod;
    private String weChatId;
    private String school;
    private QuestionPagerScore questionPaperScore;
    private String expectedTime;

    public String getEmail() {
        return email;
    }

    public String getExpectedTime() {
        return expectedTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpectedTime(String expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getName() {
        return name;
    }

    public String getDegree() {
        return degree;
    }

    /**
     * The flag is exposed as getIsOverSeas and setIsOverSeas, so JavaBeans introspection sees a
     * property called isOverSeas, not overSeas. Renaming these methods changes that external name.
     */
    public boolean getIsOverSeas() {
        return overSeas;
    }

    public String getWeChatId() {
        return weChatId;
    }

    public QuestionPagerScore getQuestionPaperScore() {
        return questionPaperScore;
    }

    public String getAgePeriod() {
        return agePeriod;
    }

    public String getSchool() {
        return school;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setIsOverSeas(boolean isOverSeas) {
        overSeas = isOverSeas;
    }

    public void setWeChatId(String weChatId) {
        this.weChatId = weChatId;
    }

    public void setQuestionPaperScore(QuestionPagerScore questionPaperScore) {
        this.questionPaperScore = questionPaperScore;
    }

    public void setAgePeriod(String agePeriod) {
        this.agePeriod = agePeriod;
    }

    public void setSchool(String school) {
        this.school = school;
    }
}
