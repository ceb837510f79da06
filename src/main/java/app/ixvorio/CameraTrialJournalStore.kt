/*
 * Loads and saves a CameraTrialJournal as JSON in one file, writing a sibling ".next" file,
 * syncing it and then renaming it over the target.
 */
package app.ixvorio

import com.pelvavan.app.data.CameraTrialJournal
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File

class CameraTrialJournalStore(private val file: File) {
    private val json = Json {
        ignoreUnknownKeys = true
        // encodeDefaults keeps default-valued fields in the saved JSON.
        encodeDefaults = true
    }

    fun load(): CameraTrialJournal {
        // A missing file yields a default journal; malformed content makes decoding throw.
        if (!file.exists()) return CameraTrialJournal()
        return json.decodeFromString(file.readText())
    }

    fun save(journal: CameraTrialJournal) {
        if (!file.parentFile!!.isDirectory && !file.parentFile!!.mkdirs()) {
            error("无法保存试拍记录，请检查可用空间。")
        }
        val temp = File(file.parentFile, file.name + ".next")
        temp.outputStream().use {
            it.write(json.encodeToString(journal).toByteArray())
            it.fd.sync()
        }
        if (!temp.renameTo(file)) error("无法保存试拍记录，请重试。")
    }
}
