// Stand-in for Tencent LiteAV SDK (com.tencent.liteav): the view a TRTC video stream is drawn
// into. A plain FrameLayout holding a TextureView that never receives frames here.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private TextureView mVideoView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureView getVideoView() {
        return mVideoView;
    }

    public void addVideoView(TextureView videoView) {
        if (mVideoView != null) {
            removeView(mVideoView);
        }
        mVideoView = videoView;
        if (videoView != null) {
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void removeVideoView() {
        if (mVideoView != null) {
            removeView(mVideoView);
            mVideoView = null;
        }
    }
}
