/*
 * Stand-in for Jetpack Compose for Android's Android CompositionLocals (LocalContext, LocalView,
 * LocalConfiguration), provided by the ComposeView stand-in.
 */
@file:JvmName("AndroidCompositionLocals_androidKt")

package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { noLocalProvidedFor("LocalContext") }

val LocalView = staticCompositionLocalOf<View> { noLocalProvidedFor("LocalView") }

val LocalConfiguration = staticCompositionLocalOf<Configuration> { noLocalProvidedFor("LocalConfiguration") }

private fun noLocalProvidedFor(name: String): Nothing = error("CompositionLocal $name not present")
