/*
 * Stand-in for AndroidX Lifecycle's ViewTreeLifecycleOwner: the LifecycleOwner set on a view or
 * the nearest of its parents, kept in a view tag.
 */
@file:JvmName("ViewTreeLifecycleOwner")

package androidx.lifecycle

import android.view.View
import com.pelvavan.app.R

@JvmName("set")
fun View.setViewTreeLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
}

@JvmName("get")
fun View.findViewTreeLifecycleOwner(): LifecycleOwner? =
    generateSequence(this) { it.parent as? View }
        .firstNotNullOfOrNull { it.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner }
