/* Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize), not served by any registry: a plain stand-in written for this project, only what the app calls. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Outcome of one share, called on the main thread. */
public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
