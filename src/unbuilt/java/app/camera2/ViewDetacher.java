/*
 * Callback that takes a Context and returns the held CaptureController as a View. Variant 0 first
 * detaches it from a ViewGroup parent so it can be added to another parent; any other variant
 * returns it untouched.
 */
package app.camera2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.capture.CaptureController;
import app.lambda.ValueCallback;

public final class ViewDetacher implements ValueCallback {
    public final byte variant;
    public final CaptureController view;

    public ViewDetacher(CaptureController view, byte variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override // app.lambda.ValueCallback
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                Context context = (Context) obj;
                // Only fails fast on a null context; the context is otherwise unused.
                context.getClass();
                View view = this.view;
                ViewParent parent = view.getParent();
                // With no parent, or a parent that is not a ViewGroup, the view is returned
                // without removal.
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
                return view;
            }
            default: {
                Context context = (Context) obj;
                context.getClass();
                return this.view;
            }
        }
    }
}
