/*
 * Holds a label, an enabled flag and a query string. When invoked with a
 * SemanticsPropertyReceiver, it passes them with the receiver to SearchBarDefaults.c for kind 0,
 * or to SearchBarDefaults.g for any other kind, and returns that call's result.
 */
package app.ui.compose2;

import androidx.compose.material3.SearchBarDefaults;

public final class SearchBarSemanticsLambda implements a.xc.b {

    public final String label;
    public final boolean enabled;
    public final java.lang.String query;
    /**
     * 0 picks SearchBarDefaults.c; 1 or any other value picks SearchBarDefaults.g.
     */
    public final byte kind;

    public SearchBarSemanticsLambda(String label, boolean enabled, java.lang.String query, byte kind) {
        this.kind = kind;
        this.label = label;
        this.enabled = enabled;
        this.query = query;
    }

    @Override // a.xc.b

    public final Object invoke(Object obj) {
        Object object = null;
        switch (this.kind) {
            case 0:
                java.lang.String query = this.query;
                // The argument is cast to SemanticsPropertyReceiver, so a value of a different
                // type throws ClassCastException.
                androidx.compose.ui.semantics.SemanticsPropertyReceiver $this$semantics = (androidx.compose.ui.semantics.SemanticsPropertyReceiver) obj;
                object = SearchBarDefaults.c(label, enabled, query, $this$semantics);
                break;
            default:
                java.lang.String query2 = this.query;
                androidx.compose.ui.semantics.SemanticsPropertyReceiver $this$semantics2 = (androidx.compose.ui.semantics.SemanticsPropertyReceiver) obj;
                object = SearchBarDefaults.g(label, enabled, query2, $this$semantics2);
                break;
        }
        return object;
    }
}
