/*
 * Owns the camera's preview view for the viewfinder: the PreviewView the camera session draws
 * into, handed to the viewfinder's AndroidView (taken off any earlier parent first, as after a
 * recomposition that moved it). Where GL is available the live look is drawn on this surface;
 * without it (as under Robolectric) the viewfinder covers it with the CPU-graded frames.
 */
package app.ui.camera2

import android.content.Context
import android.view.ViewGroup
import androidx.camera.view.PreviewView

class CameraGlPreviewSurfaceController(context: Context) {
    val previewView = PreviewView(context)

    fun createView(context: Context): PreviewView {
        (previewView.parent as? ViewGroup)?.removeView(previewView)
        return previewView
    }
}
