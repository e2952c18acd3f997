// Stand-in for the Flutter embedding (io.flutter): where a Flutter UI is drawn. There is no
// Flutter engine in this build, so the view just says that the Flutter page is not available.
package io.flutter.embedding.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterView extends FrameLayout {
    private FlutterEngine flutterEngine;

    public FlutterView(Context context) {
        this(context, null);
    }

    public FlutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView message = new TextView(context);
        message.setText("Flutter engine not available in this build");
        message.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void attachToFlutterEngine(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
    }

    public void detachFromFlutterEngine() {
        flutterEngine = null;
    }

    public boolean isAttachedToFlutterEngine() {
        return flutterEngine != null;
    }

    public FlutterEngine getAttachedFlutterEngine() {
        return flutterEngine;
    }
}
