/*
 * Stores a modifier, two colors, content, leading and trailing d callbacks and one int. On invoke
 * it forwards them, with the Composer and int it receives, to TabRowKt.h when variant is 0 or to
 * TabRowKt.f otherwise. Unlike TabRowLambda, it carries a single changed int instead of a low and
 * high pair.
 */
package app.callbacks;

import a.yc.d;
import a.yc.e;

import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TabRowContentLambda implements d
{
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final e content;
    public final d leading;
    public final d trailing;
    /**
     * Passed through unchanged as the argument just before the Composer.
     */
    public final int changed;

    public final byte variant;

    public TabRowContentLambda(
        Modifier modifier, long containerColor, long contentColor, e content,
        d leading, d trailing, int changed, byte variant
    ){
        this.variant        = variant;
        this.modifier       = modifier;
        this.containerColor = containerColor;
        this.contentColor   = contentColor;
        this.content        = content;
        this.leading        = leading;
        this.trailing       = trailing;
        this.changed        = changed;
    }

    @Override
    public Object invoke(Object composable, Object changedEvents)
    {
        // The casts are unchecked: a first argument that is not a Composer, or a second that is
        // not an Integer, throws before either call.
        switch(this.variant)
        {
            case 0: return TabRowKt.h(
                this.modifier, this.containerColor, this.contentColor,
                this.content, this.leading, this.trailing,
                this.changed, (Composer)composable, (int)changedEvents
            );

            default: return TabRowKt.f(
                this.modifier, this.containerColor, this.contentColor,
                this.content, this.leading, this.trailing,
                this.changed, (Composer)composable, (int)changedEvents
            );
        }
    }
}
