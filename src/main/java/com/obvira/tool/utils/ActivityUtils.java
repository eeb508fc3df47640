package com.obvira.tool.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录相关页面管理: every sign-in screen adds itself on create, and a finished sign-in closes them
 * all at once. The apply-flow screens likewise, closed when a report opens.
 */
public class ActivityUtils {
    private static final ActivityUtils instance = new ActivityUtils();

    private final List<Activity> loginActivities = new ArrayList<>();
    private final List<Activity> activities = new ArrayList<>();

    private final List<Activity> applyActivities = new ArrayList<>();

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

    public void addApplyActivity(Activity activity) {
        applyActivities.add(activity);
    }

    /** Finishes every apply-flow screen added so far and forgets them. */
    public void killApplyActivity() {
        for (Activity activity : applyActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        applyActivities.clear();
    }
}
