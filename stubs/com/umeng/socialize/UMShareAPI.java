/* Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize), not served by any registry: a plain stand-in written for this project, only what the app calls. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Share SDK entry point. No platform client runs here, so no activity result is waiting for it. */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Result forwarded from the calling activity; nothing to hand it to. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
