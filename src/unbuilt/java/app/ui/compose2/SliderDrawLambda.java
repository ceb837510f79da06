/*
 * Binds a SliderColors and an enabled flag. When invoked with a DrawScope and an Offset, it calls
 * one of five SliderDefaults methods, chosen by kind, and returns that method's result.
 */
package app.ui.compose2;

import androidx.compose.material3.SliderDefaults;

public final class SliderDrawLambda implements a.xc.d {

    public final androidx.compose.material3.SliderColors colors;
    public final boolean enabled;
    public final byte kind;

    public SliderDrawLambda(androidx.compose.material3.SliderColors colors, boolean enabled, byte kind) {
        this.kind = kind;
        this.colors = colors;
        this.enabled = enabled;
    }

    @Override // a.xc.d

    public final Object invoke(Object obj, Object obj2) {
        // Both casts run before the switch, for every kind, so a wrong argument type throws
        // ClassCastException whichever target is selected.
        androidx.compose.ui.graphics.drawscope.DrawScope $this$drawTickMarks = (androidx.compose.ui.graphics.drawscope.DrawScope) obj;
        androidx.compose.ui.geometry.Offset offset = (androidx.compose.ui.geometry.Offset) obj2;
        // 0 goes to SliderDefaults.t, 1 to x, 2 to v and 3 to g; 4 or any other value falls
        // through to s.
        switch (this.kind) {
            case 0:
                return SliderDefaults.t(colors, enabled, $this$drawTickMarks, offset);
            case 1:
                return SliderDefaults.x(colors, enabled, $this$drawTickMarks, offset);
            case 2:
                return SliderDefaults.v(colors, enabled, $this$drawTickMarks, offset);
            case 3:
                return SliderDefaults.g(colors, enabled, $this$drawTickMarks, offset);
            default:
                return SliderDefaults.s(colors, enabled, $this$drawTickMarks, offset);
        }
    }
}
