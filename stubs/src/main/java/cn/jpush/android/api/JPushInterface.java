// Stand-in for JPush (cn.jiguang.sdk:jpush): no push service in this build; the device has no
// registration id, so getRegistrationID returns "".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private JPushInterface() {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
