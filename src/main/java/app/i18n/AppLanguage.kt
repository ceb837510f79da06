/*
 * The languages the app offers. code is what the language setting stores and the web pages'
 * folder; tag is the BCP 47 tag used for formatting and the Accept-Language header.
 */
package app.i18n

import java.util.Locale

enum class AppLanguage(@JvmField val code: String, @JvmField val tag: String) {
    SimplifiedChinese("zh-Hans", "zh-CN"),
    TraditionalChinese("zh-Hant", "zh-TW"),
    English("en", "en"),
    Japanese("ja", "ja"),
    Korean("ko", "ko"),
    German("de", "de"),
    French("fr", "fr"),
    Spanish("es", "es"),
    Italian("it", "it"),
    BrazilianPortuguese("pt-BR", "pt-BR");

    /** The language's name in itself, as the language picker lists it. */
    val displayName: String get() = Locale.forLanguageTag(tag).let { it.getDisplayName(it) }

    /** The privacy and terms pages in this language: the site's root for Simplified Chinese, else its folder. */
    val privacyUrl: String get() = page("privacy.html")
    val termsUrl: String get() = page("terms.html")

    /** The same pages as the application's links() name them. */
    val primaryLink: String get() = privacyUrl
    val secondaryLink: String get() = termsUrl

    private fun page(name: String) = "https://app.example/" + (if (this == SimplifiedChinese) "" else "$code/") + name
}
