/*
 * Runs a suspending segmentation step for export, passing the model's app and the input to
 * MaskProcessor, with the variant fixed per instance.
 */
package app.ui.ixvorio

import com.pelvavan.app.ui.ixvorio.IxvoRioScreenModel
import app.vision.MaskProcessor
import java.io.File

// Variant 0 hands raw bytes to the processor, any other variant a file.
internal class ExportCoroutine(
    private val model: IxvoRioScreenModel,
    private val variant: Byte
) : suspend (Any?) -> Any? {
    override suspend operator fun invoke(input: Any?): Any? {
        // A cast fails if the input's type doesn't match the variant.
        val app = model.app; return when (variant.toInt()) { 0 -> MaskProcessor.segmentBytes(app, input as ByteArray); else -> MaskProcessor.segmentFile(app, input as File) }
    }
}
