/*
 * Four photo job stage labels; declaration order fixes each ordinal.
 */
package app.studio.jobs;

public enum PhotoStage {
    Decode,
    TooLarge,
    Render,
    Save;
}
