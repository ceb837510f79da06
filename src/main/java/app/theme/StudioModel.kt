/*
 * The app's colour themes; key is what the theme setting stores.
 */
package app.theme

enum class StudioModel(@JvmField val key: String) {
    Light("light"),
    Coffee("coffee"),
    Darkroom("darkroom"),
}
