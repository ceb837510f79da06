/*
 * Captures every argument of one of two composable calls so the call can be replayed later as a
 * two-argument function of composer and changed-flags. Each constructor fixes the kind and fills
 * the shared Object slots with its own types. invoke then casts the slots back to the types that
 * kind stored, so what a slot means depends entirely on which constructor ran.
 */
package app.callbacks;

import app.core.Unit;
import app.functions.ComposeFunction3;
import app.functions.Function1;
import app.functions.Function2;
import app.media.ImageSource;
import app.widgets.CalendarComposables;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.text.input.TextFieldValue;

public final class ComposableFunction2 implements Function2 {
    /**
     * Set only by the constructors: 1 for the image-content call and 0 for the time-picker field
     * call.
     */
    public final byte kind;
    public final Object first;
    public final Modifier modifier;
    public final Function1 second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int intArg;
    public final Object sixth;
    public final int changedFlags;
    public final int extraFlags;

    public ComposableFunction2(ImageSource source, Modifier modifier, Function1 firstCallback, Function1 secondCallback, Alignment alignment, ContentScale contentScale, int intArg, ComposeFunction3 content, int changedFlags, int extraFlags) {
        this.kind = 1;
        this.first = source;
        this.modifier = modifier;
        this.second = firstCallback;
        this.third = secondCallback;
        this.fourth = alignment;
        this.fifth = contentScale;
        this.intArg = intArg;
        this.sixth = content;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch(this.kind) {
            case 0: {
                // Kind 0 passes the stored flags through unchanged, unboxes the second argument as
                // the int changed value, and returns whatever the target returns.
                return TimePickerKt.ac(this.modifier, ((TextFieldValue)this.first), this.second, ((TimePickerState)this.third), this.intArg, ((KeyboardOptions)this.fourth), ((KeyboardActions)this.fifth), ((TimePickerColors)this.sixth), this.changedFlags, this.extraFlags, ((Composer)arg1), (((int)(((Integer)arg2)))));
            }
            default: {
                ((Integer)arg2).getClass();
                // Bit 0 is set on the captured changed flags, and then both flag sets go through
                // updateChangedFlags; this is the pattern Compose uses when a restart lambda
                // re-runs a composable. This branch always returns Unit.value.
                CalendarComposables.ImageContent(((ImageSource)this.first), this.modifier, this.second, ((Function1)this.third), ((Alignment)this.fourth), ((ContentScale)this.fifth), this.intArg, ((ComposeFunction3)this.sixth), ((Composer)arg1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.extraFlags));
                return Unit.value;
            }
        }
    }

    public ComposableFunction2(Modifier modifier, TextFieldValue value, Function1 onValueChange, TimePickerState state, int intArg, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, TimePickerColors colors, int changedFlags, int extraFlags) {
        this.kind = 0;
        this.modifier = modifier;
        this.first = value;
        this.second = onValueChange;
        this.third = state;
        this.intArg = intArg;
        this.fourth = keyboardOptions;
        this.fifth = keyboardActions;
        this.sixth = colors;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }
}
