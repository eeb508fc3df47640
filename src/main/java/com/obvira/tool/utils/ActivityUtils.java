package com.obvira.tool.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录相关页面管理: every sign-in screen adds itself on create, and a finished sign-in closes them
 * all at once.
 */
public class ActivityUtils {
    private static final ActivityUtils instance = new ActivityUtils();

    private final List<Activity> loginActivities = new ArrayList<>();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityUtils() {
    }

    public static ActivityUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void addLoginActivity(Activity activity) {
        loginActivities.add(activity);
    }

    /** Finishes every sign-in screen added so far and forgets them. */
    public void killLoginActivity() {
        for (Activity activity : loginActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        loginActivities.clear();
    }
}
