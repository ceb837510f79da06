/*
 * Holds only a PipelineConfigCompanion instance, created at class initialization.
 */
package app.capture;

public abstract class PipelineConfig {
    public static final PipelineConfigCompanion Companion = new PipelineConfigCompanion();
}
