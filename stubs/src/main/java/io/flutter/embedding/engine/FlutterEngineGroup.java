// Stand-in for the Flutter embedding (io.flutter): creates engines that share one runtime; here
// each engine is a FlutterEngine without a Flutter runtime.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineGroup {
    public FlutterEngineGroup(Context context) {
    }

    public FlutterEngine createAndRunDefaultEngine(Context context) {
        return createAndRunEngine(context, null);
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint) {
        FlutterEngine engine = new FlutterEngine(context);
        engine.getDartExecutor().executeDartEntrypoint(
                dartEntrypoint != null ? dartEntrypoint : DartExecutor.DartEntrypoint.createDefault());
        return engine;
    }
}
