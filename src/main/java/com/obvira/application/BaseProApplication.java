package com.obvira.application;

import android.app.Application;
import android.content.Context;

/**
 * 全局Application: keeps the context for the requests and the flags the screens share.
 */
public class BaseProApplication extends Application {

    private static BaseProApplication instance;

    public boolean isNewsShare;
    public boolean isNewsReadGroup;
    public boolean isNewsToppic;
    public int totalNoReadMessageSize;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseProApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
