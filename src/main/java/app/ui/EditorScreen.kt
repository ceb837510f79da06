/*
 * The tabs of the main screen, in tab-bar order, with the source text of each tab's label.
 */
package app.ui

enum class EditorScreen(val label: String) {
    Home("首页"),
    Calendar("日历"),
    Studio("工作室"),
    Presets("预设"),
    Account("我的"),
}
