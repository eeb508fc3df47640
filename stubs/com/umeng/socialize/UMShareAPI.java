/*
 * Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize), not served by any registry: a
 * plain stand-in written for this project, only what the app calls. No platform client runs here:
 * sign-in completes as the platform would for ONE local account, described in the class path
 * resource com/umeng/socialize/wechat-account.json (keys starting with "@" are notes, not data).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Share and sign-in entry point. */
public class UMShareAPI {

    /** The action numbers passed to UMAuthListener. */
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static final String ACCOUNT_FILE = "wechat-account.json";

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Result forwarded from the calling activity; no platform client is waiting for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Authorizes the local account: onComplete gets its fields (openid first of all). */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_AUTHORIZE, listener, true);
    }

    /** The local account's profile (openid, nickname, sex, language, country, headimgurl ...). */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_GET_PROFILE, listener, true);
    }

    /** Drops the authorization: onComplete with an empty map. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_DELETE, listener, false);
    }

    /** Posts the answer to the main thread; a missing or unreadable account file is an onError. */
    private static void complete(final SHARE_MEDIA platform, final int action,
                                 final UMAuthListener listener, final boolean withAccount) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data;
                try {
                    data = withAccount ? account() : Collections.<String, String>emptyMap();
                } catch (Exception e) {
                    listener.onError(platform, action, e);
                    return;
                }
                listener.onComplete(platform, action, data);
            }
        });
    }

    /** A fresh copy of the local account's fields, read from the class path. */
    private static Map<String, String> account() throws Exception {
        InputStream in = UMShareAPI.class.getResourceAsStream(ACCOUNT_FILE);
        if (in == null) {
            throw new IllegalStateException("no class path resource com/umeng/socialize/" + ACCOUNT_FILE);
        }
        try {
            Map<String, String> data = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                    new TypeToken<LinkedHashMap<String, String>>() { }.getType());
            for (Iterator<String> it = data.keySet().iterator(); it.hasNext(); ) {
                if (it.next().startsWith("@")) {
                    it.remove();
                }
            }
            return data;
        } finally {
            in.close();
        }
    }
}
