/*
 * Supplies zero-argument factories whose invoke builds an initial value chosen by the byte kind
 * fixed at construction. Some kinds create new Compose state holders, several kinds return Unit,
 * and many return the result of a helper from the Compose libraries. One kind probes for a
 * window-extension component at run time and yields null when that probe throws or finds nothing.
 */
package app.ui3

import android.content.Context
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
import com.pelvavan.app.studio.StudioViewModel

// Factory lambdas for initial state and defaults, selected by kind.
class DefaultStateFactory(@JvmField val kind: Byte) : () -> Any?
{
   constructor(viewModel: StudioViewModel, context: Context) : this(3)

   /**
    * Each call builds a new object for the state kinds, so a caller that needs one shared value
    * must keep the result. Byte is signed, so any kind outside 0..28, such as -1 or 40, takes the
    * else branch.
    */
   override fun invoke(): Any? = when (kind) {
       0.toByte() -> mutableStateOf<Any?>(null)
       1.toByte() -> mutableStateOf(false)
       2.toByte() -> mutableStateOf(false)
       3.toByte() -> Unit
       4.toByte() -> mutableStateOf(false)
       5.toByte() -> mutableStateOf(false)
       // Primitive int holder starting at 0, so reads and writes avoid boxing.
       6.toByte() -> mutableIntStateOf(0)
       7.toByte() -> mutableStateOf(false)
       8.toByte(), 9.toByte() -> Unit
       10.toByte() -> CollectionInfo_androidKt.a()
       11.toByte() -> CollectionInfo_androidKt.b()
       // Window layout backend matched to the vendor API level, or null when extensions are unavailable.
       12.toByte() -> {
               // Any throwable raised during the lookup becomes a null result through getOrNull.
               runCatching {
                   val classLoader = a.q7.m::class.java.classLoader
                   val provider = if (classLoader != null) {
                       a.q7.k(classLoader, a.o7.a_2(classLoader, 1.toByte()))
                   } else {
                       null
                   }
                   // Returns null from the runCatching block only, which skips the level check
                   // when there is no provider or no component.
                   val component = provider?.a() ?: return@runCatching null
                   // Runs only with a non-null class loader, because a null loader left provider
                   // null and returned above.
                   val adapter = a.o7.a_2(classLoader, 1.toByte())
                   val vendorApiLevel = a.p7.f.a()
                   // Tiers are tested from the highest down: level 7 fails the first test, passes
                   // the second and picks g; level 0 or a negative level reaches c.
                   when {
                       vendorApiLevel >= 9 -> a.s7.h(component, adapter)
                       vendorApiLevel >= 6 -> a.s7.g(component, adapter)
                       vendorApiLevel >= 2 -> a.s7.f(component, adapter)
                       vendorApiLevel == 1 -> a.s7.e(component, adapter)
                       else -> a.s7.c()
                   }
               }.getOrNull()
           }
       13.toByte(), 14.toByte() -> Unit
       15.toByte() -> AutofillHighlightKt.a()
       16.toByte() -> BasicSecureTextField_androidKt.a()
       17.toByte() -> BasicText_androidKt.b()
       18.toByte() -> TextLinkScope.f()
       19.toByte() -> TextLinkScope.g()
       20.toByte() -> LocalRetainedValuesStoreKt.b()
       21.toByte() -> ManagedRetainedValuesStoreKt.a()
       22.toByte() -> RetainedValuesStoreRegistryKt.a()
       23.toByte(), 24.toByte(), 25.toByte() -> Unit
       26.toByte() -> SaveableStateHolderKt.a()
       27.toByte() -> SaveableStateRegistryKt.a()
       28.toByte() -> SemanticsConfigurationKt.a()
       else -> SemanticsSortKt.b()
   }
}
