// Stand-in for Tencent TRTC SDK (com.tencent.liteav:LiteAVSDK_TRTC): the parameter holders and
// constants the app passes to TRTCCloud.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;

    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;
    public static final int TRTC_VIDEO_STREAM_TYPE_SUB = 2;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId = "";
        public String userSig = "";
        public int roomId;
        public String strRoomId = "";
    }

    public static class TRTCVideoEncParam {
        public int videoResolution = 108;
        public int videoResolutionMode = 1;
        public int videoFps = 15;
        public int videoBitrate = 550;
        public boolean enableAdjustRes = false;
    }

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
