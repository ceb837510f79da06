/*
 * A picker for one photo: returns the action that opens the system's image chooser and hands the
 * chosen Uri to onResult. When nothing on the device can pick images, it says so instead.
 */
package app.ui.compose

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import app.i18n.localized

@Composable
fun rememberSafeImagePicker(onResult: (Uri) -> Unit): () -> Unit {
    val context = LocalContext.current
    val errorMessage = localized("无法打开系统相册")
    val currentOnResult = rememberUpdatedState(onResult)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // A cancelled chooser, or one that returns no Uri, picks nothing.
        result.data?.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.let { currentOnResult.value(it) }
    }
    return remember(launcher, context, errorMessage) {
        {
            try {
                launcher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
