/*
 * Writes a bitmap as PNG to the result file by atomic write and returns the file's SHA-256 hash.
 */
package com.pelvavan.app.data

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.CoroutineScope

class BitmapPngWriter(
    private val resultFile: File,
    private val result: Bitmap,
) {
    suspend operator fun invoke(scope: CoroutineScope): String {
        ProjectStore.atomicWrite(resultFile) { output ->
            result.compress(Bitmap.CompressFormat.PNG, 100, output)
                .let { encoded -> if (!encoded) error("无法保存调色图像。") }
        }
        return ProjectStore.sha256(resultFile)
    }
}
