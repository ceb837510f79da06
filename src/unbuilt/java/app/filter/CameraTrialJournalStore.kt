/*
 * Stores a CameraTrialJournal as JSON in a single file. A missing file loads as an empty journal,
 * and a save writes a synced sibling file that is then renamed over the journal.
 */
package app.filter

import com.pelvavan.app.data.CameraTrialJournal
import kotlinx.serialization.json.Json
import java.io.File
import java.io.FileOutputStream

class CameraTrialJournalStore(private val file: File) {
    /**
     * Unknown keys are skipped on read and default values are always written.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    fun load(): CameraTrialJournal {
        if (!file.exists()) {
            return CameraTrialJournal()
        }
        return json.decodeFromString(CameraTrialJournal.serializer(), file.readText(Charsets.UTF_8))
    }

    fun save(journal: CameraTrialJournal) {
        // Creates the parent directory when it is missing; check throws IllegalStateException if
        // it cannot be made.
        file.parentFile!!.takeUnless { it.isDirectory }?.let { directory ->
            check(directory.mkdirs()) { "无法保存试拍记录，请检查可用空间。" }
        }
        // Write to a sibling file first, then move it over the journal.
        val temporary = File(file.parentFile, "${file.name}.next")
        FileOutputStream(temporary).use { output ->
            output.write(
                json.encodeToString(CameraTrialJournal.serializer(), journal)
                    .toByteArray(Charsets.UTF_8)
            )
            // Syncing before the rename puts the bytes on disk before the journal is replaced.
            output.fd.sync()
        }
        check(temporary.renameTo(file)) { "无法保存试拍记录，请重试。" }
    }
}
