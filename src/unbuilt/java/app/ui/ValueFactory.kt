/*
 * Builds a value on demand, chosen by the byte caseIndex fixed at construction. Some cases give
 * fresh Compose state holders, a fixed string or Unit. Others pass through the result of a library
 * helper. One case probes the window-extension library and returns a window backend for the vendor
 * API level. The last two build lists of camera surface sets. Each invoke call builds a new object
 * for the state and list cases, so callers that need one shared instance must cache the result
 * themselves.
 */
package app.ui

import app.camera.SurfaceFormat
import app.camera.SurfaceSet
import app.camera.SurfaceSize
import app.camera.SurfaceSpec
import app.cameraconfig.GuaranteedSurfaces
import app.common.Outlined
import app.windowadapter.ConsumerBridge
import app.windowbackend.WindowBackendBase
import app.windowbackend.WindowBackendV1
import app.windowbackend.WindowBackendV2
import app.windowbackend.WindowBackendV6
import app.windowbackend.WindowBackendV9
import app.windowext.ExtensionsInfo
import app.windowinfo.LayoutComponentProvider
import app.windowinfo.WindowTracker

import androidx.compose.foundation.text.AutofillHighlightKt
import androidx.compose.foundation.text.BasicSecureTextField_androidKt
import androidx.compose.foundation.text.BasicText_androidKt
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt
import androidx.compose.runtime.retain.ManagedRetainedValuesStoreKt
import androidx.compose.runtime.retain.RetainedValuesStoreRegistryKt
import androidx.compose.runtime.saveable.SaveableStateHolderKt
import androidx.compose.runtime.saveable.SaveableStateRegistryKt
import androidx.compose.ui.platform.accessibility.CollectionInfo_androidKt
import androidx.compose.ui.semantics.SemanticsConfigurationKt
import androidx.compose.ui.semantics.SemanticsSortKt
import androidx.window.extensions.layout.WindowLayoutComponent

import java.util.ArrayList

import kotlin.jvm.functions.Function0

// Produces one of several initial values or defaults, selected by caseIndex.
class ValueFactory(val caseIndex: Byte) : Function0<Any?> {

