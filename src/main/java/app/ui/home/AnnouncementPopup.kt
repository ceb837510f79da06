/*
 * Shows the repository's current announcement as a dialog once per id. Any button press or
 * dismissal records the id in the repository and in remembered local state, which hides the
 * dialog. When the announcement resolves to an action URL, the confirm button opens that URL and a
 * separate close button is added.
 */
package app.ui.home

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.R
import com.pelvavan.app.data.RemoteAnnouncement
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@Composable
fun AnnouncementPopup(application: PelvaVanApplication) {
    // Collecting as state recomposes this dialog whenever the repository publishes a new
    // announcement or null.
    val announcement by application.remoteConfig.announcement.collectAsState()
    // The local id hides the dialog on the next recomposition, whatever shouldPresent returns
    // afterward.
    val handledId = remember { mutableStateOf<String?>(null) }
    val uriHandler = LocalContext.current
    // With no announcement, nothing is drawn.
    val message = announcement ?: return
    val actionUrl = application.remoteConfig.announcementActionUrl(message.actionURL)

    // Both checks must pass: the id has not been handled in this composition, and the repository
    // still wants it shown.
    if (handledId.value != message.id && application.remoteConfig.shouldPresent(message)) {
        // The confirm label is actionTitle only when an action URL exists, otherwise the close
        // string. After marking, the URL opens with ACTION_VIEW from the local context.
        AlertDialog(
            onDismissRequest = { markAnnouncementPresented(application, message, handledId) },
            confirmButton = {
                TextButton(
                    onClick = {
                        markAnnouncementPresented(application, message, handledId)
                        actionUrl?.let { message.actionURL?.toHttpUrlOrNull()?.let { url -> uriHandler.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()))) } }
                    },
                ) { Text(actionUrl?.let { message.actionLabel } ?: stringResource(R.string.close_toast)) }
            },
            dismissButton = if (actionUrl != null) {
                {
                    // This button only closes the dialog; it exists only when there is an action
                    // to decline.
                    TextButton(onClick = { markAnnouncementPresented(application, message, handledId) }) {
                        Text(stringResource(R.string.close_toast))
                    }
                }
            } else {
                // Without an action URL, the confirm button is the only way to close.
                null
            },
            title = { Text(message.title, color = MaterialTheme.colorScheme.onSurface) },
            text = { Text(message.body, color = MaterialTheme.colorScheme.onSurface) },
        )
    }
}

/**
 * Records the announcement in the repository for later checks and in local state so the open
 * dialog closes at once.
 */
fun markAnnouncementPresented(
    application: PelvaVanApplication,
    message: RemoteAnnouncement,
    handledId: MutableState<String?>,
) {
    application.remoteConfig.markPresented(message.id)
    handledId.value = message.id
}
