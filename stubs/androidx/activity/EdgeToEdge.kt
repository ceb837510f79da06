/*
 * Stand-in for AndroidX Activity's EdgeToEdge: lays the activity's window out behind transparent
 * system bars.
 */
@file:JvmName("EdgeToEdge")

package androidx.activity

import android.graphics.Color
import android.os.Build

@JvmName("enable")
fun ComponentActivity.enableEdgeToEdge() {
    if (Build.VERSION.SDK_INT >= 30) window.setDecorFitsSystemWindows(false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}
