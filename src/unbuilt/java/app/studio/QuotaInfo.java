/*
 * Value object for a feature quota: its limit kind plus the used and limit counts, compared and
 * hashed field by field.
 */
package app.studio;

import app.ixvorio.FeatureLimit;
import app.ui.ModifierExt;

public final class QuotaInfo {
    public final int limit;
    public final FeatureLimit kind;
    public final int used;

    /**
     * Arguments come in the order kind, used, limit, which differs from the field order above;
     * getClass() rejects a null kind with NullPointerException.
     */
    public QuotaInfo(FeatureLimit kind, int i, int i2) {
        kind.getClass();
        this.kind = kind;
        this.used = i;
        this.limit = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuotaInfo)) {
            return false;
        }
        QuotaInfo quotaInfo = (QuotaInfo) obj;
        // kind is compared by reference with ==, not with equals.
        return this.kind == quotaInfo.kind && this.used == quotaInfo.used && this.limit == quotaInfo.limit;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.limit) + ModifierExt.hashStep(this.used, this.kind.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        // The text is printed under the label QuotaMessage, not the class name.
        StringBuilder sb = new StringBuilder("QuotaMessage(kind=");
        sb.append(this.kind);
        sb.append(", used=");
        sb.append(this.used);
        sb.append(", limit=");
        return ModifierExt.appendClosing(sb, this.limit, ")");
    }
}
