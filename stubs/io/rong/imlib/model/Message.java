/* Stand-in for the RongCloud IM SDK (io.rong.imlib), not served by any registry: a plain stand-in written for this project, only what the app calls. */
package io.rong.imlib.model;

/** One received IM message; the app only counts them, so it carries nothing here. */
public class Message {
}
