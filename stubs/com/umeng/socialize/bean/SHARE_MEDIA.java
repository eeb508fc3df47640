/* Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize), not served by any registry: a plain stand-in written for this project, only what the app calls. */
package com.umeng.socialize.bean;

/** Share platforms the app offers. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
