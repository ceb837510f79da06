/*
 * Pairs a float with one target object and applies them, as a ValueCallback, to an argument
 * supplied at call time. The constructor used sets kind. The ChangeFlag constructor gives 0,
 * routed to a DragGestureNode helper with a DraggableGestureConnection argument. The KeylineList
 * constructor gives 1, routed to a carousel StrategyKt helper with a KeylineListScope argument.
 */
package app.compose.functions;

import app.lambdas.ValueCallback;
import app.state.ChangeFlag;

import androidx.compose.foundation.gestures.DragGestureNode;
import androidx.compose.foundation.gestures.DraggableGestureConnection;
import androidx.compose.material3.carousel.KeylineList;
import androidx.compose.material3.carousel.KeylineListScope;
import androidx.compose.material3.carousel.StrategyKt;

public final class DragOrKeylineAction implements ValueCallback {
    public final byte kind;
    /**
     * Typed Object so one field serves both kinds; the two constructors keep its runtime type
     * matched to kind, which the casts in invoke depend on.
     */
    public final Object target;
    public final float value;

    public DragOrKeylineAction(float value, ChangeFlag changeFlag) {
        this.kind = 0;
        this.value = value;
        this.target = changeFlag;
    }

    public DragOrKeylineAction(KeylineList carouselKeylineList, float value) {
        this.kind = 1;
        this.target = carouselKeylineList;
        this.value = value;
    }

    /**
     * itemValue must be a DraggableGestureConnection for kind 0 and a KeylineListScope otherwise,
     * or the cast throws ClassCastException.
     */
    public Object invoke(Object itemValue) {
        byte kind = this.kind;
        float value = this.value;
        Object target = this.target;

        Object result;

        switch(kind) {
            case 0:
                result = DragGestureNode.b(value, (ChangeFlag)target, (DraggableGestureConnection)itemValue);
                break;

            default:
                result = StrategyKt.b((KeylineList)target, value, (KeylineListScope)itemValue);
        }

        return result;
    }
}
