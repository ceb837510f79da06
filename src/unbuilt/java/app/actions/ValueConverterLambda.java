/*
 * Routes one untyped argument to one of many fixed operations, chosen by a byte code stored at
 * construction. One ValueCallback type thus serves for Compose vector and focus helpers,
 * drag-and-drop callbacks, JSON builder setup, catalog lookups and a night-mode check. Each invoke
 * reads kind, casts obj to the type that branch expects and returns the callee's result. Nothing
 * changes after construction, so an instance always takes the same branch.
 */
package app.actions;

import app.core.VoidResult;
import app.functions.ValueCallback;
import app.json.JsonConfigBuilder;

import android.content.res.Resources;

import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.AnimationVector4D;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.foundation.content.internal.ReceiveContentDragAndDropNode_androidKt;
import androidx.compose.foundation.draganddrop.CacheDrawScopeDragShadowCallback;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.focus.FocusDirection;
import androidx.compose.ui.focus.FocusEnterExitScope;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.focus.FocusPropertiesImpl;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.unit.DpOffset;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntSize;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeCatalogStore;

import java.util.Map;

import kotlinx.serialization.json.JsonObject;

public final class ValueConverterLambda implements ValueCallback {
    /**
     * Picks the branch in invoke and is final, so an instance keeps its branch for life. Values 0
     * to 28 match a named case; every other byte value goes to the default branch.
     */
    public final byte kind;

    /**
     * No range check is done here; an unknown code only shows up in invoke, where it takes the
     * default branch.
     */
    public ValueConverterLambda(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        // Used only by case 16.
        boolean isNightMode = true;
        // Each case casts obj to the type its callee takes; a kind paired with the wrong object
        // throws ClassCastException.
        switch (this.kind) {
            // Kinds 0 to 12 pass the argument to VectorConvertersKt. The even kinds up to 10 take
            // geometry or unit values, while the odd kinds and kind 12 take animation vectors.
            case 0:
                return VectorConvertersKt.g((DpOffset) obj);
            case 1:
                return VectorConvertersKt.i((AnimationVector2D) obj);
            case 2:
                return VectorConvertersKt.c((Size) obj);
            case 3:
                return VectorConvertersKt.o((AnimationVector2D) obj);
            case 4:
                return VectorConvertersKt.p((Offset) obj);
            case 5:
                return VectorConvertersKt.n((AnimationVector2D) obj);
            case 6:
                return VectorConvertersKt.k((IntOffset) obj);
            case 7:
                return VectorConvertersKt.m((AnimationVector2D) obj);
            case 8:
                return VectorConvertersKt.a((IntSize) obj);
            case 9:
                return VectorConvertersKt.h((AnimationVector2D) obj);
            case 10:
                return VectorConvertersKt.r((Rect) obj);
            case 11:
                return VectorConvertersKt.q((AnimationVector4D) obj);
            case 12:
                return VectorConvertersKt.j((AnimationVector1D) obj);
            case 13:
                return JsonObject.a((Map.Entry) obj);
            case 14:
                return ReceiveContentDragAndDropNode_androidKt.a((DragAndDropEvent) obj);
            case 15:
                // The builder passed in is changed in place, and VoidResult.INSTANCE is returned
                // instead of it, so the caller must keep its own reference to use the settings.
                JsonConfigBuilder json = (JsonConfigBuilder) obj;
                // ignoreUnknownKeys lets decoding skip fields the target class does not declare.
                // encodeDefaults writes properties even when they hold their default value.
                json.setIgnoreUnknownKeys(true);
                json.setEncodeDefaults(true);
                return VoidResult.INSTANCE;
            case 16:
                // true when the night UI mode is active
                if ((((Resources) obj).getConfiguration().uiMode & 48) != 32) {
                    // For uiMode 33, 33 & 48 is 32, so the result stays true; for uiMode 17, 17 &
                    // 48 is 16, which sets it to false.
                    isNightMode = false;
                }
                return isNightMode;
            case 17:
                // Kinds 17 to 22 forward to FocusProperties or FocusPropertiesImpl helpers, each
                // taking either a FocusDirection or a FocusEnterExitScope.
                return FocusProperties.b((FocusDirection) obj);
            case 18:
                return FocusProperties.c((FocusEnterExitScope) obj);
            case 19:
                return FocusProperties.a((FocusEnterExitScope) obj);
            case 20:
                return FocusProperties.d((FocusDirection) obj);
            case 21:
                return FocusPropertiesImpl.e((FocusEnterExitScope) obj);
            case 22:
                return FocusPropertiesImpl.f((FocusEnterExitScope) obj);
            case 23:
                return CacheDrawScopeDragShadowCallback.a((ContentDrawScope) obj);
            case 24:
                // Kinds 24 and 28 hand the builder to CreativeCatalog and CreativeCatalogStore and
                // return their result, unlike kind 15, which sets its options here.
                return CreativeCatalog.configureJson((JsonConfigBuilder) obj);
            case 25:
                // Kinds 25 to 27 all take a String; kind 25 calls CreativeCatalog directly, while
                // kinds 26 and 27 go through its Companion.
                return CreativeCatalog.fromName((String) obj);
            case 26:
                String it = (String) obj;
                return CreativeCatalog.Companion.fileFrom(it);
            case 27:
                String it2 = (String) obj;
                return CreativeCatalog.Companion.loadBytes(it2);
            case 28:
                return CreativeCatalogStore.configureJson((JsonConfigBuilder) obj);
            default:
                // Kinds above 28 and negative kinds return the entry's key, which must implement
                // Comparable; a null key passes the cast.
                Map.Entry it3 = (Map.Entry) obj;
                return (Comparable) it3.getKey();
        }
    }
}
