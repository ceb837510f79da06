/*
 * Stand-in for Jetpack Compose for Android's painterResource on R ids: a bitmap drawable decoded
 * from the context's resources and painted as an image.
 */
@file:JvmName("PainterResources_androidKt")

package androidx.compose.ui.res

import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext

@Composable
fun painterResource(@DrawableRes id: Int): Painter {
    val resources = LocalContext.current.resources
    return remember(resources, id) {
        val bitmap = BitmapFactory.decodeResource(resources, id)
            ?: throw IllegalArgumentException("Resource ${resources.getResourceName(id)} is not a bitmap")
        BitmapPainter(bitmap.asImageBitmap())
    }
}
