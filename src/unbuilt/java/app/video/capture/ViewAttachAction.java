/*
 * Given a Context, always returns the same preview surface. For any id other than 0 it first
 * removes the surface from its ViewGroup parent so it can be attached elsewhere, because Android
 * throws IllegalStateException when a view that still has a parent is added to another one.
 */
package app.video.capture;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.preview.PreviewSurface;
import app.functions.Function1;

public final class ViewAttachAction implements Function1 {
    // 0 returns the view as is; otherwise it is first detached from its current parent.
    public final byte $id;
    public final PreviewSurface $view;

    @Override
    public final Object invoke(Object obj) {
        PreviewSurface previewSurface = this.$view;
        Context context = (Context) obj;
        switch (this.$id) {
            case (byte) 0:
                // The Context is only null-checked; it is not used to build anything.
                context.getClass();
                break;
            default:
                context.getClass();
                ViewParent parent = previewSurface.getParent();
                ViewGroup viewGroup;
                // When the parent is null or is not a ViewGroup, nothing is removed and the
                // surface is returned as it is.
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                } else {
                    viewGroup = null;
                }
                if (viewGroup != null) {
                    viewGroup.removeView(previewSurface);
                    break;
                }
                break;
        }
        // Returns the same instance on every call rather than creating a new view.
        return previewSurface;
    }

    public ViewAttachAction(PreviewSurface previewSurface, byte b) {
        this.$id = b;
        this.$view = previewSurface;
    }
}
