// Stand-in for the Flutter embedding (io.flutter): tells Dart about the app's lifecycle; with no
// engine there is nobody to tell, so these do nothing.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;

public class LifecycleChannel {
    public LifecycleChannel(DartExecutor dartExecutor) {
    }

    public void appIsInactive() {
    }

    public void appIsResumed() {
    }

    public void appIsPaused() {
    }

    public void appIsDetached() {
    }
}
