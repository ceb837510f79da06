/*
 * Supplies starting values through a no-argument function, with the kind byte picking the result
 * in invoke. Most kinds return a new MutableState holding a starting value, so every call gives a
 * separate state. Other kinds delegate, build a NetworkStyleRepository, read a formatter or throw.
 */
package app.dispatch2

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.InspectionModeKt
import androidx.compose.ui.platform.PlatformTextInputModifierNodeKt
import app.network.FilterProvider
import app.repository.NetworkStyleRepository
import app.styles.StyleProvider
import app.ui.NavDestination
import com.pelvavan.app.studio.StudioViewModel
import java.time.format.DateTimeFormatter
import java.util.Arrays
import java.util.ServiceConfigurationError

class DefaultValueSupplier : Function0<Any?> {

    val kind: Byte

    /**
     * Ignores both arguments and always fixes kind 6.
     */
    constructor(vm: StudioViewModel, context: Context) {
        kind = 6
    }

    override fun invoke(): Any? {
        return when (kind.toInt()) {
            0 -> CompositionLocalsKt.b()
            1 -> InspectionModeKt.a()
            2 -> PlatformTextInputModifierNodeKt.a()
            3 -> {
                val iterator: Iterator<FilterProvider>
                // A failure while building the provider list is rethrown as
                // ServiceConfigurationError, carrying the cause and its message.
                try {
                    iterator = Arrays.asList(FilterProvider()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                NetworkStyleRepository.of(iterator.asSequence().toList())
            }
            4 -> {
                val iterator: Iterator<StyleProvider>
                try {
                    // The list is empty here, so the repository is built from no providers.
                    iterator = Arrays.asList<StyleProvider>().iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                NetworkStyleRepository.of(iterator.asSequence().toList())
            }
            // Kind 5 never returns a value; it always throws IllegalStateException.
            5 -> throw IllegalStateException("Strings 未提供，需要包在 PelvaVanRoot 里")
            6 -> {
                // Only reads StudioViewModel.STAMP_FORMATTER and returns Unit, and the formatter
                // is not kept.
                val formatter: DateTimeFormatter = StudioViewModel.STAMP_FORMATTER
                Unit
            }
            // The remaining kinds seed states: kind 7 starts at NavDestination.Home, 13 at 0, 14
            // at "direct", 16 at "1980" and 23 at 1. The rest start at false or null, and any kind
            // above 28 starts at false.
            7 -> mutableStateOf(NavDestination.Home)
            8 -> mutableStateOf(null)
            9 -> mutableStateOf(false)
            10 -> mutableStateOf(false)
            11 -> mutableStateOf(false)
            12 -> mutableStateOf(false)
            13 -> mutableStateOf(0)
            14 -> mutableStateOf("direct")
            15 -> mutableStateOf(false)
            16 -> mutableStateOf("1980")
            17 -> mutableStateOf(null)
            18 -> mutableStateOf(null)
            19 -> mutableStateOf(null)
            20 -> mutableStateOf(null)
            21 -> mutableStateOf(null)
            22 -> mutableStateOf(null)
            23 -> mutableStateOf(1)
            24 -> mutableStateOf(false)
            25 -> mutableStateOf(null)
            26 -> mutableStateOf(null)
            27 -> mutableStateOf(null)
            28 -> mutableStateOf(null)
            else -> mutableStateOf(false)
        }
    }

    constructor(kind: Byte) {
        this.kind = kind
    }

}
