// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer): the global player manager. No player
// ever goes fullscreen here, so there is never a fullscreen window to leave.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    private GSYVideoManager() {
    }

    /** Leaves a fullscreen player if one is shown; returns whether it did (never, here). */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
