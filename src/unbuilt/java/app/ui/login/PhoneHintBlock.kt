/*
 * Renders the phone-number field area of an SMS login form as a composable that receives the
 * field's content lambda. It opens a top-start box, shows a faded monospace hint while
 * form.phoneNumber is empty, then runs the supplied content over it. The content argument's change
 * bits are computed first, so the whole block can be skipped when neither the content nor the
 * caller's flags require work.
 */
package app.ui.login

import app.auth.SmsLoginState
import app.flow3.ComposeNodeHelper
import app.ui.compose.UiHelpers

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.material3.Text
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * textColor is a packed colour value, turned into a Color through toULong.
 */
class PhoneHintBlock(
    val form: SmsLoginState,
    val textColor: Long,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(rawContent: Any?, rawComposer: Any?, rawChanged: Any?): Any? = run {
        val phoneInputContent = rawContent as Function2<Any?, Any?, Any?>
        val composer = rawComposer as Composer
        var intValue = rawChanged as Int
        // When the caller left the content's bits 1 and 2 unset, they are filled in by comparing
        // instances: 4 if the content changed, 2 if not.
        if ((intValue and 6) == 0) {
            intValue = intValue or if (composer.changedInstance(phoneInputContent)) 4 else 2
        }
        // Masking with 0x13 keeps bits 0, 1 and 4. Unchanged content (2) plus caller bit 16 gives
        // 18, which allows skipping; changed content (4) plus 16 gives 20, whose masked value 16
        // forces a run.
        if (composer.shouldExecute((intValue and 0x13) != 18, intValue and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-858709879, intValue, -1, "com.example.app.ui.login.SmsLoginPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmsLoginDialog.kt:281)")
            }
            val companion = Modifier.Companion
            val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val materializeModifier = ComposedModifierKt.materializeModifier(composer, companion)
            val constructor = ComposeUiNode.Constructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val composer1 = Updater.`constructor-impl`(composer)
            UiHelpers.updateNodeState(ComposeUiNode.Companion, composer1, policy, composer1, currentCompositionLocalMap)
            Updater.`set-impl`(composer1, materializeModifier, ComposeNodeHelper.setKeyHash(ComposeUiNode.Companion, composer1, hashCode, composer1))
            val instance = BoxScopeInstance
            // The hint shows only for an empty number, at 65% alpha of textColor; the content runs
            // afterwards, so it draws above the hint in the top-start box.
            if (form.phoneNumber.length == 0) {
                composer.startReplaceGroup(1494389843)
                Text("138 0000 0000", null, Color(textColor.toULong()).copy(alpha = 0.65f), null, 19.sp, null, null, FontFamily.Monospace, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24582, 0, 261994)
            } else {
                composer.startReplaceGroup(-918447489)
            }
            composer.endReplaceGroup()
            // intValue and 0xe hands runContent only the content's change bits, and the trace end
            // here depends on its return value.
            if (ComposeNodeHelper.runContent(phoneInputContent, composer, intValue and 0xe)) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        Unit
    }
}
