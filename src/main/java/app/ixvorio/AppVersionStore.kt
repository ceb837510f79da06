/*
 * Saves one AppVersionInfo as JSON in the given directory and reads it back, passing both
 * directions through UpdatePolicy; read turns every failure into null.
 */
package app.ixvorio

import app.filter.UpdatePolicy
import com.pelvavan.app.data.AppVersionInfo
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File
import java.io.IOException

class AppVersionStore(private val directory: File) {
    private val json = Json { ignoreUnknownKeys = true }
    private val file get() = File(directory, FILE_NAME)

    fun read(): AppVersionInfo? = runCatching {
        // Missing files, empty files and files over 16384 bytes (16 * 1024) read as null without
        // being parsed.
        if (!file.isFile || file.length() !in 1..MAX_BYTES) return@runCatching null
        json.decodeFromString<AppVersionInfo>(file.readText())
            .takeIf(UpdatePolicy.INSTANCE::accepts)
    }.getOrNull()

    @Throws(IOException::class)
    fun write(info: AppVersionInfo) {
        // Rejected info and encodings above MAX_BYTES return without touching the existing file,
        // matching the size limit that read applies.
        if (!UpdatePolicy.INSTANCE.accepts(info)) return
        val bytes = json.encodeToString(info).toByteArray()
        if (bytes.size > MAX_BYTES) return
        if (!directory.isDirectory && !directory.mkdirs()) error("Check failed.")
        // Write to a temporary file first, then move it over the target.
        val temp = File.createTempFile("version-", ".tmp", directory)
        try {
            temp.outputStream().use {
                it.write(bytes)
                it.fd.sync()
            }
            if (!temp.renameTo(file)) error("Check failed.")
        } finally {
            // After a successful rename the temp path no longer exists, so this only removes a
            // leftover when writing or renaming failed.
            temp.delete()
        }
    }

    companion object {
        private const val FILE_NAME = "android-version.json"
        private const val MAX_BYTES = 16 * 1024
    }
}
