/*
 * Adapts one five-argument callback to several static handlers, choosing the handler by the $id
 * fixed at construction. Each case casts the five arguments to the types its handler takes, so
 * callers must pass them in that order and with those types, or a ClassCastException follows. Case
 * 0 and the default route to two renderers' handleEvent methods, which share one argument shape;
 * cases 1 to 4 route to text context menu helpers.
 */
package app.filter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextRange;

import com.pelvavan.app.ui.ixvorio.IxvoRioNativeRenderer;

import kotlin.jvm.functions.Function0;

public final class ContextMenuDispatch implements a.yc.g {
    /**
     * Any value other than 0 to 4 reaches IxvoRioNativeRenderer.handleEvent.
     */
    public final byte $id;

    public ContextMenuDispatch(byte b) {
        this.$id = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        switch (this.$id) {
            case 0:
                return PreviewNativeRenderer.handleEvent((Integer) obj, (Integer) obj2, (String) obj3, (Bitmap) obj4, (Double) obj5);
            case 1:
                return ProcessTextApi23Impl.b((Context) obj, (ResolveInfo) obj2, (Boolean) obj3, (CharSequence) obj4, (TextRange) obj5);
            case 2:
                // Cases 2, 3 and 4 take the same five argument types and differ only in whether
                // they call b, c or a.
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.b((TextContextMenuSession) obj, (TextContextMenuDataProvider) obj2, (Function0) obj3, (Composer) obj4, (Integer) obj5);
            case 3:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.c((TextContextMenuSession) obj, (TextContextMenuDataProvider) obj2, (Function0) obj3, (Composer) obj4, (Integer) obj5);
            case 4:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.a((TextContextMenuSession) obj, (TextContextMenuDataProvider) obj2, (Function0) obj3, (Composer) obj4, (Integer) obj5);
            default:
                return IxvoRioNativeRenderer.handleEvent((Integer) obj, (Integer) obj2, (String) obj3, (Bitmap) obj4, (Double) obj5);
        }
    }
}
