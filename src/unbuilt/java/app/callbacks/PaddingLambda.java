/*
 * Defers one of four layout calls until a Composer and int are supplied: three NavigationDrawerKt
 * functions that take a Shape, and one AppBarKt function that takes PaddingValues. The Shape and
 * the PaddingValues share the shapeOrPadding slot, and the constructor used decides which one it
 * holds. The Shape constructor takes the variant from the caller, while the PaddingValues
 * constructor always sets 3. invoke casts the slot to suit the chosen branch, so the slot's type
 * and the variant must agree.
 */
package app.callbacks;

import a.yc.d;
import a.yc.e;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class PaddingLambda implements d{
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    /**
     * Typed Object so that it can hold either a Shape or PaddingValues; only invoke reads it.
     */
    public final Object shapeOrPadding;
    public final WindowInsets windowInsets;
    public final e content;
    public final int changedLow;
    public final int changedHigh;

    public final byte variant;

    /**
     * Callers must pass variant 0, 1 or 2 here. Any other value routes to the default branch,
     * whose cast to PaddingValues throws ClassCastException on the stored Shape.
     */
    public PaddingLambda(
        Modifier modifier, Shape shape, long containerColor, long contentColor,
        float tonalElevation, WindowInsets windowInsets,
        e content, int changedLow, int changedHigh, byte variant
    ){
        this.variant = variant;
        this.modifier = modifier;
        this.shapeOrPadding = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.windowInsets = windowInsets;
        this.content = content;
        this.changedLow = changedLow;
        this.changedHigh = changedHigh;
    }
    public PaddingLambda(
        Modifier modifier, long containerColor, long contentColor,
        float tonalElevation, PaddingValues contentPadding, WindowInsets windowInsets,
        e content, int changedLow, int changedHigh
    ){
        // Fixing 3 sends invoke to the default branch, the only branch that reads shapeOrPadding
        // as PaddingValues.
        this.variant = 3;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.shapeOrPadding = contentPadding;
        this.windowInsets = windowInsets;
        this.content = content;
        this.changedLow = changedLow;
        this.changedHigh = changedHigh;
    }

    @Override
    public Object invoke(Object changed, Object changed1){
        // 0 calls t, 1 calls l and 2 calls k; all three pass the same fields in the same order.
        switch(this.variant){
            case 0: return NavigationDrawerKt.t(
                this.modifier, (Shape)this.shapeOrPadding, this.containerColor, this.contentColor,
                this.tonalElevation, this.windowInsets, this.content,
                this.changedLow, this.changedHigh, (Composer)changed,
                (int)changed1
            );

            case 1: return NavigationDrawerKt.l(
                this.modifier, (Shape)this.shapeOrPadding, this.containerColor, this.contentColor,
                this.tonalElevation, this.windowInsets, this.content,
                this.changedLow, this.changedHigh, (Composer)changed,
                (int)changed1
            );

            case 2: return NavigationDrawerKt.k(
                this.modifier, (Shape)this.shapeOrPadding, this.containerColor, this.contentColor,
                this.tonalElevation, this.windowInsets, this.content,
                this.changedLow, this.changedHigh, (Composer)changed,
                (int)changed1
            );
            // The argument order differs from the drawer branches: there is no Shape, and the
            // padding comes after tonalElevation.
            default: return AppBarKt.ah(
                this.modifier, this.containerColor, this.contentColor,
                this.tonalElevation, (PaddingValues)this.shapeOrPadding, this.windowInsets,
                this.content, this.changedLow, this.changedHigh,
                (Composer)changed, (int)changed1
            );
        }
    }
}
