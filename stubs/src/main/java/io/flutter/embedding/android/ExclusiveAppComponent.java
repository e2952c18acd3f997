// Stand-in for the Flutter embedding (io.flutter): an app component (Activity) that holds an
// engine exclusively until told to let go of it.
package io.flutter.embedding.android;

public interface ExclusiveAppComponent<T> {
    void detachFromFlutterEngine();

    T getAppComponent();
}
