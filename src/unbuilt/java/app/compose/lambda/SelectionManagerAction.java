/*
 * Binds a SelectionManager into a two-argument callback. Kind 0 reads the arguments as a Boolean
 * and a Long and passes them to SelectionManager.n. Any other kind reads them as a
 * TextContextMenuBuilderScope and a Context.
 */
package app.compose.lambda;

import app.function.Function2;

import android.content.Context;

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;

public final class SelectionManagerAction implements Function2 {

    public final SelectionManager manager;
    public final byte kind;

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind){
            case 0:
                return SelectionManager.n(manager, (Boolean) p1, (Long) p2);
            default:
                // The scope comes first in the call but second in the target's argument list,
                // where the Context is passed before it.
                TextContextMenuBuilderScope scope = (TextContextMenuBuilderScope) p1;
                return SelectionManager_androidKt.c(manager, (Context) p2, scope);
        }
    }

    public SelectionManagerAction(SelectionManager manager, byte kind){
        this.manager = manager;
        this.kind = kind;
    }

}
