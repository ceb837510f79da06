/*
 * Adapts a set of two-argument calls to the single invoke entry point of a.xc.d, with the kind
 * byte fixed at construction choosing which call runs. Each branch casts arg1 and arg2 to the
 * types its target expects and returns the target's result as is. Kinds 0 and 1 take a Composer
 * and an Integer, kind 3 takes two IntRects, kinds 4 to 26 take a vector GroupComponent or
 * PathComponent with one property value, and kinds 2, 27, 28 and the default pair a SaverScope
 * with a state object.
 */
package compose.popup;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.internal.AnchoredDraggableState;
import androidx.compose.material3.internal.DropdownMenuPositionProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.PathFillType;
import androidx.compose.ui.graphics.StrokeCap;
import androidx.compose.ui.graphics.StrokeJoin;
import androidx.compose.ui.graphics.vector.GroupComponent;
import androidx.compose.ui.graphics.vector.PathComponent;
import androidx.compose.ui.graphics.vector.VectorComposeKt;
import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.window.ComposableSingletons$AndroidDialog_androidKt;
import androidx.compose.ui.window.ComposableSingletons$AndroidPopup_androidKt;

import java.util.List;

/**
 * Two-argument function; kind selects which composable, saver,
 * position calculation or vector property setter is called.
 */
public final class ComposableSingletonFactory implements a.xc.d {
    /**
     * Never changes after construction; any value outside 0 to 28, negative bytes included,
     * reaches the default branch, which expects a SaverScope and a LazyListState.
     */
    public final byte kind;

    public ComposableSingletonFactory(byte kind) {
        this.kind = kind;
    }

    /**
     * A mismatch between kind and argument types surfaces as ClassCastException at the cast,
     * before any target runs; for example kind 6 with a String as arg2 fails on the Float cast.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0: {
                // arg2 is unboxed to int, so it must be a non-null Integer; a null there throws
                // NullPointerException instead of reaching the call.
                return ComposableSingletons$AndroidDialog_androidKt.a(
                        (Composer) arg1, ((Integer) arg2).intValue());
            }
            case 1: {
                return ComposableSingletons$AndroidPopup_androidKt.a(
                        (Composer) arg1, ((Integer) arg2).intValue());
            }
            case 2: {
                return ((AnchoredDraggableState.Companion) null).a(
                        (SaverScope) arg1, (AnchoredDraggableState) arg2);
            }
            case 3: {
                return DropdownMenuPositionProvider.a(
                        (IntRect) arg1, (IntRect) arg2);
            }
            case 4: {
                // The cast is to the raw List, so element types are not checked here; a wrong
                // element type only shows up when the target reads it.
                return VectorComposeKt.o(
                        (GroupComponent) arg1, (List) arg2);
            }
            // Kinds 5 through 18 all take a PathComponent first; only the second argument's type
            // varies, so the kind must match the value being passed.
            case 5: {
                return VectorComposeKt.v(
                        (PathComponent) arg1, (StrokeCap) arg2);
            }
            case 6: {
                // The Float stays boxed, so a null value passes this cast and reaches the target
                // as null.
                return VectorComposeKt.y(
                        (PathComponent) arg1, (Float) arg2);
            }
            case 7: {
                return VectorComposeKt.t(
                        (PathComponent) arg1, (Float) arg2);
            }
            case 8: {
                return VectorComposeKt.m(
                        (PathComponent) arg1, (Float) arg2);
            }
            case 9: {
                return VectorComposeKt.s(
                        (PathComponent) arg1, (Float) arg2);
            }
            case 10: {
                return VectorComposeKt.aa(
                        (PathComponent) arg1, (String) arg2);
            }
            case 11: {
                return VectorComposeKt.e(
                        (PathComponent) arg1, (List) arg2);
            }
            case 12: {
                return VectorComposeKt.w(
                        (PathComponent) arg1, (PathFillType) arg2);
            }
            case 13: {
                return VectorComposeKt.k(
                        (PathComponent) arg1, (Brush) arg2);
            }
            case 14: {
                return VectorComposeKt.l(
                        (PathComponent) arg1, (Float) arg2);
            }
            case 15: {
                return VectorComposeKt.u(
                        (PathComponent) arg1, (Brush) arg2);
            }
            case 16: {
                return VectorComposeKt.i(
                        (PathComponent) arg1, (Float) arg2);
            }
            case 17: {
                return VectorComposeKt.h(
                        (PathComponent) arg1, (Float) arg2);
            }
            case 18: {
                return VectorComposeKt.a(
                        (PathComponent) arg1, (StrokeJoin) arg2);
            }
            // From here to kind 26 the first argument is a GroupComponent instead, so a
            // PathComponent passed with these kinds fails at the cast.
            case 19: {
                return VectorComposeKt.d(
                        (GroupComponent) arg1, (String) arg2);
            }
            case 20: {
                return VectorComposeKt.g(
                        (GroupComponent) arg1, (Float) arg2);
            }
            case 21: {
                return VectorComposeKt.n(
                        (GroupComponent) arg1, (Float) arg2);
            }
            case 22: {
                return VectorComposeKt.c(
                        (GroupComponent) arg1, (Float) arg2);
            }
            case 23: {
                return VectorComposeKt.f(
                        (GroupComponent) arg1, (Float) arg2);
            }
            case 24: {
                return VectorComposeKt.x(
                        (GroupComponent) arg1, (Float) arg2);
            }
            case 25: {
                return VectorComposeKt.r(
                        (GroupComponent) arg1, (Float) arg2);
            }
            case 26: {
                return VectorComposeKt.j(
                        (GroupComponent) arg1, (Float) arg2);
            }
            // Kinds 27, 28 and the default share the same argument types, a SaverScope and a
            // LazyListState, and differ only in the routine they reach.
            case 27: {
                return LazyListState.b(
                        (SaverScope) arg1, (LazyListState) arg2);
            }
            case 28: {
                return ((LazyListState.Companion) null).c(
                        (SaverScope) arg1, (LazyListState) arg2);
            }
            default: {
                return ((LazyListState.Companion) null).a(
                        (SaverScope) arg1, (LazyListState) arg2);
            }
        }
    }
}
