/*
 * Encodes an imported bitmap as PNG off the main thread, then passes the result and name to the
 * other importPhoto overload.
 */
package com.pelvavan.app.data

import android.content.Context
import android.graphics.Bitmap
import app.filter.PlanRenderer
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * action defaults to returning its argument unchanged; extraAction defaults to null.
 */
class ProjectRepository @Throws(IOException::class) constructor(private val context: Context, private val api: PelvaVanApi, private val planRenderer: PlanRenderer, private val action: suspend (Any?) -> Any? = { it }, private val extraAction: (suspend (Any?) -> Any?)? = null) {

    suspend fun importPhoto(bitmap: Bitmap, name: String = "未命名照片") {
        // Encoding a very large bitmap can exhaust memory; report it as a readable error.
        val bytes = try {
            // Compression runs on Dispatchers.IO so the calling thread is not blocked.
            withContext(Dispatchers.IO) { encode(bitmap, Bitmap.CompressFormat.PNG) }
        } catch (error: OutOfMemoryError) {
            // Keeping the OutOfMemoryError as cause preserves its stack trace.
            throw IllegalStateException("图片尺寸超出设备内存，请选择较小的导出尺寸", error)
        }
        importPhoto(bytes, name)
    }

}
