/*
 * Finds the nearest NodeUpdater stored under the view_tree_saved_state_registry_owner tag,
 * checking the given view first and then each ancestor that is itself a View. A tag of any other
 * type is skipped, and the walk ends with null once a parent is not a View.
 */
package app.util;

import android.view.View;
import android.view.ViewParent;

import app.state.NodeUpdater;
import app.views.ViewParents;
import com.pelvavan.app.R;

public abstract class ViewTreeOwners {
    // walks up from the view until an owner tag is found
    public static final NodeUpdater findSavedStateRegistryOwner(View view) {
        // Null input throws NullPointerException here, so the loop's null test only ends the walk.
        view.getClass();
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_saved_state_registry_owner);
            NodeUpdater owner;
            if (tag instanceof NodeUpdater) {
                owner = (NodeUpdater) tag;
            } else {
                owner = null;
            }
            if (owner != null) {
                return owner;
            }
            ViewParent parent = ViewParents.parentOf(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

}
