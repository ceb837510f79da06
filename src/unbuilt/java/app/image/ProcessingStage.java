/*
 * Stages reported to the filter progress callback: loading the model, analysing the source,
 * analysing the reference and fitting.
 */
package app.image;

public enum ProcessingStage {
    LoadingModel,
    Source,
    Reference,
    Fitting;

    ProcessingStage() {
    }
}
