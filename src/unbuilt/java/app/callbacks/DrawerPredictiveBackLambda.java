/*
 * A one-argument callback that casts its argument to GraphicsLayerScope and passes it, with the
 * stored DrawerPredictiveBackState and enabled flag, to NavigationDrawerKt.af for variant 0 or to
 * NavigationDrawerKt.ag otherwise.
 */
package app.callbacks;

import a.yc.b;

import androidx.compose.material3.DrawerPredictiveBackState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class DrawerPredictiveBackLambda implements b
{
    public final byte variant;
    public final DrawerPredictiveBackState state;
    public final boolean enabled;

    public DrawerPredictiveBackLambda(DrawerPredictiveBackState state, boolean enabled, byte variant)
    {
        this.variant = variant;
        this.state   = state;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object layerDraw)
    {
        // Any non-zero variant, such as 1 or 2, takes the ag path; the state and flag are passed
        // the same way in both branches.
        switch(this.variant)
        {
            case 0: 
                return NavigationDrawerKt.af(
                    this.state,
                    this.enabled,
                    (GraphicsLayerScope)layerDraw
                );

            default:
                return NavigationDrawerKt.ag(
                    this.state,
                    this.enabled,
                    (GraphicsLayerScope)layerDraw
                );
        }
    }
}
