package com.obvira.tool.utils;

import android.app.Activity;

import com.obvira.widget.eventbus.SelfParams;

import de.greenrobot.event.EventBus;

import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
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
        pruneGone(activities);
        activities.add(activity);
    }

    private static void pruneGone(List<Activity> list) {
        Iterator<Activity> it = list.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && a.isDestroyed())) {
                it.remove();
            }
        }
    }

    public void addLoginActivity(Activity activity) {
        loginActivities.add(activity);
    }

    /**
     * Finishes every sign-in screen added so far and forgets them. Sign-in has ended here, so the
     * screens that show the user (SelfParams) reload.
     */
    public void killLoginActivity() {
        EventBus.getDefault().post(new SelfParams());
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
