/*
 * Stores every argument of a button call: the click handler, modifier, enabled flag, shape,
 * colors, elevation, border, padding, interaction source, content and two int flags. When the
 * two-argument invoke receives a Composer and an integer, it passes them all to one of five
 * ButtonKt functions. The creator supplies classId, which alone picks the target, and every target
 * gets the same arguments in the same order.
 */
package app.ui.compose2;

import a.xc.d;
import a.xc.e;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;

public final class ButtonLambda implements d {
    public final byte classId;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final Shape shape;
    public final ButtonColors colors;
    public final ButtonElevation elevation;
    public final BorderStroke border;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    public final e content;
    /**
     * Forwarded unchanged in every branch, just before defaultFlags; invoke never reads or alters
     * either int itself.
     */
    public final int changed;
    public final int defaultFlags;

    /**
     * Copies each parameter into its field without checks, so nulls are stored as given and only
     * reach the ButtonKt function at invoke time. classId comes last.
     */
    public ButtonLambda(Function0 function0, Modifier modifier, boolean z, Shape shape, ButtonColors buttonColors, ButtonElevation buttonElevation, BorderStroke borderStroke, PaddingValues paddingValues, MutableInteractionSource mutableInteractionSource, e content, int changed, int defaultFlags, byte classId) {
        this.classId = classId;
        this.onClick = function0;
        this.modifier = modifier;
        this.enabled = z;
        this.shape = shape;
        this.colors = buttonColors;
        this.elevation = buttonElevation;
        this.border = borderStroke;
        this.contentPadding = paddingValues;
        this.interactionSource = mutableInteractionSource;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Reads these fields into locals once. Each branch then passes the same values in the same
        // order, so the only difference between branches is the function called.
        byte id = this.classId;
        MutableInteractionSource mutableInteractionSource = this.interactionSource;
        ButtonElevation buttonElevation = this.elevation;
        ButtonColors buttonColors = this.colors;
        // The mapping is 0 to b, 1 to d, 2 to c, 3 to a, and any other byte to e, including 4, 7
        // or a negative value. A classId of 7 therefore still calls ButtonKt.e instead of failing.
        // obj must be a Composer and obj2 a non-null Integer.
        return switch (id) {
            case 0 ->
                ButtonKt.b(this.onClick, this.modifier, this.enabled, this.shape, buttonColors, buttonElevation, this.border, this.contentPadding, mutableInteractionSource, this.content, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 1 ->
                ButtonKt.d(this.onClick, this.modifier, this.enabled, this.shape, buttonColors, buttonElevation, this.border, this.contentPadding, mutableInteractionSource, this.content, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 2 ->
                ButtonKt.c(this.onClick, this.modifier, this.enabled, this.shape, buttonColors, buttonElevation, this.border, this.contentPadding, mutableInteractionSource, this.content, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 3 ->
                ButtonKt.a(this.onClick, this.modifier, this.enabled, this.shape, buttonColors, buttonElevation, this.border, this.contentPadding, mutableInteractionSource, this.content, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default ->
                ButtonKt.e(this.onClick, this.modifier, this.enabled, this.shape, buttonColors, buttonElevation, this.border, this.contentPadding, mutableInteractionSource, this.content, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
        };
    }
}
