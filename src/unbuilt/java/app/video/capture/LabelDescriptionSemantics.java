/*
 * Sets accessibility semantics from two stored strings: $label becomes the content description and
 * $stateLabel becomes the state description. Id 0 and every id above 2 always set both. Id 2 skips
 * the state description when it is empty. Id 1 hands both strings and the receiver to
 * DateRangePickerDefaults.d and returns its result.
 */
package app.video.capture;

import androidx.compose.material3.DateRangePickerDefaults;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.core.Unit;
import app.functions.Function1;

public final class LabelDescriptionSemantics implements Function1 {
    // Selects which of the merged semantics bodies this instance runs.
    public final byte $id;
    public final String $label;
    public final String $stateLabel;

    @Override
    public final Object invoke(Object obj) {
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
        Unit instance = Unit.INSTANCE;
        // Both strings are read into locals once, so every branch works from the same values.
        String str2 = this.$stateLabel;
        String str3 = this.$label;
        switch (this.$id) {
            case (byte) 0:
                semanticsPropertyReceiver.getClass();
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver, str3);
                SemanticsPropertiesKt.setStateDescription(semanticsPropertyReceiver, str2);
                break;
            case (byte) 1:
                // This branch returns the helper's result instead of Unit and does not null-check
                // the receiver first; the argument order is label, state label, receiver.
                return DateRangePickerDefaults.d(str3, str2, semanticsPropertyReceiver);
            case (byte) 2:
                semanticsPropertyReceiver.getClass();
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver, str3);
                // An empty state label such as "" leaves the state description unset rather than
                // setting an empty value. A null state label throws NullPointerException when
                // length() is called.
                if (str2.length() > 0) {
                    SemanticsPropertiesKt.setStateDescription(semanticsPropertyReceiver, str2);
                    break;
                }
                break;
            // Any id other than 0, 1 or 2 behaves exactly like id 0.
            default:
                semanticsPropertyReceiver.getClass();
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver, str3);
                SemanticsPropertiesKt.setStateDescription(semanticsPropertyReceiver, str2);
                break;
        }
        return instance;
    }

    /**
     * The first string becomes the label and the second the state label.
     */
    public LabelDescriptionSemantics(String str, String str2, byte b) {
        this.$id = b;
        this.$label = str;
        this.$stateLabel = str2;
    }
}
