/*
 * Packs three suspend actions into one lambda type, chosen by argument: 0 validates a capture
 * ticket against a recovery store, 1 rebuilds the configurator's default entry from a list of
 * request keys, and any other value deletes a project. first and second are untyped and cast
 * inside each branch. A pair that does not match the argument therefore fails with
 * ClassCastException only when the lambda is invoked.
 */
package app.ui.camera2

import a.aj.ab
import app.camera.ah
import app.camera.zd
import app.session.a1
import app.session.n0
import app.session.r0
import a.zc.aj
import android.hardware.camera2.CaptureRequest
import app.filter.CameraTrialTicket
import com.pelvavan.app.data.MediaRecoveryStore
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.IxvoRioProject
import java.util.Objects

class ProjectSuspendLambda(
    private val first: Any?,
    private val second: Any?,
    private val argument: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return when (argument.toInt()) {
            0 -> {
                val store = first as MediaRecoveryStore
                // checkNotNull throws IllegalStateException when the field is null, before the
                // cast is tried.
                val ticket = checkNotNull((second as aj).a) as CameraTrialTicket
                store.validateCapture(ticket)
            }
            1 -> {
                val configurator = first as a1
                val configs = configurator.k
                @Suppress("UNCHECKED_CAST")
                val keys = second as List<CaptureRequest.Key<*>>
                if (ah.c(3, "CXCP")) {
                    Objects.toString(n0.DEFAULT)
                    Objects.toString(keys)
                }
                // getOrPut stores a fresh entry when the default key is absent, so current is
                // never null below.
                val current = configs.getOrPut(n0.DEFAULT) { r0(null, null, null, 15) }
                // Copies the default config, adding an option per request key, and reapplies it.
                val builder = ab(2)
                builder.d(current.a.b)
                for (key in keys) {
                    builder.b.z(zd.a(key))
                }
                // toMutableMap and toMutableSet make new collections, so the replacement entry
                // shares none with the old one.
                configs[n0.DEFAULT] = r0(builder, current.b.toMutableMap(), current.c.toMutableSet(), current.d)
                configurator.q(a1.n(configurator.k), null)
            }
            else -> {
                (first as ProjectRepository).deleteProject(second as IxvoRioProject)
                // Returns Unit so every branch gives the lambda a value.
                Unit
            }
        }
    }
}