    override fun invoke(): Any? {
        val caseIndex = this.caseIndex
        // Every SurfaceSpec built in case 28 and in the fallback branch uses this PRIV format,
        // except the one YUV spec added in the fallback.
        val y = SurfaceFormat.PRIV
        val a = Unit
        // A negative byte or any value above 28 falls through to the else branch, not to an error.
        when (caseIndex.toInt()) {
            0 -> return mutableIntStateOf(0)
            1 -> return mutableStateOf(false)
            2 -> return "purchase_ultra_single"
            // These cases yield Unit, so a caller only gets a side-effect-free placeholder.
            3, 4, 9, 10, 25, 26, 27 -> return a
            // Cases 5, 6 and 11 through 24 return whatever the named helper returns, unchanged.
            5 -> return CollectionInfo_androidKt.a()
            6 -> return CollectionInfo_androidKt.b()
            7 -> return mutableStateOf<Any?>(null)
            8 -> {
                // Any Throwable thrown while probing the extension library, such as a missing
                // class, results in null instead of a crash. A null class loader or a null layout
                // component also yields null.
                try {
                    val trackerClass = WindowTracker::class.java
                    val classLoader = trackerClass.getClassLoader()
                    var provider: LayoutComponentProvider? = null
                    if (classLoader != null) {
                        provider = LayoutComponentProvider(classLoader, ConsumerBridge(classLoader, 1))
                    }
                    if (provider != null) {
                        val windowLayoutComponent: WindowLayoutComponent? = provider.getWindowLayoutComponent()
                        if (windowLayoutComponent != null) {
                            if (classLoader != null) {
                                // A second ConsumerBridge is made for the backend instead of
                                // reusing the one given to the provider.
                                val extensionBackend = ConsumerBridge(classLoader, 1)
                                val majorVersion = ExtensionsInfo.vendorApiLevel()
                                // The highest threshold met wins. Example: level 7 picks V6, level
                                // 2 picks V2 and level 1 picks V1. Level 0 or below gets
                                // WindowBackendBase, which is built without the layout component.
                                return when {
                                    majorVersion >= 9 -> WindowBackendV9(windowLayoutComponent, extensionBackend)
                                    majorVersion >= 6 -> WindowBackendV6(windowLayoutComponent, extensionBackend)
                                    majorVersion >= 2 -> WindowBackendV2(windowLayoutComponent, extensionBackend)
                                    majorVersion == 1 -> WindowBackendV1(windowLayoutComponent, extensionBackend)
                                    else -> WindowBackendBase()
                                }
                            }
                        }
                    }
                    return null
                } catch (throwable: Throwable) {
                    return null
                }
            }
            11 -> return AutofillHighlightKt.a()
            12 -> return BasicSecureTextField_androidKt.a()
            13 -> return BasicText_androidKt.b()
            14 -> return TextLinkScope.f()
            15 -> return TextLinkScope.g()
            16 -> return LocalRetainedValuesStoreKt.b()
            17 -> return ManagedRetainedValuesStoreKt.a()
            18 -> return RetainedValuesStoreRegistryKt.a()
            19 -> return SaveableStateHolderKt.a()
            20 -> return SaveableStateRegistryKt.a()
            21 -> return SemanticsConfigurationKt.a()
            22 -> return SemanticsSortKt.b()
            23 -> return SemanticsSortKt.d()
            24 -> return SemanticsSortKt.c()
            // Starts with a set holding a 1080p 16:9 PRIV spec, then adds a 720p 16:9 PRIV spec to
            // the set returned by addThenCollect before appending it to the list.
            28 -> {
                val list = ArrayList<Any?>()
                val u = SurfaceSet()
                val v = SurfaceSpec.Companion
                val w = SurfaceSize.S1080P_16_9
                val u1 = Outlined.addThenCollect(u, v.create(y, w), list, u)
                val w1 = SurfaceSize.S720P_16_9
                u1.add(v.create(y, w1))
                list.add(u1)
                val w2 = SurfaceSize.MAXIMUM_16_9
                // Appends the guaranteed combinations in a fixed order: 1080p 16:9 paired with
                // maximum 16:9, UHD, 1440p and itself, then 720p with maximum, UHD and 1080p, then
                // the two 4:3 pairs. Callers that rely on list order get this sequence.
                list.addAll(GuaranteedSurfaces.combinationsFor(w, w2))
                val w3 = SurfaceSize.UHD
                list.addAll(GuaranteedSurfaces.combinationsFor(w, w3))
                list.addAll(GuaranteedSurfaces.combinationsFor(w, SurfaceSize.S1440P_16_9))
                list.addAll(GuaranteedSurfaces.combinationsFor(w, w))
                list.addAll(GuaranteedSurfaces.combinationsFor(w1, w2))
                list.addAll(GuaranteedSurfaces.combinationsFor(w1, w3))
                list.addAll(GuaranteedSurfaces.combinationsFor(w1, w))
                val w4 = SurfaceSize.X_VGA
                val w5 = SurfaceSize.MAXIMUM_4_3
                list.addAll(GuaranteedSurfaces.combinationsFor(w4, w5))
                list.addAll(GuaranteedSurfaces.combinationsFor(SurfaceSize.S1080P_4_3, w5))
                return list
            }
            else -> {
                // Builds sets that pair a 1080p PRIV spec with growing partners: 1080p, 1440p and
                // UHD. The last set also gets a YUV 1080p spec.
                val list = ArrayList<Any?>()
                val u = SurfaceSet()
                val v = SurfaceSpec.Companion
                val w = SurfaceSize.S1080P_16_9
                Outlined.addPair(u, v.create(y, w), v, y, w)
                val u1 = Outlined.collect(list, u)
                u1.add(v.create(y, w))
                val u2 = Outlined.addThenCollect(u1, v.create(y, SurfaceSize.S1440P_16_9), list, u1)
                u2.add(v.create(y, w))
                val u3 = Outlined.addThenCollect(u2, v.create(y, SurfaceSize.UHD), list, u2)
                u3.add(v.create(y, w))
                Outlined.addPair(u3, v.create(SurfaceFormat.YUV, w), v, y, w)
                // Only this final set is appended here; the earlier sets enter the list through
                // the Outlined helpers.
                list.add(u3)
                return list
            }
        }
    }
}
