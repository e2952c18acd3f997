// Stand-in for Tencent Cloud COS core (com.tencent.qcloud:qcloud-foundation): Base64 helpers.
package com.tencent.qcloud.core.util;

import android.util.Base64;

public class Base64Utils {
    private Base64Utils() {
    }

    /** Standard Base64 (with padding, no line breaks). */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        return Base64.encodeToString(binaryData, Base64.NO_WRAP);
    }
}
