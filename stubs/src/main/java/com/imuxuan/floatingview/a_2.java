// Stand-in for FloatingView (com.imuxuan:floatingview, as customised by the app; names as the app
// calls them): the floating recording window manager, a single instance reached through z().
// No window is drawn in this build: only the members BaseActivity uses are here so far --
// n(listener) sets (or with null clears) the listener told when the recording time limit is hit,
// w() detaches the window from the current screen. Other members: add them from their callers.
package com.imuxuan.floatingview;

public class a_2 {

    /** Told the recording time (seconds) when the window reports its limit. */
    public interface LimitListener {
        void onLimit(int time);
    }

    private static volatile a_2 instance;

    private LimitListener limitListener;
    private boolean attached;

    private a_2() {
    }

    public static a_2 z() {
        if (instance == null) {
            synchronized (a_2.class) {
                if (instance == null) {
                    instance = new a_2();
                }
            }
        }
        return instance;
    }

    public a_2 n(LimitListener listener) {
        this.limitListener = listener;
        return this;
    }

    public a_2 w() {
        attached = false;
        return this;
    }

    /** Passes a reached limit on to the listener, if one is set. */
    void notifyLimit(int time) {
        LimitListener l = limitListener;
        if (l != null) {
            l.onLimit(time);
        }
    }
}
