/*
 * Fetches a view model from a store by key, creating and caching it when the stored entry is
 * missing or of another class. Lookup, creation and insertion all run under one lock, so
 * concurrent callers with the same key share a single instance.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.lifecycle.ViewModelFactory
import app.metadata.descriptors.AnnotatedDescriptor
import app.ui.ixvorio.PolymorphicClass

class ViewModelProviderHelper(
    private val store: ViewModelStore,
    private val factory: ViewModelFactory,
    private val defaultExtras: CreationExtras
) {
    private val lock = Lock()

    internal fun <T : ViewModel> getViewModel(modelClass: AnnotatedDescriptor, key: String = ViewModelKeyProvider.getDefaultKey(modelClass)): T {
        val classReference = modelClass as PolymorphicClass
        return synchronized(lock) {
            var vm = store.get(key)
            // A null entry fails the instance check and leads to creation. An entry of a different
            // class under the same key is overwritten by the new instance.
            if (classReference.isInstance(vm)) {
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(vm!!)
                }
            } else {
                // The extras are copied from the defaults and extended with the key, so the
                // factory can read which key it is creating for without altering the defaults.
                val extras = MutableCreationExtras(defaultExtras)
                extras.set(ViewModelProvider.VIEW_MODEL_KEY, key)
                vm = ViewModelInstantiator.createViewModel(factory, modelClass, extras)
                store.put(key, vm)
            }
            @Suppress("UNCHECKED_CAST")
            vm as T
        }
    }
}
