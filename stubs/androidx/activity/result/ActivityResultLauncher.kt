/*
 * Stand-in for AndroidX Activity's ActivityResultLauncher: launches its contract's request with
 * an input.
 */
package androidx.activity.result

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)

    abstract fun unregister()
}
