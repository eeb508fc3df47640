/* Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize), not served by any registry: a plain stand-in written for this project, only what the app calls. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** Outcome of one sign-in request (authorize, delete authorization, user profile), called on the main thread. */
public interface UMAuthListener {

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
