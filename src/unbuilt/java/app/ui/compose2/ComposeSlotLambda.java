/*
 * Adapts three Material 3 composables to the two-argument invoke of d by storing every argument at
 * construction and replaying them when composition calls back. Each constructor fixes kind to 0, 1
 * or 2, and kind picks which library function invoke forwards to. The three shapes share storage.
 * leadingArg, paddingOrShape and behaviorOrProducer hold values of different types depending on
 * kind, so invoke must cast them to match the constructor that filled them. The composer and the
 * boxed change flags come in only at invoke time.
 */
package app.ui.compose2;

import a.xc.d;
import a.xc.e;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.material3.DrawerPredictiveBackState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class ComposeSlotLambda implements d {
    public final byte kind;
    public final long firstColor;
    public final long secondColor;
    public final float size;
    public final int changedFlags;
    public final int defaultFlags;
    public final e scopedContent;
    public final Modifier modifier;
    // Content lambda, horizontal arrangement or drawer state, depending on kind.
    public final Object leadingArg;
    // Padding values or shape, depending on kind.
    public final Object paddingOrShape;
    // Scroll behavior or float producer, depending on kind.
    public final Object behaviorOrProducer;
    public final WindowInsets windowInsets;

    /**
     * Fixes kind 0. invoke later passes these values to AppBarKt.p in this parameter order, with
     * content kept in leadingArg and the padding values in paddingOrShape.
     */
    public ComposeSlotLambda(e scopedContent, Modifier modifier, d content, long firstColor, long secondColor, float size, PaddingValues paddingValues, WindowInsets windowInsets, BottomAppBarScrollBehavior scrollBehavior, int changedFlags, int defaultFlags) {
        this.kind = (byte) 0;
        this.scopedContent = scopedContent;
        this.modifier = modifier;
        this.leadingArg = content;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.size = size;
        this.paddingOrShape = paddingValues;
        this.windowInsets = windowInsets;
        this.behaviorOrProducer = scrollBehavior;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes kind 1. leadingArg carries the horizontal arrangement here, not a content lambda, so
     * only the kind 1 branch of invoke may read it as Arrangement.Horizontal.
     */
    public ComposeSlotLambda(Modifier modifier, long firstColor, long secondColor, PaddingValues paddingValues, Arrangement.Horizontal horizontalArrangement, float size, WindowInsets windowInsets, BottomAppBarScrollBehavior scrollBehavior, e scopedContent, int changedFlags, int defaultFlags) {
        this.kind = (byte) 1;
        this.modifier = modifier;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.paddingOrShape = paddingValues;
        this.leadingArg = horizontalArrangement;
        this.size = size;
        this.windowInsets = windowInsets;
        this.behaviorOrProducer = scrollBehavior;
        this.scopedContent = scopedContent;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes kind 2. leadingArg holds the drawer state, paddingOrShape holds a Shape and
     * behaviorOrProducer holds a FloatProducer, which the default branch of invoke casts back to
     * those types.
     */
    public ComposeSlotLambda(DrawerPredictiveBackState drawerState, WindowInsets windowInsets, Modifier modifier, Shape shape, long firstColor, long secondColor, float size, FloatProducer floatProducer, e scopedContent, int changedFlags, int defaultFlags) {
        this.kind = (byte) 2;
        this.leadingArg = drawerState;
        this.windowInsets = windowInsets;
        this.modifier = modifier;
        this.paddingOrShape = shape;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.size = size;
        this.behaviorOrProducer = floatProducer;
        this.scopedContent = scopedContent;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Casts composer to Composer and unboxes changed as an Integer, so a null changed throws
     * NullPointerException before any forwarding happens. Because kind is final and set only by
     * the constructors, it is always 0, 1 or 2. The default branch therefore serves exactly kind
     * 2.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // Kind 0 casts leadingArg to d and paddingOrShape to PaddingValues, matching what
                // the first constructor stored.
                return AppBarKt.p(this.scopedContent, this.modifier, (d) this.leadingArg, this.firstColor, this.secondColor, this.size, (PaddingValues) this.paddingOrShape, this.windowInsets, (BottomAppBarScrollBehavior) this.behaviorOrProducer, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                // Kind 1 reads leadingArg as Arrangement.Horizontal. Reading it as d here would
                // throw ClassCastException.
                return AppBarKt.a(this.modifier, this.firstColor, this.secondColor, (PaddingValues) this.paddingOrShape, (Arrangement.Horizontal) this.leadingArg, this.size, this.windowInsets, (BottomAppBarScrollBehavior) this.behaviorOrProducer, this.scopedContent, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Only the third constructor reaches this branch, so the Shape and FloatProducer
                // casts line up with what it stored.
                return NavigationDrawerKt.w((DrawerPredictiveBackState) this.leadingArg, this.windowInsets, this.modifier, (Shape) this.paddingOrShape, this.firstColor, this.secondColor, this.size, (FloatProducer) this.behaviorOrProducer, this.scopedContent, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
