/*
 * Builds one small Compose element for a list row or button, chosen by a fixed byte code given at
 * construction. Each private function draws a single Text, or one progress bar, and invoke maps
 * the code to one of them through a when branch. No state is shared beyond that code, so calls can
 * happen in any order and as often as Compose recomposes.
 */
package app.ui.studio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.I18n
import app.ui.compose.ComposeFunction3
import app.ui.ixvorio.accentColor

// Button labels and list items of the studio and IxvoRio screens, picked by [arity].
class RowContentLambda(app: Byte) : ComposeFunction3 {
    /**
     * Set once in the constructor and never changed, so an instance always draws the same element;
     * for example RowContentLambda(18) always shows the white monospace label.
     */
    @JvmField val arity: Byte = app

    /**
     * The escaped literals are passed as they stand to I18n.stringResource, so editing an escape
     * changes the string that function receives.
     */
    @Composable private fun rotateLabel() = Text(I18n.stringResource("\u65cb\u8f6c"))
    @Composable private fun mirrorLabel() = Text(I18n.stringResource("\u955c\u50cf"))
    @Composable private fun restoreOriginalLabel() = Text(I18n.stringResource("\u6062\u590d\u539f\u56fe"))
    @Composable private fun redetectLabel() = Text(I18n.stringResource("\u91cd\u65b0\u8bc6\u522b"))
    @Composable private fun localizedCancelLabel() = Text(I18n.stringResource("\u53d6\u6d88"))
    /**
     * Codes 5 and 6 are the 11sp variants; code 6 passes the same string as code 3 but at the
     * smaller size.
     */
    @Composable private fun mergeSmallLabel() = Text(I18n.stringResource("\u5408\u5e76"), fontSize = 11.sp)
    @Composable private fun redetectSmallLabel() = Text(I18n.stringResource("\u91cd\u65b0\u8bc6\u522b"), fontSize = 11.sp)
    /**
     * Unlike the escaped strings, these English literals go straight to Text without I18n.
     */
    @Composable private fun agreeAndStartLabel() = Text("AGREE & START")
    @Composable private fun importLabel() = Text("\u2191 IMPORT")
    @Composable private fun cancelLabel() = Text("CANCEL")
    @Composable private fun localizedCloseLabel() = Text(I18n.stringResource("\u5173\u95ed"))
    /**
     * Code 11 is the only non-text element; it stretches to the full width of its parent.
     */
    @Composable private fun loadingIndicator() = LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    @Composable private fun importHintLabel() =
        Text(I18n.stringResource("\u5bfc\u5165\u7167\u7247\uff0cAI \u6309\u539f\u7247\u5236\u5b9a\u8c03\u8272\u65b9\u6848"))
    @Composable private fun continueLabel() = Text("CONTINUE")
    /**
     * accentColor comes from the IxvoRio package, so these labels follow that color rather than
     * the theme default.
     */
    @Composable private fun cancelTaskLabel() = Text("CANCEL TASK", color = accentColor)
    @Composable private fun deleteLabel() = Text(I18n.stringResource("\u5220\u9664"))
    @Composable private fun newLabel() = Text("\u2190 NEW", color = Color.White, fontFamily = FontFamily.Monospace)
    @Composable private fun nodesLabel() = Text("NODES", color = accentColor)
    @Composable private fun exportLabel() = Text("EXPORT")
    @Composable private fun backLabel() = Text("BACK")
    @Composable private fun closeLabel() = Text("CLOSE")
    @Composable private fun saveToGalleryLabel() = Text("SAVE TO GALLERY")
    @Composable private fun resumeTaskLabel() = Text("RESUME TASK")
    @Composable private fun saveToFileLabel() = Text("SAVE TO FILE")
    @Composable private fun shareLabel() = Text("SHARE")
    @Composable private fun okLabel() = Text("OK")
    @Composable private fun exportButtonLabel() = Text("EXPORT", fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    @Composable private fun nodesSingleLineLabel() = Text("NODES", color = accentColor, maxLines = 1)

    @Composable
    override fun invoke(scope: Any) {
        // toInt keeps the sign, so a negative byte such as -1 matches no numbered branch.
        when (arity.toInt()) {
            0 -> rotateLabel()
            1 -> mirrorLabel()
            2 -> restoreOriginalLabel()
            3 -> redetectLabel()
            // Codes 4, 14 and 17 all draw this same label.
            4 -> localizedCancelLabel()
            5 -> mergeSmallLabel()
            6 -> redetectSmallLabel()
            7 -> agreeAndStartLabel()
            8 -> importLabel()
            9 -> cancelLabel()
            10 -> localizedCloseLabel()
            11 -> loadingIndicator()
            12 -> importHintLabel()
            13 -> continueLabel()
            14 -> localizedCancelLabel()
            15 -> cancelTaskLabel()
            16 -> deleteLabel()
            17 -> localizedCancelLabel()
            18 -> newLabel()
            19 -> nodesLabel()
            20 -> exportLabel()
            21 -> backLabel()
            22 -> closeLabel()
            23 -> saveToGalleryLabel()
            24 -> resumeTaskLabel()
            25 -> saveToFileLabel()
            26 -> shareLabel()
            27 -> okLabel()
            // Any value outside 0..28 reaches else; for example 29 or -1 both draw the one-line
            // NODES label.
            28 -> exportButtonLabel()
            else -> nodesSingleLineLabel()
        }
    }
}
