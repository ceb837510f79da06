/*
 * Variant 0 recovers a pending upload on the repository passed as source and then clears the
 * Boolean state passed as target, even if recovery throws. Any other variant treats source as a
 * set and target as a control object. It takes a session config from the adapter built from them
 * when the check passes, or else assembles an empty one. It then turns that config's repeating
 * part into a request configuration and stores it under SESSION_CONFIG in the control's request
 * map. Only after that store is the map merged and passed on with the surfaces.
 */
package app.ui.ixvorio

import android.hardware.camera2.CaptureRequest
import android.util.ArrayMap
import androidx.compose.runtime.MutableState
import com.pelvavan.app.data.ProjectRepository
import java.util.Collections

internal class CaptureSessionJob(
    private val variant: Byte,
    private val enabled: Boolean,
    private val source: Any,
    private val target: Any,
) {
    suspend operator fun invoke(): Any? {
        if (variant.toInt() == 0) {
            try {
                (source as ProjectRepository).recoverPendingUpload(enabled = enabled)
            } finally {
                (target as MutableState<Boolean>).value = false
            }
            return Unit
        } else {
            val control = target as a.z.y0
            val requestInfo = control.k
            a.ga.ah.c(3, "CXCP")
            val adapter = a.u.ar(source as LinkedHashSet<*>, enabled)
            var sessionConfig: a.ap.q0? = null
            // The config from f is used only when the value in e passes c(); otherwise
            // sessionConfig stays null and the fallback below builds one.
            if ((adapter.e.value as a.ap.p0).c()) {
                sessionConfig = adapter.f.value as a.ap.q0?
            }
            if (sessionConfig == null) {
                // No valid session config: fall back to an empty one
                a.ga.ah.c(3, "CXCP")
                val options = a.ap.bz.b()
                val emptyTags = a.ap.a0.a()
                val tagCopy = ArrayMap<String, Any?>()
                val emptyTagMap = emptyTags.a
                for (key in emptyTagMap.keys) {
                    tagCopy[key] = emptyTagMap[key]
                }
                // The fallback has empty lists, template value 1 and a tag map copied entry by
                // entry from an empty bundle.
                val captureConfig = a.ap.az(ArrayList(), a.ap.d0.a(options), 1, ArrayList(), a.ap.b1(tagCopy))
                sessionConfig = a.ap.q0(ArrayList(), ArrayList(), ArrayList(), ArrayList(), captureConfig, null, null, 0, null)
            }
            val repeating = sessionConfig.g
            a.ga.ah.c(3, "CXCP")
            val cameraProperties = control.e.d
            val builder = a.aj.ab(2.toByte())
            // Only pass a frame rate range when one was actually requested
            if (repeating.a() != a.ap.o.h) {
                val key = CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE
                val range = repeating.a()
                builder.b.x(a.z.w.a(key), range)
            }
            builder.d(repeating.b)
            val tagBundle = repeating.e
            val tags: MutableMap<String, Any> = LinkedHashMap()
            val bundleTags = tagBundle.a
            for (key in bundleTags.keys) {
                // The !! means a null value in the bundle's tag map throws NullPointerException
                // here.
                tags[key] = bundleTags[key]!!
            }
            val tagsCopy = LinkedHashMap(tags)
            val callbackMap = a.z.h()
            for (callback in repeating.d as Collection<a.ap.q>) {
                callbackMap.a(callback, cameraProperties)
            }
            val listeners = mutableSetOf<a.ac.g0>(callbackMap)
            val template = a.ac.l0(repeating.c)
            val config = a.z.s0(builder, tagsCopy, listeners, template)
            // This is stored before requestInfo is passed to y0.n below, so that call sees the
            // entry.
            requestInfo[a.z.o0.SESSION_CONFIG] = config
            val surfaces = control.c.b(Collections.unmodifiableList(repeating.a_5))
            a.ga.ah.c(3, "CXCP")
            val merged = a.z.y0.n(requestInfo)
            return control.q(merged, surfaces)
        }
    }
}
