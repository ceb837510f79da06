/*
 * Holds a label, a DrawerState and an onClick value. When invoked with a
 * SemanticsPropertyReceiver, it hands all four to NavigationDrawerKt.o or NavigationDrawerKt.q,
 * depending on the kind byte, and returns that method's result.
 */
package app.ui.compose2;

import androidx.compose.material3.NavigationDrawerKt;

public final class DrawerSemanticsLambda implements a.xc.b {

    public final String label;
    public final androidx.compose.material3.DrawerState drawerState;
    public final a.md.aa onClick;
    /**
     * Only 0 is tested: it selects NavigationDrawerKt.o, and every other value, for example 1,
     * selects NavigationDrawerKt.q.
     */
    public final byte kind;

    public DrawerSemanticsLambda(String label, androidx.compose.material3.DrawerState drawerState, a.md.aa onClick, byte kind) {
        this.kind = kind;
        this.label = label;
        this.drawerState = drawerState;
        this.onClick = onClick;
    }

    @Override // a.xc.b

    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String label = this.label;
                androidx.compose.material3.DrawerState drawerState = this.drawerState;
                a.md.aa onClick = this.onClick;
                // The single argument must be a SemanticsPropertyReceiver; any other type throws
                // ClassCastException before the call.
                androidx.compose.ui.semantics.SemanticsPropertyReceiver $this$semantics = (androidx.compose.ui.semantics.SemanticsPropertyReceiver) obj;
                return NavigationDrawerKt.o(label, drawerState, onClick, $this$semantics);
            default:
                String label2 = this.label;
                androidx.compose.material3.DrawerState drawerState2 = this.drawerState;
                a.md.aa onClick2 = this.onClick;
                androidx.compose.ui.semantics.SemanticsPropertyReceiver $this$semantics2 = (androidx.compose.ui.semantics.SemanticsPropertyReceiver) obj;
                return NavigationDrawerKt.q(label2, drawerState2, onClick2, $this$semantics2);
        }
    }
}
