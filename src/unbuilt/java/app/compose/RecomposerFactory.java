/*
 * Supplies a Recomposer for a given View by delegating to the helper on
 * WindowRecomposerFactory.Companion; it keeps no state.
 */
package app.compose;

import android.view.View;

import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.platform.WindowRecomposerFactory;

public final class RecomposerFactory implements WindowRecomposerFactory {
    @Override
    public Recomposer createRecomposer(View view) {
        return WindowRecomposerFactory.Companion.a(view);
    }
}
