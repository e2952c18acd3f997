// Stand-in for Tencent LiteAV SDK (com.tencent.liteav): beauty filter settings of a TRTCCloud;
// here they have no effect (no video).
package com.tencent.liteav.beauty;

public interface TXBeautyManager {
    void setBeautyStyle(int beautyStyle);
}
