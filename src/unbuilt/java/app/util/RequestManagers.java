/*
 * Gets or lazily creates the Binding kept in a view's request-manager tag, so repeated calls for
 * one view return the same instance. The unlocked first read lets the common case skip
 * synchronization entirely.
 */
package app.util;

import android.view.View;

import app.request.Binding;

import com.pelvavan.app.R;

public abstract class RequestManagers {
    public static final Binding getRequestManager(View view) {
        Binding binding;
        Object tag = view.getTag(R.id.coil3_request_manager);
        Binding binding2 = tag instanceof Binding ? (Binding) tag : null;
        if (binding2 != null) {
            return binding2;
        }
        // Checked again under the view's lock so only one manager is attached
        synchronized (view) {
            Object tag2 = view.getTag(R.id.coil3_request_manager);
            if (tag2 instanceof Binding) {
                binding = (Binding) tag2;
            } else {
                binding = null;
            }
            // A tag holding some other type counts as absent and is overwritten with the new
            // Binding.
            if (binding == null) {
                binding = new Binding(view);
                view.addOnAttachStateChangeListener(binding);
                view.setTag(R.id.coil3_request_manager, binding);
            }
        }
        return binding;
    }
}
