// Stand-in for Baidu OCR SDK (com.baidu.ocr:ocr-sdk): the recognition service is not available
// in this build, so every request ends in OnResultListener.onError (on the main thread).
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static volatile OCR instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static OCR getInstance(Context context) {
        if (instance == null) {
            synchronized (OCR.class) {
                if (instance == null) {
                    instance = new OCR();
                }
            }
        }
        return instance;
    }

    public void recognizeIDCard(IDCardParams param, final OnResultListener<IDCardResult> listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> listener.onError(new OCRError(OCRError.ErrorCode.SERVICE_DATA_ERROR,
                "OCR service not available")));
    }
}
