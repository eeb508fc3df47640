/* Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent), not served by any registry: a plain stand-in written for this project, only what the app calls. */
package com.tendcloud.tenddata;

import android.content.Context;

/** Event statistics entry point. The stand-in sends and records nothing. */
public class TCAgent {

    private TCAgent() {
    }

    /** Reports one event with its label; does nothing here. */
    public static void onEvent(Context context, String eventId, String eventLabel) {
    }
}
