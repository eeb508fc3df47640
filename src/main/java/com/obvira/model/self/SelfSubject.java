/*
 * State of one subject the user studies: ids for classroom and video, a list of periods plus a
 * single period, class counts, image, order, coupon and live and expiry flags. Fields are private
 * and only reached through matching getters and setters, with no checks or derived values between
 * them.
 */
package com.obvira.model.self;

import com.obvira.model.common.CouponRef;
import com.obvira.model.common.OrderInfo;
import com.obvira.model.common.Period;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我学的主题
 */

public class SelfSubject implements Serializable {
    /**
     * Serializable with no serialVersionUID declared, so the JVM derives one from the class shape;
     * adding, removing or retyping fields changes it and breaks reading previously serialized
     * instances. Java serialization also succeeds only if Period, OrderInfo and CouponRef are
     * serializable when set.
     */
    private String classRoomId;
    private String videoId;
    /**
     * Stored independently of the single period below; setting one does not update the other.
     */
    private ArrayList<Period> periods;
    /**
     * Unset ints and the long stay 0, booleans false and object fields null until their setters
     * run.
     */
    private int classes;
    private Period period;
    private String goodsImg;
    private OrderInfo orderInfo;
    private boolean succession;
    private int classesLearn;
    private long lessonExpire;
    private boolean living;
    private CouponRef couponRef;

    public int getClassesLearn() {
        return classesLearn;
    }

    public void setClassesLearn(int classesLearn) {
        this.classesLearn = classesLearn;
    }

    public long getLessonExpire() {
        return lessonExpire;
    }

    public void setLessonExpire(long lessonExpire) {
        this.lessonExpire = lessonExpire;
    }

    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    public CouponRef getCouponRef() {
        return couponRef;
    }

    public void setCouponRef(CouponRef couponRef) {
        this.couponRef = couponRef;
    }

    public Period getPeriod() {
        return period;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public String getClassRoomId() {
        return classRoomId;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this subject's periods.
     */
    public ArrayList<Period> getPeriods() {
        return periods;
    }

    public int getClasses() {
        return classes;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public boolean isSuccession() {
        return succession;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setClassRoomId(String classRoomId) {
        this.classRoomId = classRoomId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setPeriods(ArrayList<Period> periods) {
        this.periods = periods;
    }

    public void setClasses(int classes) {
        this.classes = classes;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setSuccession(boolean succession) {
        this.succession = succession;
    }
}
