// Stand-in for the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk, not served here): the client interface (put object, public URL of an object).
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OSS {
    OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback);

    PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException;

    String presignPublicObjectURL(String bucketName, String objectKey);

    boolean doesObjectExist(String bucketName, String objectKey) throws ClientException, ServiceException;
}
