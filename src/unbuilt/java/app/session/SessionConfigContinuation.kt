/*
 * Turns a set of use cases into a repeating capture configuration, stores it as the SESSION_CONFIG
 * entry of the controller's shared info bundles, and hands the merged bundles plus stream ids to
 * controller.q. The info bundle map controller.k is changed in place, so later merges see this
 * entry. A second helper wraps upload recovery so busy state is reset on every exit path.
 */
package app.session

import a.ac.g0
import a.ac.l0
import a.aj.ab
import a.ap.a0
import a.ap.az
import a.ap.b1
import a.ap.bz
import a.ap.d0
import a.ap.o
import a.ap.q0
import app.camera.ah
import app.camera.zd
import app.hue.preset.ar
import app.session.a1
import app.session.h
import app.session.n0
import app.session.r0
import android.hardware.camera2.CaptureRequest
import android.util.ArrayMap
import androidx.compose.runtime.MutableState
import app.ui.ixvorio.flushCaptureRequest
import com.pelvavan.app.data.ProjectRepository
import java.util.Collections

// Builds the repeating session config for the given use cases, stores it as the
// session-config info bundle and applies the merged bundles.
internal suspend fun configureSession(
    controller: a1,
    useCases: LinkedHashSet<*>,
    forceRecode: Boolean,
): Any? {
    val infoBundles = controller.k
    ah.c(3, "CXCP")
    val adapter = ar(useCases, forceRecode)
    // The adapter's f value is used only when e.value.c() is true; a false check or a null f value
    // both fall through to the empty fallback.
    val sessionConfig = (if (adapter.e.value.c()) adapter.f.value else null) ?: run {
        // No valid config: fall back to an empty one
        ah.c(3, "CXCP")
        val surfaces = LinkedHashSet<Any?>()
        val captureSurfaces = HashSet<Any?>()
        val options = bz.b()
        val captureCallbacks = ArrayList<Any?>()
        val mutableTags = a0.a()
        val deviceStateCallbacks = ArrayList<Any?>()
        val sessionStateCallbacks = ArrayList<Any?>()
        val errorListeners = ArrayList<Any?>()
        val tagCopy = ArrayMap<String, Any?>()
        // tagCopy is a separate ArrayMap, so later changes to mutableTags do not reach the b1
        // bundle.
        val tagValues = mutableTags.a
        for (key in tagValues.keys) {
            tagCopy[key] = tagValues[key]
        }
        val captureConfig = az(
            ArrayList(captureSurfaces),
            d0.a(options),
            1,
            ArrayList(captureCallbacks),
            b1(tagCopy),
        )
        q0(
            ArrayList(surfaces),
            ArrayList(deviceStateCallbacks),
            ArrayList(sessionStateCallbacks),
            ArrayList(errorListeners),
            captureConfig,
            null,
            null,
            0,
            null,
        )
    }
    val repeatingConfig = sessionConfig.g
    ah.c(3, "CXCP")
    val executor = controller.e.d
    val optionsBuilder = ab(2)
    // The AE target fps range is written only when it differs from o.h, so a config holding o.h
    // leaves that key unset.
    if (repeatingConfig.a() != o.h) {
        val range = repeatingConfig.a()
        optionsBuilder.b.x(zd.a(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE), range)
    }
    optionsBuilder.d(repeatingConfig.b)
    val tagBundle = repeatingConfig.e
    val tagMap = LinkedHashMap<String, Any>()
    val tagValues = tagBundle.a
    for (key in tagValues.keys) {
        // A null tag value throws NullPointerException here, before any bundle is stored.
        tagMap[key] = tagValues[key]!!
    }
    val tags = LinkedHashMap(tagMap)
    val callbackMap = h()
    // Every repeating callback shares the controller's executor and is registered into one h,
    // added as a single listener.
    for (callback in repeatingConfig.d) {
        callbackMap.a(callback, executor)
    }
    val listeners = mutableSetOf<g0>(callbackMap)
    val bundle = r0(optionsBuilder, tags, listeners, l0(repeatingConfig.c))
    // Replaces any earlier SESSION_CONFIG bundle.
    infoBundles[n0.SESSION_CONFIG] = bundle
    val streamIds = controller.c.b(Collections.unmodifiableList(repeatingConfig.a_5))
    ah.c(3, "CXCP")
    return controller.q(a1.n(infoBundles), streamIds)
}

// Recovers a pending upload and always clears the busy flag afterwards.
internal suspend fun recoverUpload(
    repo: ProjectRepository,
    force: Boolean,
    busyRef: MutableState<Boolean>,
) {
    // An exception or cancellation from recoverPendingUpload still reaches the caller once the
    // finally step has run.
    try {
        repo.recoverPendingUpload(force)
    } finally {
        busyRef.flushCaptureRequest(false)
    }
}
