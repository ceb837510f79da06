/*
 * Immutable value holding the AI panel state: a busy flag, the StudioOperation in progress, a
 * suggested edit, a crop list and a message. Equality, hashing and toString cover all five fields.
 * The mask constructor builds instances that use defaults in place of the arguments it flags.
 */
package app.ui.studio;

import com.pelvavan.app.data.AiEditSuggestion;

import java.util.List;

public final class StudioAiUi {
    /**
     * Copies AiEditSuggestion.$stable, so both report the same value.
     */
    public static final int stable = AiEditSuggestion.$stable;

    public final boolean busy;

    public final StudioOperation operation;

    public final AiEditSuggestion edit;

    public final List crops;

    public final String message;

    public StudioAiUi(boolean busy, StudioOperation operation, AiEditSuggestion edit,
                      List crops, String message) {
        // crops must be non-null because getClass() throws NullPointerException here. hashCode
        // depends on this, since it calls crops.hashCode() without a null check.
        crops.getClass();
        this.busy = busy;
        this.operation = operation;
        this.edit = edit;
        this.crops = crops;
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StudioAiUi)) return false;
        StudioAiUi p = (StudioAiUi) other;
        if (busy != p.busy) return false;
        // An identity comparison is enough because StudioOperation constants are singletons.
        if (operation != p.operation) return false;
        // areEqual treats two nulls as equal, so unset edits and messages still match.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(edit, p.edit)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(crops, p.crops)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(message, p.message)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int h = Boolean.hashCode(busy) * 31;
        h = (h + (this.operation == null ? 0 : this.operation.hashCode())) * 31;
        h = (h + (this.edit == null ? 0 : this.edit.hashCode())) * 31;
        h = (h + this.crops.hashCode()) * 31;
        return h + (this.message == null ? 0 : this.message.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StudioAiUi(busy=");
        sb.append(busy).append(", operation=").append(operation).append(", edit=").append(edit)
          .append(", crops=").append(crops).append(", message=");
        return sb.append(message).append(")").toString();
    }

    // Bits of mask select default values; bit 1 clear means busy.
    public StudioAiUi(StudioOperation operation, AiEditSuggestion edit, List crops,
                      String message, int mask) {
        // For example, mask 6 keeps busy true and nulls operation and edit. Mask 31 yields an idle
        // state with every reference null and crops set to an empty list.
        this(
                (mask & 1) == 0,
                (mask & 2) != 0 ? null : operation,
                (mask & 4) != 0 ? null : edit,
                (mask & 8) != 0 ? kotlin.collections.CollectionsKt.emptyList() : crops,
                (mask & 16) != 0 ? null : message
        );
    }
}
