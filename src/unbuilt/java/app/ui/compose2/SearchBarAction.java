/*
 * Pairs a SearchBarState with a scope object so that invoke() can call one of four functions with
 * both: SearchBarDefaults.a for variant 0, and SearchBarKt.i, SearchBarKt.r or SearchBarKt.u for
 * 1, 2 or anything else. It returns that call's result.
 */
package app.ui.compose2;

import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;

import kotlin.jvm.functions.Function0;

public final class SearchBarAction implements Function0 {
    // Selects which search bar call invoke() performs.
    public final byte variant;
    public final SearchBarState searchBarState;
    public final a.md.aa scope;

    /**
     * The two-argument constructor sets variant to 0, so invoke() takes the SearchBarDefaults
     * branch.
     */
    public SearchBarAction(a.md.aa scope, SearchBarState searchBarState) {
        this.variant = 0;
        this.searchBarState = searchBarState;
        this.scope = scope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return SearchBarDefaults.a(this.scope, this.searchBarState);
            case 1:
                return SearchBarKt.i(this.scope, this.searchBarState);
            case 2:
                return SearchBarKt.r(this.scope, this.searchBarState);
            default:
                // Every variant above 2 ends here.
                return SearchBarKt.u(this.scope, this.searchBarState);
        }
    }

    public SearchBarAction(a.md.aa scope, SearchBarState searchBarState, byte variant) {
        this.variant = variant;
        this.scope = scope;
        this.searchBarState = searchBarState;
    }
}
