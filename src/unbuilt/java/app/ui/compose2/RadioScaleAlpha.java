/*
 * Applies two State values according to the variant byte. Variant 0 passes both states and the
 * DrawScope to RadioButtonKt.a, and any other value writes them into the given GraphicsLayerScope.
 */
package app.ui.compose2;

import a.ic.af;
import a.xc.b;

import androidx.compose.material3.RadioButtonKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;

public final class RadioScaleAlpha implements b {
    public final byte variant;
    public final State firstState;
    public final State secondState;

    public RadioScaleAlpha(State firstState, State secondState, byte variant) {
        this.variant = variant;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return RadioButtonKt.a(this.firstState, this.secondState, (DrawScope) obj);
            default: {
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
                // The first state drives both scales, keeping them equal, and the second drives
                // alpha. Both must hold a Number: values 0.5 and 1 give half size at full opacity.
                graphicsLayerScope.setScaleX(((Number) this.firstState.getValue()).floatValue());
                graphicsLayerScope.setScaleY(((Number) this.firstState.getValue()).floatValue());
                graphicsLayerScope.setAlpha(((Number) this.secondState.getValue()).floatValue());
                return af.a;
            }
        }
    }
}
