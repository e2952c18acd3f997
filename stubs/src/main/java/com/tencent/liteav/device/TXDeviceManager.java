// Stand-in for Tencent LiteAV SDK (com.tencent.liteav): camera/audio-route control of a
// TRTCCloud; here nothing is routed (no devices).
package com.tencent.liteav.device;

public interface TXDeviceManager {
    enum TXAudioRoute {
        TXAudioRouteSpeakerphone,
        TXAudioRouteEarpiece
    }

    int switchCamera(boolean frontCamera);

    int setAudioRoute(TXAudioRoute route);
}
