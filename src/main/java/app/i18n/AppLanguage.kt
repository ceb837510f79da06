/*
 * The languages the app offers. code is what the language setting stores and the web pages'
 * folder; tag is the BCP 47 tag used for formatting and the Accept-Language header.
 */
package app.i18n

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
    BrazilianPortuguese("pt-BR", "pt-BR"),
}
