// Stand-in for Tencent TRTC SDK (com.tencent.liteav:LiteAVSDK_TRTC): there is no TRTC service,
// camera or microphone here. enterRoom() fails: the listener gets onError(-3301, ...) and
// onEnterRoom(-3301) on the main thread. exitRoom() reports onExitRoom(0). Preview, audio,
// remote views and settings are accepted and do nothing.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    /** Entering the room failed. */
    public static final int ERR_ROOM_ENTER_FAIL = -3301;

    private static TRTCCloud sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener mListener;
    private final TXDeviceManager mDeviceManager = new TXDeviceManager() {
        @Override
        public int switchCamera(boolean frontCamera) {
            // Always -1 here, so every camera switch reports failure, whereas the SDK switches
            // between the front and back camera and returns 0 on success.
            return -1;
        }

        @Override
        public int setAudioRoute(TXAudioRoute route) {
            return 0;
        }
    };
    private final TXBeautyManager mBeautyManager = new TXBeautyManager() {
        @Override
        public void setBeautyStyle(int beautyStyle) {
        }
    };

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.mListener = null;
            sInstance.mMainHandler.removeCallbacksAndMessages(null);
        }
        sInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        // The room parameters and scene are ignored and nothing connects, whereas the SDK joins
        // the room named in param and reports onEnterRoom with the time taken.
        mMainHandler.post(() -> {
            TRTCCloudListener listener = mListener;
            if (listener != null) {
                listener.onError(ERR_ROOM_ENTER_FAIL, "TRTC service not available", null);
            }
            listener = mListener;
            if (listener != null) {
                listener.onEnterRoom(ERR_ROOM_ENTER_FAIL);
            }
        });
    }

    public void exitRoom() {
        mMainHandler.post(() -> {
            TRTCCloudListener listener = mListener;
            if (listener != null) {
                listener.onExitRoom(0);
            }
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setLocalViewFillMode(int fillMode) {
    }

    public int setRemoteVideoStreamType(String userId, int streamType) {
        return 0;
    }

    public void setVideoMuteImage(Bitmap image, int fps) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return mDeviceManager;
    }
}
