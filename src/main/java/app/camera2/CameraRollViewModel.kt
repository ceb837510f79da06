/*
 * Holds the camera roll's loaded entries, the current composition and the temporary files behind
 * them, and deletes those files and resets both states when the ViewModel is cleared.
 */
package app.camera2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.pelvavan.app.creative.CreativeComposition
import java.io.File
import java.util.LinkedHashSet

class CameraRollViewModel : ViewModel() {
    val loadState = mutableStateOf<List<CameraRollEntry>>(emptyList())
    val composition = mutableStateOf<CreativeComposition?>(null)
    /**
     * Insertion-ordered and free of duplicates, so each tracked file is deleted once.
     */
    val tempFiles = LinkedHashSet<File>()

    fun currentComposition(): CreativeComposition? = composition.value

    override fun onCleared() {
        clearTempFiles()
    }

    fun clearTempFiles() {
        tempFiles.forEach { file -> file.delete() }
        tempFiles.clear()
        loadState.value = emptyList()
        composition.value = null
    }
}
