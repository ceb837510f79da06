/*
 * Maps a one-byte kind to a value each time invoke runs, so one class can serve as many different
 * no-argument factories. Most kinds build a new Compose state holder or call an imported
 * constructor, while a few read existing values. Kinds 2 and 3 assemble lists of camera stream
 * configurations, and kinds 14 and 15 walk sorted registry lists. Nothing is kept between calls
 * except the kind.
 */
package app.semantics

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.text.contextmenu.provider.a as textContextMenuA
import androidx.compose.foundation.text.contextmenu.provider.b as textContextMenuB
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.tooling.a as compositionErrorContext
import androidx.compose.runtime.tooling.a as inspectionTables
import androidx.compose.ui.a as mediaQueryA
import androidx.compose.ui.semantics.c as semanticsSortC
import androidx.compose.ui.semantics.d as semanticsSortD
import androidx.compose.ui.text.a as spanStyleA
import app.actions.DeleteAction
import app.cache.sharedInstance
import app.camera.pairedCombinations
import app.camera.pipeline.CameraConfigBuilder
import app.camera.pipeline.ConfigSelector
import app.camera.pipeline.ImageFormat
import app.camera.pipeline.ResolutionPreset
import app.camera.steps.ConfigListSteps
import app.data.queue.SortComparator
import app.defaults.DefaultsHolder
import app.effects.ExportState
import app.errors.Failures
import app.portrait.PortraitSession
import app.registry.primaryEntries
import app.registry.secondaryEntries
import app.serial.SerialDefaults
import app.serial.SerialNone
import app.serializers.SerializerException
import kotlin.reflect.KClass

/**
 * Creates the value selected by [kind] each time it is invoked.
 */
class LazyValueFactory(private val kind: Byte) : () -> Any? {
    /**
     * Any byte not matched by 0 through 28, including negative ones, falls to the else branch.
     */
    override fun invoke(): Any? {
        return when (this.kind) {
            0.toByte() -> semanticsSortD()
            1.toByte() -> semanticsSortC()
            // Builds a list of configuration builders from private-format selectors at paired
            // sizes. The builder returned by appendAndStartNext receives the 720p selector and is
            // then added to the list by hand. The following calls append whatever
            // pairedCombinations yields for each size pair, in the order listed.
            2.toByte() -> {
                val fc = ImageFormat.PRIV
                val list = ArrayList<CameraConfigBuilder>()
                val builder = CameraConfigBuilder()
                val size1080 = ResolutionPreset.S1080P_16_9
                val next = ConfigListSteps.appendAndStartNext(builder, ConfigSelector.create(fc, size1080), list, builder)
                val size720 = ResolutionPreset.S720P_16_9
                next.add(ConfigSelector.create(fc, size720))
                list.add(next)
                val maximum169 = ResolutionPreset.MAXIMUM_16_9
                list.addAll(pairedCombinations(size1080, maximum169))
                val uhd = ResolutionPreset.UHD
                list.addAll(pairedCombinations(size1080, uhd))
                list.addAll(pairedCombinations(size1080, ResolutionPreset.S1440P_16_9))
                list.addAll(pairedCombinations(size1080, size1080))
                list.addAll(pairedCombinations(size720, maximum169))
                list.addAll(pairedCombinations(size720, uhd))
                list.addAll(pairedCombinations(size720, size1080))
                val xVga = ResolutionPreset.X_VGA
                val maximum43 = ResolutionPreset.MAXIMUM_4_3
                list.addAll(pairedCombinations(xVga, maximum43))
                list.addAll(pairedCombinations(ResolutionPreset.S1080P_4_3, maximum43))
                list
            }
            // Builds a chain in which each appendAndStartNext or commitAndStartNext call returns
            // the builder that the next selectors go into. The last builder, fourth, reaches the
            // list only through the explicit add at the end.
            3.toByte() -> {
                val fc = ImageFormat.PRIV
                val list = ArrayList<CameraConfigBuilder>()
                val builder = CameraConfigBuilder()
                val size1080 = ResolutionPreset.S1080P_16_9
                ConfigListSteps.addPairedConfig(builder, ConfigSelector.create(fc, size1080), ConfigSelector.Companion, fc, size1080)
                val second = ConfigListSteps.commitAndStartNext(list, builder)
                second.add(ConfigSelector.create(fc, size1080))
                val third = ConfigListSteps.appendAndStartNext(second, ConfigSelector.create(fc, ResolutionPreset.S1440P_16_9), list, second)
                third.add(ConfigSelector.create(fc, size1080))
                val fourth = ConfigListSteps.appendAndStartNext(third, ConfigSelector.create(fc, ResolutionPreset.UHD), list, third)
                fourth.add(ConfigSelector.create(fc, size1080))
                // This pair mixes a YUV 1080p selector with a private-format 1080p selector,
                // unlike the all-private pairs before it.
                ConfigListSteps.addPairedConfig(fourth, ConfigSelector.create(ImageFormat.YUV, size1080), ConfigSelector.Companion, fc, size1080)
                list.add(fourth)
                list
            }
            4.toByte() -> spanStyleA()
            // Bound to the main looper, so work posted to it runs on the main thread whichever
            // thread invokes the factory.
            5.toByte() -> Handler(Looper.getMainLooper())
            // Kinds 6 to 9 and 21 to 23 each create a separate holder starting at false, so each
            // call returns a distinct state even though the initial values match.
            6.toByte() -> mutableStateOf(false)
            7.toByte() -> mutableStateOf(false)
            8.toByte() -> mutableStateOf(false)
            9.toByte() -> mutableStateOf(false)
            10.toByte() -> textContextMenuA()
            11.toByte() -> textContextMenuB()
            // Kinds 12, 13, 19 and 20 read existing values rather than calling a constructor.
            12.toByte() -> DefaultsHolder.value
            13.toByte() -> sharedInstance
            14.toByte() -> {
                // The sorted entries only set how many pairs are made, because each element is
                // ignored. Each entry adds a new PortraitSession around ExportState(18), paired
                // with the DeleteAction class, so three primary entries give three such pairs.
                val list = primaryEntries.sortedWith(SortComparator(7))
                val list2 = ArrayList<Pair<PortraitSession, KClass<*>>>()
                for (entry in list) {
                    list2.add(PortraitSession(ExportState(18)) to DeleteAction::class)
                }
                list2
            }
            15.toByte() -> {
                // Nothing is ever added to list2, so the list is empty whenever the loop finishes.
                val list = secondaryEntries.sortedWith(SortComparator(8))
                val list2 = ArrayList<Any>()
                for (entry in list) {
                    // Any entry here is unsupported and fails
                    Failures.fail()
                }
                list2
            }
            // Kind 16 never returns a value, because invoking it always throws
            // SerializerException.
            16.toByte() -> throw SerializerException("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory")
            17.toByte() -> compositionErrorContext()
            18.toByte() -> inspectionTables()
            19.toByte() -> SerialDefaults
            20.toByte() -> SerialNone
            21.toByte() -> mutableStateOf(false)
            22.toByte() -> mutableStateOf(false)
            23.toByte() -> mutableStateOf(false)
            // Starts at 1.0f. Kinds 25 and 27 start null with type Any?, so a value of any type
            // can be stored in them later.
            24.toByte() -> mutableStateOf(1.0f)
            25.toByte() -> mutableStateOf<Any?>(null)
            // Returns Unit itself rather than a state holder, so the result is never null.
            26.toByte() -> Unit
            27.toByte() -> mutableStateOf<Any?>(null)
            28.toByte() -> mutableStateOf("")
            else -> mediaQueryA()
        }
    }
}
