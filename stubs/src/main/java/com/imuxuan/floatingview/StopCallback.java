// Stand-in for FloatingView (com.imuxuan:floatingview, as customised by the app): told that
// the stop button was tapped on the floating recording window.
package com.imuxuan.floatingview;

public interface StopCallback {
    void stop();
}
