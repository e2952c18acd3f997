// Stand-in for the Flutter embedding (io.flutter): forwards an Activity and its events to the
// engine's plugins.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.android.ExclusiveAppComponent;

public interface ActivityControlSurface {
    void attachToActivity(ExclusiveAppComponent<Activity> exclusiveActivity, Lifecycle lifecycle);

    void detachFromActivityForConfigChanges();

    void detachFromActivity();

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onUserLeaveHint();
}
