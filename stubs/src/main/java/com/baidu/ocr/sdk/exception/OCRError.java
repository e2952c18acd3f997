// Stand-in for Baidu OCR SDK (com.baidu.ocr:ocr-sdk): why a recognition request failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public interface ErrorCode {
        int SERVICE_DATA_ERROR = 283505;
    }

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "[" + errorCode + "] " + getMessage();
    }
}
