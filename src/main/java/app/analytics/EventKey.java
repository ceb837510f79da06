/*
 * Immutable key for one counted usage event, made of category, item id and action.
 * AnalyticsManager uses it as the key of its pending count map, so equals and hashCode must agree
 * on all three fields.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class EventKey {
    public final String category;
    public final String itemId;
    public final String action;

    public EventKey(String category, String itemId, String action) {
        // getClass() on a null reference throws NullPointerException, so category and itemId must
        // be non-null here.
        category.getClass();
        itemId.getClass();
        this.category = category;
        this.itemId = itemId;
        this.action = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventKey)) {
            return false;
        }
        EventKey key = (EventKey) other;
        if (!Intrinsics.areEqual(this.category, key.category) || !Intrinsics.areEqual(this.itemId, key.itemId) || !Intrinsics.areEqual(this.action, key.action)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (this.action == null ? 0 : this.action.hashCode()) + (this.category.hashCode() * 31 + this.itemId.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // Produces text of the form EventKey(category=..., itemId=..., action=...).
        return "EventKey(category=" + this.category + ", itemId=" + this.itemId + ", action=" + this.action + ")";
    }
}
