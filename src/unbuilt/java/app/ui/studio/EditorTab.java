/*
 * Lists nine editor tabs in a fixed order, and each tab's ordinal follows this declaration order.
 */
package app.ui.studio;

public enum EditorTab {
    Filter,
    Creative,
    Zone,
    Crop,
    Grade,
    Portrait,
    Effect,
    Preset,
    Ai;
}
