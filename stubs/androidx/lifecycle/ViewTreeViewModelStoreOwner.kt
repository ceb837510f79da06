/*
 * Stand-in for AndroidX Lifecycle's ViewTreeViewModelStoreOwner: the ViewModelStoreOwner set on a
 * view or the nearest of its parents, kept in a view tag.
 */
@file:JvmName("ViewTreeViewModelStoreOwner")

package androidx.lifecycle

import android.view.View
import com.pelvavan.app.R

@JvmName("set")
fun View.setViewTreeViewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner?) {
    setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner)
}

@JvmName("get")
fun View.findViewTreeViewModelStoreOwner(): ViewModelStoreOwner? =
    generateSequence(this) { it.parent as? View }
        .firstNotNullOfOrNull { it.getTag(R.id.view_tree_view_model_store_owner) as? ViewModelStoreOwner }
