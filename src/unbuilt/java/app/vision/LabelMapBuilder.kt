/*
 * Turns per-class score planes into a 128×128 argmax label map and returns it as a versioned JSON
 * object. The object holds the labels in Base64 and the snapshot's content rectangle scaled into
 * map coordinates. upload runs its work on the default dispatcher and holds a mutex, so one upload
 * runs at a time.
 */
package app.vision

import android.content.Context
import app.media.LayoutSnapshot
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal object LabelMapBuilder {
  private val mutex = Mutex()

  private const val MapSize = 128
  private const val InputSize = 512
  private const val NCategories = 150

  suspend fun upload(
    context: Context,
    imageData: ByteArray,
  ): JsonObject? =
    mutex.withLock {
      withContext(Dispatchers.Default) {
        labelMapFromImage(context, imageData)
      }
    }

  fun buildLabelMap(
    logits: FloatArray,
    snapshot: LayoutSnapshot,
  ): JsonObject? {
    // Expects 150 planes of 128 × 128 = 2,457,600 floats and each snapshot side at least 512 / 64
    // = 8; otherwise returns null.
    if (logits.size != NCategories * MapSize * MapSize ||
      snapshot.width < InputSize / 64 ||
      snapshot.height < InputSize / 64
    ) {
      return null
    }

    // Logits are laid out class by class; each cell takes the class with the highest score.
    val labels = ByteArray(MapSize * MapSize)
    val plane = MapSize * MapSize
    for (y in 0 until MapSize) {
      for (x in 0 until MapSize) {
        var bestClass = 0
        var bestScore = Float.NEGATIVE_INFINITY
        // Strict > keeps the lowest index on ties; any NaN or infinite score rejects the whole
        // map.
        for (c in 0 until NCategories) {
          val raw = logits[c * plane + y * MapSize + x]
          if (!raw.isFinite()) return null
          if (raw > bestScore) {
            bestScore = raw
            bestClass = c
          }
        }
        // Indices 128–149 become negative signed bytes but keep their low 8 bits, so reading them
        // unsigned recovers the class.
        labels[y * MapSize + x] = bestClass.toByte()
      }
    }

    val valid = InputSize - snapshot.width
    val validHeight = InputSize - snapshot.height
    val scale = MapSize / InputSize.toDouble()
    return buildJsonObject {
      put("version", 1)
      put("width", MapSize)
      put("height", MapSize)
      put(
        "contentRect",
        buildJsonObject {
          // Halving is integer division before scaling: width 400 gives (512 − 400) / 2 = 56,
          // times 0.25 = 14.0.
          put("left", valid / 2 * scale)
          put("top", validHeight / 2 * scale)
          put("width", snapshot.width * scale)
          put("height", snapshot.height * scale)
        },
      )
      put("labels", Base64.getEncoder().encodeToString(labels))
    }
  }
}
