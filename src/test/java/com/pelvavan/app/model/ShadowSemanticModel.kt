package com.pelvavan.app.model

import android.content.Context
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/**
 * The test model's hook. The app accepts only its real 60 MB segmentation model (cached, bundled or
 * downloaded, then checked for size and SHA-256), which this machine can't have, like a device.
 * This shadow replaces the one method that hands out the verified model file, so it hands out the
 * small test model of the same input and output (`/models/semantic-test-model.onnx`); inference
 * and everything after it run for real. A test or the start enables it with
 * `@Config(shadows = [ShadowSemanticModel::class], instrumentedPackages = ["app.filter3"])`.
 */
@Implements(className = "app.filter3.SemanticModel")
class ShadowSemanticModel {
    @Implementation
    fun resolveModelFile(context: Context?, allowDownload: Boolean, tick: () -> Unit): File =
        File(ShadowSemanticModel::class.java.getResource("/models/semantic-test-model.onnx")!!.toURI())
}
