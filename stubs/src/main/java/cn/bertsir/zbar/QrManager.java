// Stand-in for zBarLibary (cn.bertsir.zbar), in the app's form (the result callback also gets the
// path of the scanned image). A scanner needs the camera, which this build has not: startScan
// opens no scanner screen, shows a short "scanner not available" toast and never calls the
// callback, as when the user backs out of the scanner without a result.
package cn.bertsir.zbar;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class QrManager {
    private static QrManager instance;
    private QrConfig options;
    public OnScanResultCallback resultCallback;

    public interface OnScanResultCallback {
        /** A code was read: its text and the path of the image it was read from. */
        void onScanSuccess(String result, String path);
    }

    public static synchronized QrManager getInstance() {
        if (instance == null) {
            instance = new QrManager();
        }
        return instance;
    }

    public OnScanResultCallback getResultCallback() {
        return resultCallback;
    }

    public QrManager init(QrConfig options) {
        this.options = options;
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback resultCall) {
        if (options == null) {
            options = new QrConfig.Builder().create();
        }
        resultCallback = resultCall;
        Log.w("QrManager", "no camera scanner in this build; scan cancelled");
        if (activity != null) {
            Toast.makeText(activity, "Scanner not available in this build", Toast.LENGTH_SHORT).show();
        }
    }
}
