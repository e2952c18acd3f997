// Stand-in for the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk, not served here): object headers; the content type is sent with the file part.
package com.alibaba.sdk.android.oss.model;

import java.util.HashMap;
import java.util.Map;

public class ObjectMetadata {
    private final Map<String, Object> metadata = new HashMap<>();

    public void setHeader(String key, Object value) {
        metadata.put(key, value);
    }

    public Map<String, Object> getRawMetadata() {
        return metadata;
    }

    public void setContentType(String contentType) {
        metadata.put("Content-Type", contentType);
    }

    public String getContentType() {
        Object v = metadata.get("Content-Type");
        return v == null ? null : v.toString();
    }
}
