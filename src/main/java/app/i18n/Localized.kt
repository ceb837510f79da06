/*
 * Translates UI text for the current language inside a composable, through the Localizer that the
 * root provides as I18n.LocalStrings; the Kotlin screens call it as localized("...").
 */
package app.i18n

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.ui.I18n

@Composable
fun localized(text: String): String = I18n.stringResource(currentComposer, 0, text)

@Composable
fun localizedFormat(text: String, vararg args: Any?): String = I18n.formatString(text, arrayOf(*args), currentComposer)
