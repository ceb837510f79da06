/*
 * Progress stages reported while loading the model, segmenting each image and fitting.
 */
package app.filter3;

public enum ProcessStage {
    LoadingModel,
    Source,
    Reference,
    Fitting
}
