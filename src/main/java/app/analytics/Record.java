/*
 * Serialized form of the analytics state. AnalyticsManager decodes a Record from its state file on
 * startup and encodes one from each AnalyticsState it saves, so its fields match AnalyticsState one for one.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Record {
    public final ConsentState consent;
    public final String installationId;
    public final List pending;

    public Record(ConsentState consent, String installationId, List pending) {
        // consent and pending must be non-null, while installationId may be null.
        consent.getClass();
        pending.getClass();
        this.consent = consent;
        this.installationId = installationId;
        this.pending = pending;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Record)) {
            return false;
        }
        Record state = (Record) other;
        if (this.consent != state.consent) {
            return false;
        }
        if (!Intrinsics.areEqual(this.installationId, state.installationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pending, state.pending)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31 * (31 * consentHash + idHash) + pendingHash, with a null
        // installationId counting as 0.
        int i = this.consent.hashCode() * 31;
        String str = this.installationId;
        return this.pending.hashCode() + ((i + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "Record(consent=" + this.consent + ", id=" + this.installationId + ", pending=" + this.pending + ")";
    }
}
