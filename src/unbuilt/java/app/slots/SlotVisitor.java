/*
 * Adapts a RememberManager to the slot-table editor's VisitSlotsInRememberOrderCallback. For each
 * visited slot, its two ints and value go to one of four static helpers chosen by the variant
 * byte. The boolean the helper returns is handed straight back to the editor, so the helper alone
 * decides each visit's result.
 */
package app.slots;

import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditorKt;
import androidx.compose.runtime.composer.linkbuffer.SlotTableKt;
import androidx.compose.runtime.composer.linkbuffer.changelist.Operation;

public final class SlotVisitor implements SlotTableEditor.VisitSlotsInRememberOrderCallback {
    public final RememberManager rememberManager;
    // Selects which slot handler is called.
    public final byte variant;

    public SlotVisitor(RememberManager rememberManager, byte variant) {
        this.variant = variant;
        this.rememberManager = rememberManager;
    }

    @Override
    public boolean visit(int i, int j, Object value) {
        byte variant = this.variant;
        RememberManager rememberManager = this.rememberManager;
        switch (variant) {
            case 0:
                return SlotTableEditorKt.b(rememberManager, i, j, value);
            case 1:
                return SlotTableKt.b(rememberManager, i, j, value);
            case 2:
                return SlotTableKt.a(rememberManager, i, j, value);
            default:
                // Variant 3 and any other value route to the helper nested in
                // Operation.RemoveTailGroupsAndValues.
                return Operation.RemoveTailGroupsAndValues.a(rememberManager, i, j, value);
        }
    }
}
