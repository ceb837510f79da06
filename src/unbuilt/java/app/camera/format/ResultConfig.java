/*
 * Immutable copy of a ResultConfigBuilder's eleven settings, taken once at construction.
 */
package app.camera.format;

import app.capture.ResultConfigBuilder;

public final class ResultConfig {
    public final String title;
    public final String subtitle;
    public final String label;
    public final String summary;
    public final ImmutableObjectList kind;
    public final String tag;
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean locked;
    public final Integer priority;
    public final Integer limit;

    /**
     * Each builder field is cast to its target type, so a mismatched type throws
     * ClassCastException here; null fields stay null, so the Boolean and Integer fields may be
     * null and unboxing them would throw NullPointerException.
     */
    public ResultConfig(ResultConfigBuilder builder) {
        this.title = (String) builder.title;
        this.subtitle = (String) builder.subtitle;
        this.label = (String) builder.label;
        this.summary = (String) builder.summary;
        this.kind = (ImmutableObjectList) builder.kind;
        this.tag = (String) builder.tag;
        this.enabled = (Boolean) builder.enabled;
        this.visible = (Boolean) builder.visible;
        this.locked = (Boolean) builder.locked;
        this.priority = (Integer) builder.priority;
        this.limit = (Integer) builder.limit;
    }
}
