package com.obvira.application;

import android.app.Application;
import android.content.Context;

import com.obvira.control.constants.HttpContants;
import com.obvira.model.login.UserInfo;
import com.obvira.tool.countrycode.CountryUtils;
import com.obvira.tool.faces.DouDouFaceConversionUtil;
import com.obvira.tool.faces.HeziFaceConversionUtil;
import com.obvira.tool.faces.QQFaceConversionUtil;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.SharePreferencesUtils;

/**
 * 全局Application: keeps the context for the requests and the flags the screens share.
 */
public class BaseProApplication extends Application {

    private static BaseProApplication instance;

    public boolean isNewsShare;
    public boolean isNewsReadGroup;
    public boolean isNewsToppic;
    public int totalNoReadMessageSize;
    public UserInfo userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CountryUtils.getInstace().analyticJson(this);
        // The face tables that FaceUtil turns "[..]" and "/[..]" codes in texts into pictures with.
        QQFaceConversionUtil.getInstace().getFileText(this);
        HeziFaceConversionUtil.getInstace().getFileText(this);
        DouDouFaceConversionUtil.getInstace().getFileText(this);
        restoreSession();
    }

    /**
     * A signed-in user stays signed in: the stored sign-in answer gives back the uid and token.
     */
    private void restoreSession() {
        if (SharePreferencesUtils.getBoolean(this, "loginStatus", false)) {
            userInfo = JsonUtils.fromJsonToEntity(SharePreferencesUtils.getString(this, "UserInfo", ""), UserInfo.class);
            if (userInfo != null) {
                HttpContants.uids = userInfo.data.session.uid;
                HttpContants.TOKEN = userInfo.data.token;
            }
        }
    }

    public static BaseProApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
