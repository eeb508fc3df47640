/* Stand-in for the RongCloud IM SDK (io.rong.imlib), not served by any registry: a plain stand-in written for this project, only what the app calls. */
package io.rong.imlib;

import io.rong.imlib.model.Message;

/** The IM client. The stand-in connects to no IM server, so no message ever arrives. */
public class RongIMClient {

    /** Called for each received message; left is how many are still queued. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
