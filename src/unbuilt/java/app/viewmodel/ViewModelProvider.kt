/*
 * Lookups on one provider are serialised on a private lock, so racing callers asking for the same
 * key end up sharing one stored instance. A stored model of the requested class is passed to an
 * OnRequeryFactory before it is returned. A miss creates a new model through createViewModel and
 * stores it under the key, replacing any entry of another class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.Companion.VIEW_MODEL_KEY
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelProvider.OnRequeryFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass

/**
 * Returns the view model stored under a key, creating it through [factory] and storing it when
 * the stored one is missing or of another class.
 */
class ViewModelProvider(
    private val store: ViewModelStore,
    private val factory: Factory,
    private val defaultExtras: CreationExtras,
) {

    private val lock = Any()

    /**
     * When no key is given, it comes from ViewModelKeys.getDefaultKey for the class, so callers
     * omitting it share one entry per class.
     */
    internal fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String = ViewModelKeys.getDefaultKey(modelClass)): T {
        synchronized(lock) {
            @Suppress("UNCHECKED_CAST")
            val existing = store[key] as T?
            if (modelClass.isInstance(existing)) {
                if (factory is OnRequeryFactory) {
                    // isInstance is false for null, so existing is non-null on this branch.
                    factory.onRequery(existing!!)
                }
                return existing!!
            } else {
                // Copies defaultExtras so that adding the key leaves the shared extras unchanged
                // between calls.
                val extras = MutableCreationExtras(defaultExtras)
                extras[VIEW_MODEL_KEY] = key
                return createViewModel(factory, modelClass, extras).also {
                    store.put(key, it)
                }
            }
        }
    }
}
