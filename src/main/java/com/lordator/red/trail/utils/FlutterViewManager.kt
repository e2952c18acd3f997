/*
 * Connects one shared FlutterEngine to a single ComponentActivity and its FlutterView, and serves
 * the constants API to Dart. attachToActivity pushes a constants snapshot to Dart and attaches the
 * engine's activity control surface and the view. It then subscribes to the activity's lifecycle
 * and registers this object as the host ConstantsApi. Lifecycle events are forwarded to the
 * engine's lifecycle channel only while an activity is held. ON_DESTROY undoes the attachment and
 * clears both references. The host activity must forward its result, permission and leave-hint
 * callbacks to the matching methods here.
 */
package com.lordator.red.trail.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.bridge.HostConstantsSetup
import app.bridge.PigeonErrors.ConstantsApi
import app.bridge.PigeonErrors.ConstantsInfo
import app.bridge.PigeonErrors.ConstantsListener
import io.flutter.embedding.android.ExclusiveAppComponent
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine

class FlutterViewManager(
    private val context: Context,
    private val engine: FlutterEngine
) : LifecycleObserver, ConstantsApi {
    private var activity: ComponentActivity? = null
    private var flutterView: FlutterView? = null

    /**
     * The engine is detached first, while the activity is still held. The observer is then removed
     * so no later events arrive, and clearing the references stops the other callbacks from
     * forwarding.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroyActivity() {
        if (this.activity != null) {
            engine.activityControlSurface.detachFromActivity()
            engine.lifecycleChannel.appIsDetached()
        }
        this.flutterView?.detachFromFlutterEngine()
        this.activity?.lifecycle?.removeObserver(this)
        this.activity = null
        this.flutterView = null
    }

    /**
     * Android ON_PAUSE maps to Flutter inactive, ON_STOP to paused, and ON_RESUME to resumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pauseActivity() {
        if (this.activity != null) engine.lifecycleChannel.appIsInactive()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resumeActivity() {
        if (this.activity != null) engine.lifecycleChannel.appIsResumed()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stopActivity() {
        if (this.activity != null) engine.lifecycleChannel.appIsPaused()
    }

    fun attachToActivity(activity: ComponentActivity, flutterView: FlutterView) {
        this.activity = activity
        this.flutterView = flutterView
        // Sends the current constants to Dart before the engine is attached; the reply callback is
        // empty, so the result is ignored.
        ConstantsListener(engine.dartExecutor.binaryMessenger).setConstants(
            FlutterEngineManager.flutterConstants
        ) {}
        // detachFromFlutterEngine is a no-op, so this manager cleans up only through its
        // ON_DESTROY handler.
        engine.activityControlSurface.attachToActivity(object : ExclusiveAppComponent<Activity> {
            override fun getAppComponent(): Activity {
                return activity
            }

            override fun detachFromFlutterEngine() {}
        }, activity.lifecycle)
        flutterView.attachToFlutterEngine(engine)
        activity.lifecycle.addObserver(this)
        // After this call, Dart-side requests for constants reach getConstants below.
        HostConstantsSetup.setUp(engine.dartExecutor.binaryMessenger, this)
    }

    /**
     * Returns a newly built snapshot on each call.
     */
    override fun getConstants(): ConstantsInfo = FlutterEngineManager.flutterConstants

    /**
     * Results that arrive while nothing is attached are dropped.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (this.activity != null && this.flutterView != null) engine.activityControlSurface.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        if (this.activity != null && this.flutterView != null) engine.activityControlSurface
            .onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun onUserLeaveHint() {
        if (this.activity != null && this.flutterView != null) {
            engine.activityControlSurface.onUserLeaveHint()
        }
    }
}
