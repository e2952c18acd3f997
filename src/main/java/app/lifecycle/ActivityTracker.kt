/*
 * Keeps a weak reference to the most recently resumed activity and relays every lifecycle callback
 * to the listeners held by FloatingWindowManager. Each callback returns at once when no listeners
 * are registered. The companion holds the reference, so all tracker instances and outside callers
 * share it through currentActivity.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import listener.ActivityListener
import manager.FloatingWindowManager

class ActivityTracker : Application.ActivityLifecycleCallbacks {
  companion object {
    /**
     * Held weakly, so a finished activity can still be garbage collected; readers then get null
     * from currentActivity.
     */
    var activityRef: WeakReference<Activity>? = null

    val currentActivity: Activity?
      get() {
        return activityRef?.get()
      }

    fun clearActivityRef() {
      activityRef?.clear()
      activityRef = null
    }

    fun setCurrentActivity(currentActivity: Activity?) {
      // A null argument leaves the current reference untouched, and the same activity instance is
      // not wrapped again.
      if ((currentActivity != null) && activityRef?.get() !== currentActivity) {
        activityRef = WeakReference(currentActivity)
      }
    }
  }

  val listeners: Collection<ActivityListener>
    get() {
      // Read from the manager on every access, so listeners added or removed take effect on the
      // next callback.
      return FloatingWindowManager.instance.activityListeners.values
    }

  val hasNoListeners: Boolean
    get() {
      return this.listeners.isEmpty()
    }

  fun trackActivity(activity: Activity) {
    // Compares with equals rather than identity, so resuming the same activity keeps the existing
    // reference.
    if (activityRef?.get() != activity) {
      activityRef = WeakReference(activity)
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    if (hasNoListeners) {
      return
    }
    for (listener in listeners) {
      listener.onActivityCreated(activity, savedInstanceState)
    }
  }

  override fun onActivityDestroyed(activity: Activity) {
    if (hasNoListeners) {
      return
    }
    for (listener in listeners) {
      listener.onActivityDestroyed(activity)
    }
    // Identity check, so destroying an older activity does not drop the reference to one resumed
    // after it.
    if (activityRef?.get() === activity) {
      activityRef?.clear()
      activityRef = null
    }
  }

  override fun onActivityPaused(activity: Activity) {
    if (hasNoListeners) {
      return
    }
    for (listener in listeners) {
      listener.onActivityPaused(activity)
    }
  }

  override fun onActivityResumed(activity: Activity) {
    // Runs before the listener check, so the activity is recorded even when no listener is
    // registered.
    trackActivity(activity)
    if (hasNoListeners) {
      return
    }
    for (listener in listeners) {
      listener.onActivityResumed(activity)
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    if (hasNoListeners) {
      return
    }
    for (listener in listeners) {
      listener.onActivitySaveInstanceState(activity, outState)
    }
  }

  override fun onActivityStarted(activity: Activity) {
    if (hasNoListeners) {
      return
    }
    for (listener in listeners) {
      listener.onActivityStarted(activity)
    }
  }

  override fun onActivityStopped(activity: Activity) {
    if (hasNoListeners) {
      return
    }
    for (listener in listeners) {
      listener.onActivityStopped(activity)
    }
  }
}
