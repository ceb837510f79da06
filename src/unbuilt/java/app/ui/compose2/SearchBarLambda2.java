/*
 * Captures a boolean flag plus two stored objects and forwards them, with the single argument
 * passed to invoke, to one of three Compose library helpers. Each constructor fixes kind, and kind
 * decides both the helper and how invoke casts the stored objects and the argument. The argument
 * is a FocusState, a Placeable.PlacementScope or a SemanticsPropertyReceiver depending on kind.
 */
package app.ui.compose2;

import a.xc.b;

import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SearchBarLambda2 implements b {
    public final byte kind;
    public final boolean flag;
    public final Object scopeOrState;
    public final Object stateOrPlaceable;

    /**
     * Fixes kind 1 and stores a State together with the Placeable that SegmentedButtonKt.e later
     * receives.
     */
    public SearchBarLambda2(State state, boolean flag, Placeable placeable) {
        this.kind = (byte) 1;
        this.scopeOrState = state;
        this.flag = flag;
        this.stateOrPlaceable = placeable;
    }

    /**
     * Fixes kind 0. The coroutine scope goes into scopeOrState and the search bar state into
     * stateOrPlaceable.
     */
    public SearchBarLambda2(boolean flag, a.md.aa coroutineScope, SearchBarState searchBarState) {
        this.kind = (byte) 0;
        this.flag = flag;
        this.scopeOrState = coroutineScope;
        this.stateOrPlaceable = searchBarState;
    }

    /**
     * Fixes kind 2. Unlike the kind 1 constructor, scopeOrState here holds the coroutine scope and
     * stateOrPlaceable holds the PagerState.
     */
    public SearchBarLambda2(boolean flag, PagerState pagerState, a.md.aa coroutineScope) {
        this.kind = (byte) 2;
        this.flag = flag;
        this.stateOrPlaceable = pagerState;
        this.scopeOrState = coroutineScope;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return SearchBarDefaults.o(this.flag, (a.md.aa) this.scopeOrState, (SearchBarState) this.stateOrPlaceable, (FocusState) value);
            case 1:
                // Kind 1 casts scopeOrState to State, so only an instance from the State
                // constructor may reach this branch.
                return SegmentedButtonKt.e((State) this.scopeOrState, this.flag, (Placeable) this.stateOrPlaceable, (Placeable.PlacementScope) value);
            default:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) value;
                boolean flag = this.flag;
                return PagerKt.h(flag, (PagerState) this.stateOrPlaceable, (a.md.aa) this.scopeOrState, semanticsPropertyReceiver);
        }
    }
}
