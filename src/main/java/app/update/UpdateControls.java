/*
 * Immutable value holding two flags, checking and checked, and an optional ForcedUpdatePrompt,
 * with equality and hashing over all three. A mask constructor fills in defaults, clearing each
 * field whose bit is set.
 */
package app.update;

import app.filter.ForcedUpdatePrompt;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateControls {

    public final boolean checking;

    public final ForcedUpdatePrompt required;

    public final boolean checked;

    /**
     * Bit 1 set makes checking false, bit 2 set drops the prompt to null, and bit 4 set makes
     * checked false. For example, mask 7 gives (false, null, false) and mask 0 keeps (true,
     * prompt, true).
     */
    public UpdateControls(ForcedUpdatePrompt forcedUpdatePrompt, int i) {
        this((i & 1) == 0, (i & 2) != 0 ? null : forcedUpdatePrompt, (i & 4) == 0);
    }

    public UpdateControls(boolean z, ForcedUpdatePrompt forcedUpdatePrompt, boolean z2) {
        this.checking = z;
        this.required = forcedUpdatePrompt;
        this.checked = z2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateControls)) {
            return false;
        }
        var versionGateState = (UpdateControls) obj;
        if (this.checking != versionGateState.checking) {
            return false;
        }
        if (!Intrinsics.areEqual(this.required, versionGateState.required)) {
            return false;
        }
        return this.checked == versionGateState.checked;
    }

    public final int hashCode() {
        int iHashCode = Boolean.hashCode(this.checking) * 31;
        ForcedUpdatePrompt forcedUpdatePrompt = this.required;
        return Boolean.hashCode(this.checked) + ((iHashCode + (forcedUpdatePrompt == null ? 0 : forcedUpdatePrompt.hashCode())) * 31);
    }

    public final String toString() {
        return new StringBuilder("UpdateControls(checking=").append(this.checking).append(", required=").append(this.required)
                .append(", checked=").append(this.checked).append(")").toString();
    }
}
