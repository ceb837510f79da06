package app.grade

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Wakes the render queue each time an activity of the app resumes, so projects left pending while
 * the app was in the background are rendered when it comes back.
 */
class RenderLifecycleCallbacks(private val manager: VideoRenderManager) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        manager.eventChannel.trySend(Unit)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
