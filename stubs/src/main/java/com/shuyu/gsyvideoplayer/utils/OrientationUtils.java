// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer): turns the activity between portrait
// and landscape for a video player (resolveByClick, backToProtVideo). No sensor-driven rotation.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private boolean mEnable = true;
    private int mIsLand;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        mActivity = activity;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public boolean isEnable() {
        return mEnable;
    }

    /** 0 portrait, 1 landscape. */
    public int getIsLand() {
        return mIsLand;
    }

    /** Toggles between landscape and portrait. */
    public void resolveByClick() {
        if (mActivity == null) {
            return;
        }
        if (mIsLand == 0) {
            mIsLand = 1;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mIsLand = 0;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Back to portrait; returns how long to wait (ms) before the layout settles. */
    public int backToProtVideo() {
        if (mIsLand > 0 && mActivity != null) {
            mIsLand = 0;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return 500;
        }
        return 0;
    }

    public void releaseListener() {
    }
}
