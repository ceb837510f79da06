/*
 * Holds the arguments of an app bar layout call. When invoked with a Composer and int, it forwards
 * them to AppBarColumnKt.a for variant 0 or to AppBarRowKt.a for any other variant. Both targets
 * take the same argument order: content, modifier, an int, the one-argument scopeContent callback,
 * then the two ints and the runtime pair.
 */
package app.callbacks;

import a.yc.b;
import a.yc.d;
import a.yc.e;

import androidx.compose.material3.AppBarColumnKt;
import androidx.compose.material3.AppBarRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class AppBarLambda implements d
{
    public final e content;
    public final Modifier modifier;
    /**
     * Passed third to both targets, ahead of scopeContent; it is separate from the changedLow and
     * changedHigh pair.
     */
    public final int changed;
    public final b scopeContent;
    public final int changedLow;
    public final int changedHigh;
    public final byte variant;

    public AppBarLambda(
        e content, Modifier modifier, int changed, b scopeContent,
        int changedLow, int changedHigh, byte variant
    ){
        this.variant = variant;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
        this.scopeContent = scopeContent;
        this.changedLow = changedLow;
        this.changedHigh = changedHigh;
    }

    @Override
    public Object invoke(Object changed, Object changed1)
    {
        switch(this.variant)
        {
            case 0: return AppBarColumnKt.a(
                this.content, this.modifier, this.changed, this.scopeContent,
                this.changedLow, this.changedHigh, (Composer)changed, (int)changed1
            );

            default: return AppBarRowKt.a(
                this.content, this.modifier, this.changed,
                this.scopeContent, this.changedLow, this.changedHigh,
                (Composer)changed, (int)changed1
            );
        }
    }
}
