/*
 * Stand-in for AndroidX Activity's OnBackPressedDispatcher: a back press goes to the most recently
 * added enabled callback, else to the fallback (the activity's own back handling).
 */
package androidx.activity

class OnBackPressedDispatcher(private val fallbackOnBackPressed: Runnable? = null) {
    private val callbacks = ArrayDeque<OnBackPressedCallback>()

    fun addCallback(onBackPressedCallback: OnBackPressedCallback) {
        callbacks.addLast(onBackPressedCallback)
        onBackPressedCallback.dispatcher = this
    }

    internal fun remove(onBackPressedCallback: OnBackPressedCallback) {
        callbacks.remove(onBackPressedCallback)
    }

    fun onBackPressed() {
        val callback = callbacks.lastOrNull { it.isEnabled }
        if (callback != null) callback.handleOnBackPressed() else fallbackOnBackPressed?.run()
    }
}
