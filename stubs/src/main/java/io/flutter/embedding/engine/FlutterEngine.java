// Stand-in for the Flutter embedding (io.flutter): an engine without a Flutter runtime. Its
// DartExecutor runs nothing and answers messages with null; activity events and lifecycle
// changes are accepted and dropped.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.android.ExclusiveAppComponent;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.systemchannels.LifecycleChannel;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final LifecycleChannel lifecycleChannel = new LifecycleChannel(dartExecutor);
    private final ActivityControlSurface activityControlSurface = new ActivityControlSurface() {
        private ExclusiveAppComponent<Activity> attached;

        @Override
        public void attachToActivity(ExclusiveAppComponent<Activity> exclusiveActivity, Lifecycle lifecycle) {
            if (attached != null && attached != exclusiveActivity) {
                attached.detachFromFlutterEngine();
            }
            attached = exclusiveActivity;
        }

        @Override
        public void detachFromActivityForConfigChanges() {
            attached = null;
        }

        @Override
        public void detachFromActivity() {
            attached = null;
        }

        @Override
        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
            return false;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }

        @Override
        public void onNewIntent(Intent intent) {
        }

        @Override
        public void onUserLeaveHint() {
        }
    };

    /**
     * The context is ignored and no engine starts in this stub, unlike Flutter's FlutterEngine,
     * which initializes its loader and native engine here.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return activityControlSurface;
    }

    public LifecycleChannel getLifecycleChannel() {
        return lifecycleChannel;
    }

    /**
     * Only drops the attached activity in this stub; Flutter's destroy also detaches plugins and
     * frees the native engine.
     */
    public void destroy() {
        activityControlSurface.detachFromActivity();
    }
}
