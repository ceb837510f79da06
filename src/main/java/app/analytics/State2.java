/*
 * Immutable snapshot of the analytics state held by AnalyticsManager: the consent, the current
 * installation id (null when there is none) and the pending list. The manager never edits a
 * snapshot; it replaces the whole object under its lock.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class State2 {
    public final ConsentState consent;
    public final String installationId;
    public final List pending;

    public State2(ConsentState consent, String installationId, List pending) {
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
    public static State2 copy(State2 state2, String str, ArrayList arrayList, int i) {
        ConsentState consent = (i & 1) != 0 ? state2.consent : ConsentState.ALLOWED;
        String installationId = (i & 2) != 0 ? state2.installationId : str;
        List pending = arrayList;
        if ((i & 4) != 0) {
            pending = state2.pending;
        }
        state2.getClass();
        consent.getClass();
        pending.getClass();
        return new State2(consent, installationId, pending);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof State2)) {
            return false;
        }
        State2 state2 = (State2) other;
        if (this.consent != state2.consent) {
            return false;
        }
        if (!Intrinsics.areEqual(this.installationId, state2.installationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pending, state2.pending)) {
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
