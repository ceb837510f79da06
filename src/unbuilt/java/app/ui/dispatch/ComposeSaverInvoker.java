/*
 * Turns a single byte into one of thirty two-argument functions. Invoke casts its two inputs to
 * the types the chosen library call needs and returns that call's result. Most cases pass a
 * SaverScope and a state object. Case 1 takes a Selectable and a Boolean, case 9 takes two IntRect
 * values, and cases 18 to 27 take a LayoutNode with either a function or a layout value. No state
 * is kept beyond kind, so an instance can be shared and called any number of times.
 */
package app.ui.dispatch;

import a.xc.d;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.foundation.text.selection.Selectable;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.foundation.text.selection.SelectionState;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.ExposedDropdownMenuPositionProvider;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.material3.WideNavigationRailState;
import androidx.compose.material3.WideNavigationRailStateImpl;
import androidx.compose.material3.carousel.CarouselPagerState;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

/**
 * Two-argument function that dispatches on {@code kind} to Compose saver and AndroidView update functions.
 */
public final class ComposeSaverInvoker implements d {
    /**
     * Chooses the branch. Values 0 to 28 have explicit cases, and any other byte, negatives
     * included, falls through to the CarouselState call.
     */
    public final byte kind;

    /**
     * The byte is stored as given with no range check, so an out-of-range value is not rejected
     * here and is routed to the default case instead.
     */
    public ComposeSaverInvoker(byte p1Byte) {
        this.kind = p1Byte;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Both arguments are cast per case, so passing types meant for another kind fails with
        // ClassCastException at call time.
        switch (kind) {
            case 0:
                return ScrollState.b((androidx.compose.runtime.saveable.SaverScope) p1, (ScrollState) p2);
            case 1:
                // Unlike its neighbours, this case takes a Selectable and a Boolean rather than a
                // SaverScope and a state object.
                return SelectionManager.i((Selectable) p1, (Boolean) p2);
            case 2:
                return SelectionRegistrarImpl.d((SaverScope) p1, (SelectionRegistrarImpl) p2);
            case 3:
                return SelectionState.b((SaverScope) p1, (SelectionState) p2);
            case 4:
                return ((AnchoredDraggableState.Companion) null).a((SaverScope) p1, (AnchoredDraggableState) p2);
            case 5:
                return ((AnchoredDraggableState.Companion) null).b((SaverScope) p1, (AnchoredDraggableState) p2);
            case 6:
                return ((AnchoredDraggableState.Companion) null).d((SaverScope) p1, (AnchoredDraggableState) p2);
            case 7:
                return BottomAppBarState.Companion.a((SaverScope) p1, (BottomAppBarState) p2);
            case 8:
                return ((DrawerState.Companion) null).b((SaverScope) p1, (DrawerState) p2);
            case 9:
                // Both inputs are IntRect here, the only case where neither side is a SaverScope
                // or a LayoutNode.
                return ExposedDropdownMenuPositionProvider.a((IntRect) p1, (IntRect) p2);
            case 10:
                return ((RangeSliderState.Companion) null).b((SaverScope) p1, (RangeSliderState) p2);
            case 11:
                return ((SearchBarState.Companion) null).a((SaverScope) p1, (SearchBarState) p2);
            case 12:
                return ((SheetState.Companion) null).c((SaverScope) p1, (SheetState) p2);
            case 13:
                return ((SliderState.Companion) null).b((SaverScope) p1, (SliderState) p2);
            case 14:
                return ((SwipeToDismissBoxState.Companion) null).d((SaverScope) p1, (SwipeToDismissBoxState) p2);
            case 15:
                return ((SwipeToDismissBoxState.Companion) null).b((SaverScope) p1, (SwipeToDismissBoxState) p2);
            case 16:
                return TopAppBarState.a((SaverScope) p1, (TopAppBarState) p2);
            case 17:
                return ((WideNavigationRailStateImpl.Companion) null).a((SaverScope) p1, (WideNavigationRailState) p2);
            case 18:
                {
                    LayoutNode node = (LayoutNode) p1;
                    // The inputs are reversed for the callee: the function from p2 goes first and
                    // the node second, as in cases 19, 20, 26 and 27.
                    return AndroidView_androidKt.e((a.xc.b) p2, node);
                }
            case 19:
                {
                    LayoutNode node = (LayoutNode) p1;
                    return AndroidView_androidKt.j((a.xc.b) p2, node);
                }
            case 20:
                {
                    LayoutNode node = (LayoutNode) p1;
                    return AndroidView_androidKt.i((a.xc.b) p2, node);
                }
            case 21:
                // From case 21 to case 25 the node stays first, and the second input is a value
                // such as a Modifier, a Density or a LayoutDirection.
                return AndroidView_androidKt.l((LayoutNode) p1, (Modifier) p2);
            case 22:
                return AndroidView_androidKt.h((LayoutNode) p1, (Density) p2);
            case 23:
                return AndroidView_androidKt.n((LayoutNode) p1, (a.l4.h) p2);
            case 24:
                return AndroidView_androidKt.m((LayoutNode) p1, (a.g7.i) p2);
            case 25:
                return AndroidView_androidKt.k((LayoutNode) p1, (LayoutDirection) p2);
            case 26:
                {
                    LayoutNode node = (LayoutNode) p1;
                    return AndroidView_androidKt.d((a.xc.b) p2, node);
                }
            case 27:
                {
                    LayoutNode node = (LayoutNode) p1;
                    return AndroidView_androidKt.a((a.xc.b) p2, node);
                }
            case 28:
                return CarouselPagerState.g((SaverScope) p1, (CarouselPagerState) p2);
            // Covers kind 29 and every unlisted value.
            default:
                return CarouselState.c((SaverScope) p1, (CarouselState) p2);
        }
    }
}
