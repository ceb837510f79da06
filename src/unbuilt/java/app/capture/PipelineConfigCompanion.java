/*
 * Empty final class, instantiated as PipelineConfig's shared Companion field.
 */
package app.capture;

public final class PipelineConfigCompanion {
}
