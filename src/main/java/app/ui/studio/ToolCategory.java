/*
 * Enumerates nine tool categories as constants, from Filter through Ai, in a fixed declaration
 * order.
 */
package app.ui.studio;

public enum ToolCategory {
    Filter,
    Creative,
    Zone,
    Crop,
    Grade,
    Portrait,
    Effect,
    Preset,
    Ai;

    private ToolCategory() {
    }
}
