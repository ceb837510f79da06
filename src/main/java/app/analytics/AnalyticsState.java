/*
 * Immutable snapshot of the analytics state held by AnalyticsManager: the consent, the current
 * installation id (null when there is none) and the pending list. The manager never edits a
 * snapshot; it replaces the whole object under its lock.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsState {
    public final ConsentState consent;
    public final String installationId;
    public final List pending;

    public AnalyticsState(ConsentState consent, String installationId, List pending) {
        consent.getClass();
        pending.getClass();
        this.consent = consent;
        this.installationId = installationId;
        this.pending = pending;
    }

    /**
     * Builds a changed copy in which a set bit keeps the old field: bit 1 keeps consent, bit 2
     * installationId and bit 4 pending. A cleared bit takes the argument instead, and for consent
     * that is always ALLOWED. Example: setConsent passes mask 4, so consent becomes ALLOWED, the
     * id becomes the new UUID and pending is kept.
     */
    public static AnalyticsState copy(AnalyticsState state, String str, ArrayList arrayList, int i) {
        ConsentState consent = (i & 1) != 0 ? state.consent : ConsentState.ALLOWED;
        String installationId = (i & 2) != 0 ? state.installationId : str;
        List pending = arrayList;
        if ((i & 4) != 0) {
            pending = state.pending;
        }
        state.getClass();
        consent.getClass();
        pending.getClass();
        return new AnalyticsState(consent, installationId, pending);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnalyticsState)) {
            return false;
        }
        AnalyticsState that = (AnalyticsState) other;
        if (this.consent != that.consent) {
            return false;
        }
        if (!Intrinsics.areEqual(this.installationId, that.installationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pending, that.pending)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null installationId contributes 0, so states without an id still hash without error.
        int i = this.consent.hashCode() * 31;
        String str = this.installationId;
        return this.pending.hashCode() + ((i + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "State(consent=" + this.consent + ", id=" + this.installationId + ", pending=" + this.pending + ")";
    }
}
