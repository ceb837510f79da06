/*
 * Lists the photo filter presets, each carrying a Chinese label as its key. The companion finds a
 * preset again from its constant name.
 */
package com.pelvavan.app.data

enum class FilterCategory(val key: String) {
    film("胶片"),
    cinema("电影感"),
    night("夜景"),
    portrait("人像"),
    mono("黑白"),
    fresh("清新"),
    warm("暖调");

    companion object {
        /**
         * Compares against name(), not the Chinese key, and is case-sensitive. "film" finds film,
         * but "Film", "胶片" and a null name all return null.
         */
        fun fromName(name: String?): FilterCategory? = entries.firstOrNull { it.name == name }
    }
}
