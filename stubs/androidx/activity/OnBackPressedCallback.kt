/*
 * Stand-in for AndroidX Activity's OnBackPressedCallback: handles back presses while enabled and
 * added to an OnBackPressedDispatcher.
 */
package androidx.activity

abstract class OnBackPressedCallback(enabled: Boolean) {
    var isEnabled: Boolean = enabled
    internal var dispatcher: OnBackPressedDispatcher? = null

    abstract fun handleOnBackPressed()

    fun remove() {
        dispatcher?.remove(this)
        dispatcher = null
    }
}
