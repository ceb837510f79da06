/*
 * An empty class; FeatureFlags keeps an instance in its static Companion field.
 */
package app.capture;

public final class FeatureFlagsCompanion {
}
