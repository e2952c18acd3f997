/*
 * Implements every activity lifecycle callback with an empty body. An open subclass can then
 * override only the callbacks it needs, and all the others do nothing when the framework calls
 * them.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle
import android.app.Application.ActivityLifecycleCallbacks

open class EmptyActivityCallbacks : ActivityLifecycleCallbacks {
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
  }

  override fun onActivityDestroyed(activity: Activity) {
  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivityResumed(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  override fun onActivityStarted(activity: Activity) {
  }

  override fun onActivityStopped(activity: Activity) {
  }
}
