/*
 * Captures the arguments of an alert-dialog call so they can be handed on later through the
 * two-argument invoke, which receives a Composer and an integer. The byte classId picks which of
 * two AlertDialogKt entry points gets the captured values. All fields are final and are set once
 * in the constructor.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.material3.AlertDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function0;

public final class AlertDialogLambda implements d {
    public final byte classId;
    public final Function0 onDismissRequest;
    public final Modifier modifier;
    public final DialogProperties properties;
    public final d content;
    public final int changed;
    public final int defaultFlags;

    public AlertDialogLambda(Function0 function0, Modifier modifier, DialogProperties dialogProperties, d content, int changed, int defaultFlags, byte classId) {
        this.classId = classId;
        this.onDismissRequest = function0;
        this.modifier = modifier;
        this.properties = dialogProperties;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // classId 0 routes to AlertDialogKt.a, and every other value, not only 1, falls through to
        // AlertDialogKt.c. obj must be a Composer and obj2 a non-null Integer, or the cast or the
        // unboxing throws.
        switch (this.classId) {
            case 0:
                return AlertDialogKt.a(this.onDismissRequest, this.modifier, this.properties, this.content, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return AlertDialogKt.c(this.onDismissRequest, this.modifier, this.properties, this.content, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
