/*
 * Exposes a FeatureFlagsCompanion instance through the static Companion field.
 */
package app.capture;

public abstract class FeatureFlags {
    public static final FeatureFlagsCompanion Companion = new FeatureFlagsCompanion();
}
