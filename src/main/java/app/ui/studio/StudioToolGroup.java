/*
 * Immutable pair of a title and a list of tools that compares, hashes and prints by both values.
 */
package app.ui.studio;

import java.util.List;

public final class StudioToolGroup {
    public final String title;
    public final List tools;

    /**
     * Stores the caller's list reference as is, so later changes to that list alter the results of
     * equals and hashCode.
     */
    public StudioToolGroup(String title, List tools) {
        this.title = title;
        this.tools = tools;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof StudioToolGroup)) {
                return false;
            }
            StudioToolGroup otherGroup = (StudioToolGroup) other;
            if (!this.title.equals(otherGroup.title) || !this.tools.equals(otherGroup.tools)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if either field is null.
        return this.tools.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "StudioToolGroup(title=" + this.title + ", tools=" + this.tools + ")";
    }
}
