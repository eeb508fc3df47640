/*
 * Works out the time left from a fixed end instant on the elapsed-realtime clock at every tick, so
 * late ticks never make the count drift. It stops ticking while detached from the window and picks
 * up again on reattach.
 */
package com.obvira.widget.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to zero, showing the time left as "HH:mm:ss" (hours may pass 99), once a second.
 */
public class CountdownView extends TextView {
    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A negative remainder is clamped to 0.
            long left = Math.max(0, endTime - SystemClock.elapsedRealtime());
            setText(format(left));
            if (left > 0) {
                // The next tick is at most one second away, or sooner near the end: with 400 ms
                // left it waits 400 ms, then shows 00:00:00.
                postDelayed(this, Math.min(1000, left));
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down from millis (0 and less show 00:00:00); a running count is replaced. */
    public void start(long millis) {
        removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + millis;
        tick.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // endTime is 0 only before the first start(), so an unstarted view does not tick.
        if (endTime != 0) {
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    static String format(long millis) {
        // Rounds up, so 1 ms shows 00:00:01 and 3,600,000 ms shows 01:00:00.
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
