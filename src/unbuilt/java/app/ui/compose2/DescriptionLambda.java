/*
 * Writes accessibility semantics built from two captured strings onto the
 * SemanticsPropertyReceiver passed to invoke. classId 0 delegates to DateRangePickerDefaults.d.
 * classId 2 joins both strings into a single content description. Every other value, including 1,
 * sets the content description and the state description separately.
 */
package app.ui.compose2;

import a.ic.af;
import a.xc.b;

import androidx.compose.material3.DateRangePickerDefaults;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class DescriptionLambda implements b {
    public final byte classId;
    public final String description;
    public final String stateDescription;

    public DescriptionLambda(String description, String stateDescription, byte classId) {
        this.classId = classId;
        this.description = description;
        this.stateDescription = stateDescription;
    }

    @Override
    public final Object invoke(Object obj) {
        byte id = this.classId;
        // This value is returned by every branch except classId 0.
        af unit = af.a;
        String str = this.stateDescription;
        String str2 = this.description;
        SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
        switch (id) {
            case 0:
                return DateRangePickerDefaults.d(str2, str, semantics);
            case 1:
                SemanticsPropertiesKt.setContentDescription(semantics, str2);
                SemanticsPropertiesKt.setStateDescription(semantics, str);
                return unit;
            case 2:
                // With description "Start" and state "Selected", this sets "Start · Selected", and
                // no separate state description is set in this case.
                SemanticsPropertiesKt.setContentDescription(semantics, str2 + " · " + str);
                return unit;
            default:
                SemanticsPropertiesKt.setContentDescription(semantics, str2);
                SemanticsPropertiesKt.setStateDescription(semantics, str);
                return unit;
        }
    }
}
