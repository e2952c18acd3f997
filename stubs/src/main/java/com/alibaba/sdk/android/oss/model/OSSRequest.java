// Stand-in for the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk, not served here): base of the requests.
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
    private boolean isAuthorizationRequired = true;

    public boolean isAuthorizationRequired() {
        return isAuthorizationRequired;
    }

    public void setIsAuthorizationRequired(boolean isAuthorizationRequired) {
        this.isAuthorizationRequired = isAuthorizationRequired;
    }
}
