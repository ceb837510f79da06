/*
 * Restart lambda for AccountComponents.settingsRow that stores every argument of the row and
 * passes them again when invoked with a Composer. The changed mask is OR-ed with 1 and passed
 * through updateChangedFlags, while the defaults mask is passed on as stored.
 */
package app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.functions.Function2;
import app.runtime.Unit;

import kotlin.jvm.functions.Function0;

public final class SettingsOptionContent implements Function2 {
    public final int changed;

    public final byte defaults;

    public final boolean selected;

    public final boolean enabled;

    public final ImageVector icon;

    public final Function2 trailing;

    public final Function0 onClick;

    public final String title;

    public final String subtitle;

    public SettingsOptionContent(ImageVector imageVector, String str, String str2, boolean selected, boolean enabled, Function0 function0, Function2 function2, int i, int i2) {
        this.icon = imageVector;
        this.title = str;
        this.subtitle = str2;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = function0;
        this.trailing = function2;
        this.changed = i;
        // Narrowing to a byte keeps only the low eight bits of the defaults mask; for example
        // 0x140 is stored as 0x40.
        this.defaults = (byte) i2;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AccountComponents.settingsRow(this.icon, this.title, this.subtitle, this.selected, this.enabled, this.onClick, this.trailing, composer, updatedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
