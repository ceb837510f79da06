/*
 * Supplies a string either as-is or wrapped in a new Compose MutableState, chosen by mode; callers
 * receive Any and must cast.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf

/**
 * 字符串状态提供者
 * 用于提供字符串值或其可观察状态
 * [text] 原始字符串
 * [mode] 提供方式：0=直接返回，其他=返回mutableStateOf包装
 */
class StringStateProvider(
    val text: String,
    val mode: Byte
) : () -> Any {
    /**
     * 返回字符串本身或包装它的 MutableState
     */
    override fun invoke(): Any {
        return when (mode.toInt()) {
            0 -> text
            else -> mutableStateOf(text)
        }
    }
}
