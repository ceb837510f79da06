/*
 * Kinds of operation that StudioAiUi can record: editing or cropping.
 */
package app.ui.studio;

public enum StudioOperation {
    Edit,
    Crop
}
