/*
 * Turns picked image bytes into a new grading project of the account: the bytes are kept as the
 * project's source file unchanged (their SHA-256 is what the upload is checked against later),
 * the project records the image's upright full size, and a working copy of at most 2400 pixels on
 * its long side is decoded for the screen.
 */
package com.pelvavan.app.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.image.BitmapUtils

internal class SourceImageImporter(
    private val bytes: ByteArray,
    private val account: String,
    private val name: String,
    private val repository: ProjectRepository,
) {
    fun run(): Pair<IxvoRioProject, Bitmap> {
        val bitmap = BitmapUtils.INSTANCE.decodeBytes(bytes, 2400, true)
        try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            // EXIF orientations 5 to 8 turn the picture a quarter, so its sides swap.
            val turned = BitmapUtils.readExifOrientationFromBytes(bytes) in 5..8
            val width = if (bounds.outWidth > 0) bounds.outWidth else bitmap.width
            val height = if (bounds.outHeight > 0) bounds.outHeight else bitmap.height
            val project = IxvoRioProject(
                accountID = account,
                name = name,
                width = if (turned) height else width,
                height = if (turned) width else height,
                sourceSHA256 = ProjectStore.sha256(bytes),
            )
            repository.store.writeSource(project, bytes)
            repository.store.save(project)
            return project to bitmap
        } catch (error: Throwable) {
            bitmap.recycle()
            throw error
        }
    }
}
