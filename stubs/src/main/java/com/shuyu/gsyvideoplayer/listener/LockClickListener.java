// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer): called when the player's lock button
// is toggled.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
