/*
 * Stand-in for AndroidX Lifecycle's AndroidViewModel: a ViewModel that holds the Application.
 */
package androidx.lifecycle

import android.app.Application

open class AndroidViewModel(private val application: Application) : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    open fun <T : Application> getApplication(): T = application as T
}
