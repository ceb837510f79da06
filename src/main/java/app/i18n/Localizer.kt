/*
 * Looks up a translated string for the current language and formats it. Each language maps source
 * strings to translations. Format strings written with %@ and %ld style placeholders are rewritten
 * to Java format syntax before Locale-aware formatting.
 */
package app.i18n

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.util.Locale
import android.content.Context

internal class Localizer(
    private val translations: LinkedHashMap<AppLanguage, Map<String, String>>,
    private val locale: AppLanguage,
) {
    /** The language whose table this localizer reads. */
    val language: AppLanguage get() = locale

    /**
     * Simplified and Traditional Chinese fall back straight to the source string. Every other
     * language tries its own table first, then English, then the source string.
     */
    fun translate(fallback: String): String {
        val current = translations[locale].orEmpty()
        if (locale == AppLanguage.SimplifiedChinese || locale == AppLanguage.TraditionalChinese) {
            return current[fallback] ?: fallback
        }
        return current[fallback]
            ?: translations[AppLanguage.English].orEmpty()[fallback]
            ?: fallback
    }

    fun format(fallback: String, vararg args: Any?): String {
        val text = translate(fallback)
        var argumentIndex = 0
        // Placeholders without an explicit position are numbered in order of appearance, so "%@
        // has %ld" becomes "%1$s has %2$d". Explicit positions such as "%2$@" keep their number
        // and do not advance the counter.
        val bridgedText = placeholderPattern.replace(text) { match ->
            if (match.value == "%%") return@replace "%%"
            val position = match.groupValues[1].ifEmpty { "${++argumentIndex}\$" }
            val flags = match.groupValues[2]
            val precision = match.groupValues[3]
            // 把 %@、%ld 之类的占位符转换成 Java 的格式
            val conversion = when (val raw = match.groupValues[4]) {
                "ld", "lld", "lu" -> "d"
                "@" -> "s"
                else -> raw
            }
            "%$position$flags$precision$conversion"
        }
        return String.format(Locale.forLanguageTag(locale.tag), bridgedText, *args)
    }

    companion object {
        private val placeholderPattern = Regex("%%|%(\\d+\\$)?([-+ 0#,]*)(\\.\\d+)?(ld|lld|lu|d|@|s|f)")
        private val json = Json { ignoreUnknownKeys = true }
        private val mapSerializer = MapSerializer(String.serializer(), String.serializer())

        /**
         * Reads the tables of the language and of English from the assets (i18n/<code>.json, each
         * a map from source string to translation); a missing or unreadable table is empty.
         */
        @JvmStatic
        fun create(context: Context, language: AppLanguage): Localizer {
            val translations = LinkedHashMap<AppLanguage, Map<String, String>>()
            for (entry in listOf(language, AppLanguage.English)) {
                translations[entry] = runCatching {
                    context.assets.open("i18n/${entry.code}.json").use { json.decodeFromString(mapSerializer, it.readBytes().decodeToString()) }
                }.getOrDefault(emptyMap())
            }
            return Localizer(translations, language)
        }
    }
}
