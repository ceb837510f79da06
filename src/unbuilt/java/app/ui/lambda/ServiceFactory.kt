/*
 * Builds a default value each time it is called, with the kind byte choosing the branch. Most
 * branches forward to a single library or app call. Several create Compose state holders, and two
 * wrap an enum's values in an EnumSource. Only kind 2 does real work: it sizes an image disk cache
 * from the total size of the volume that holds the temporary directory.
 */
package app.ui.lambda

import android.os.StatFs
import androidx.compose.foundation.IndicationKt
import androidx.compose.foundation.OverscrollConfiguration_androidKt
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionRegistrarKt
import androidx.compose.foundation.text.selection.SelectionStateKt
import androidx.compose.foundation.text.selection.TextSelectionColorsKt
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusOwner
import app.camera.MathUtils
import app.compat.ComposableLambdaSource
import app.defaults.DefaultValues
import app.tasks.ImageCacheHolder
import app.serialization.EnumSource
import app.storage.StorageLocation
import com.pelvavan.app.video.VideoBrightness
import com.pelvavan.app.video.VideoLook
import com.pelvavan.app.video.VideoProjectState

/** Zero-argument factory that returns one of several default values, chosen by [kind]. */
class ServiceFactory(@JvmField val kind: Byte) : () -> Any? {
  /**
   * Each call runs its branch again, so the state-holder kinds return a new MutableState every
   * time rather than one shared instance.
   */
  override fun invoke(): Any? =
    when (kind.toInt()) {
      0 -> IndicationKt.a()
      1 -> OverscrollConfiguration_androidKt.a()
      2 -> {
        val storage = StorageLocation.SYSTEM
        val directory = StorageLocation.SYSTEM_TEMPORARY_DIRECTORY.child("coil3_disk_cache")
        // The 10,485,760-byte floor is also the size kept when any step in the try block throws.
        var maxSize = 10485760L
        try {
          // The result of mkdir is not checked. The call only makes sure the directory exists
          // before StatFs looks at its volume.
          val file = directory.toFile()
          file.mkdir()
          val absolutePath = file.absolutePath
          val fs = StatFs(absolutePath)
          // blockSizeLong × blockCountLong is the size of the whole volume, not its free space.
          // For example, 4096 × 16,777,216 is 64 GiB, and 2% of that is 1,374,389,534, which is
          // clamped down to 262,144,000. A 200 MiB volume gives about 4 MiB, which is raised to
          // 10,485,760.
          val blockCountLong = fs.blockCountLong
          // 2% of the volume, kept between 10 MB and 250 MB
          maxSize = MathUtils.clamp((0.02 * (fs.blockSizeLong * blockCountLong)).toLong(), 10485760L, 262144000L)
        } catch (e: Exception) {
          // Keep the minimum size when the volume can't be queried.
        }
        ImageCacheHolder(directory, maxSize, storage)
      }
      3 -> ComposableLambdaSource()
      4 -> PlatformSelectionBehaviors_androidKt.a()
      5 -> SelectionContainerKt.m()
      6 -> SelectionRegistrarKt.a()
      7 -> SelectionStateKt.a()
      8 -> TextSelectionColorsKt.a()
      // Kinds 9 to 14 each create a new observable state: 9 starts true, 10 and 11 start false,
      // and 12 to 14 start null.
      9 -> mutableStateOf(true)
      10 -> mutableStateOf(false)
      11 -> mutableStateOf(false)
      12 -> mutableStateOf(null)
      13 -> mutableStateOf(null)
      14 -> mutableStateOf(null)
      15 -> a.jc.af.a
      16 -> ReceiveContentConfigurationKt.a()
      17 -> DefaultValues.initialValue()
      18 -> DefaultValues.defaultValue()
      19 -> DefaultValues.fallbackValue()
      20 -> DefaultValues.emptyValue()
      21 -> DefaultValues.placeholderValue()
      22 -> ContextMenuAreaKt.a()
      23 -> FocusOwner.a()
      24 -> FocusOwner.b()
      25 -> {
        // The fully qualified enum name is passed as text next to the values array, so both must
        // name the same enum.
        val brightnesses = VideoBrightness.values()
        EnumSource("com.pelvavan.app.video.VideoBrightness", brightnesses)
      }
      26 -> {
        val looks = VideoLook.values()
        EnumSource("com.pelvavan.app.video.VideoLook", looks)
      }
      // Kinds up to 28 are matched explicitly. Every other byte value, including negative ones,
      // falls through to the project-state serializer.
      27 -> VideoLook.serializer()
      28 -> VideoBrightness.serializer()
      else -> VideoProjectState.serializer()
    }
}
