/*
 * Carries one string and a kind byte, and applies that string to whatever object invoke receives.
 * Most kinds pass the string and a semantics receiver to helpers in other classes. A few build new
 * values instead: they pass the string to journal or project update functions, or they build or
 * copy photo adjustments around it. Others set a content description directly, or set a view's
 * state description, and these return Unit. The argument's type is fixed by the kind, so the
 * caller must pair each kind with the matching receiver.
 */
package app.ui.dispatch

import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.CanvasKt
import androidx.compose.foundation.ImageKt
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.NavigationDrawerKt
import androidx.compose.material3.SliderKt
import androidx.compose.material3.TimePickerKt
import androidx.compose.material3.WideNavigationRailKt
import androidx.compose.material3.internal.TextFieldImplKt
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

import app.accessibility.AccessibilityHelper
import app.accessibility.DelegateWrapper
import app.accessibility.ViewAccessibility
import app.accessibility.ViewTag
import app.accessibility.WrappedDelegate
import app.functions.UnaryFunction
import app.lang.UnitValue
import app.views.HostView

import com.pelvavan.app.R
import com.pelvavan.app.data.CameraTrialJournal
import com.pelvavan.app.data.JournalUpdates
import com.pelvavan.app.data.ProjectStore2
import com.pelvavan.app.data.IxvoRioProject
import com.pelvavan.filtercore.PhotoAdjustments

// Single-argument lambda whose behaviour is selected by [action]; every variant works with [label].
class SemanticsAction(@JvmField val label: String, @JvmField val action: Byte) : UnaryFunction {
    override fun invoke(p0: Any?): Any? {
        // A kind paired with the wrong argument type throws ClassCastException; whatever the
        // chosen helper or update returns becomes the result.
        val x: Any? = when (this.action) {
            0x0.toByte() -> BasicTooltipKt.d(this.label, p0 as SemanticsPropertyReceiver)
            0x1.toByte() -> CanvasKt.b(this.label, p0 as SemanticsPropertyReceiver)
            0x2.toByte() -> ImageKt.b(this.label, p0 as SemanticsPropertyReceiver)
            0x3.toByte() -> BottomSheetDefaults.a(this.label, p0 as SemanticsPropertyReceiver)
            0x4.toByte() -> DatePickerDefaults.b(this.label, p0 as SemanticsPropertyReceiver)
            0x5.toByte() -> DatePickerKt.t(this.label, p0 as SemanticsPropertyReceiver)
            0x6.toByte() -> DatePickerKt.n(this.label, p0 as SemanticsPropertyReceiver)
            0x7.toByte() -> IconKt.h(this.label, p0 as SemanticsPropertyReceiver)
            0x8.toByte() -> ModalBottomSheetKt.l(this.label, p0 as SemanticsPropertyReceiver)
            0x9.toByte() -> NavigationDrawerKt.s(this.label, p0 as SemanticsPropertyReceiver)
            0xA.toByte() -> SliderKt.k(this.label, p0 as SemanticsPropertyReceiver)
            0xB.toByte() -> SliderKt.l(this.label, p0 as SemanticsPropertyReceiver)
            0xC.toByte() -> TimePickerKt.s(this.label, p0 as SemanticsPropertyReceiver)
            0xD.toByte() -> TimePickerKt.ab(this.label, p0 as SemanticsPropertyReceiver)
            0xE.toByte() -> TimePickerKt.c(this.label, p0 as SemanticsPropertyReceiver)
            0xF.toByte() -> TimePickerKt.aa(this.label, p0 as SemanticsPropertyReceiver)
            0x10.toByte() -> WideNavigationRailKt.h(this.label, p0 as SemanticsPropertyReceiver)
            // These kinds return the updated journal or project built by the update function, not
            // Unit.
            0x11.toByte() -> JournalUpdates.RejectMedia.update(this.label, p0 as CameraTrialJournal)
            0x12.toByte() -> JournalUpdates.RevokeAuthorizedMedia.update(this.label, p0 as CameraTrialJournal)
            0x13.toByte() -> JournalUpdates.StartCapture.update(this.label, p0 as CameraTrialJournal)
            0x14.toByte() -> JournalUpdates.RemoveEntry.update(this.label, p0 as CameraTrialJournal)
            0x15.toByte() -> ProjectStore2.update(this.label, p0 as IxvoRioProject)
            0x16.toByte() -> TextFieldImplKt.g(this.label, p0 as SemanticsPropertyReceiver)
            0x17.toByte() -> {
                val adjustments = (p0 as PhotoAdjustments)
                // Builds fresh adjustments with the label, and strength becomes a plain on or off:
                // 0.0 stays 0.0, while any other value, even 0.4 or -0.2, becomes 1.0.
                PhotoAdjustments(this.label, if (adjustments.strength == 0.0f) 0.0f else 1.0f)
            }
            0x18.toByte() -> {
                val adjustments = (p0 as PhotoAdjustments)
                // Only a positive strength survives; zero or negative falls back to 1.0, e.g. 0.7
                // stays 0.7 and -0.2 becomes 1.0.
                val current = if (adjustments.strength > 0.0f) adjustments.strength else null
                val strength = (if (current != null) current else 1.0f)
                // Keeps the third to sixth values and clears the seventh and eighth.
                adjustments.copy(
                    this.label,
                    strength,
                    adjustments.component3(),
                    adjustments.component4(),
                    adjustments.component5(),
                    adjustments.component6(),
                    null,
                    null,
                )
            }
            // Kinds 0x19 to 0x1B have the same effect and only set the description.
            0x19.toByte() -> {
                val receiver = (p0 as SemanticsPropertyReceiver)
                receiver.contentDescription = this.label
                UnitValue.INSTANCE
            }
            0x1A.toByte() -> {
                val receiver = (p0 as SemanticsPropertyReceiver)
                receiver.contentDescription = this.label
                UnitValue.INSTANCE
            }
            0x1B.toByte() -> {
                val receiver = (p0 as SemanticsPropertyReceiver)
                receiver.contentDescription = this.label
                UnitValue.INSTANCE
            }
            // Like the kinds above, but also marks the node as a button.
            0x1C.toByte() -> {
                val receiver = (p0 as SemanticsPropertyReceiver)
                receiver.contentDescription = this.label
                receiver.role = Role.Button
                UnitValue.INSTANCE
            }
            else -> {
                // Sets the view's state description; below the property's minimum SDK it is kept
                // as a view tag and announced through the accessibility delegate.
                val view: View = p0 as HostView
                // Describes where the state text lives on the view: its tag id, the type a stored
                // value must have, and the values read below as minSdk and contentChangeType.
                val stateTag = ViewTag(R.id.tag_state_description, CharSequence::class.java, 64, 30)
                val minSdk = stateTag.minSdk
                // On SDK levels that have the property, the description is set directly and none
                // of the tag handling below runs.
                if (Build.VERSION.SDK_INT >= minSdk) {
                    AccessibilityHelper.setStateDescription(view, this.label)
                } else {
                    val tagKey = stateTag.tagKey
                    var current: Any?
                    if (Build.VERSION.SDK_INT >= minSdk) {
                        current = AccessibilityHelper.getStateDescription(view)
                    } else {
                        // A tag of any type other than CharSequence is treated as absent, so stale
                        // or foreign data cannot block the update.
                        current = view.getTag(tagKey)
                        if (!stateTag.type.isInstance(current)) {
                            current = null
                        }
                    }
                    // Nothing is written or announced when the stored text already equals the
                    // label; since the label is never null, a missing tag always counts as a
                    // change.
                    if (!TextUtils.equals(current as CharSequence?, this.label)) {
                        val delegate = ViewAccessibility.getAccessibilityDelegate(view)
                        var wrapper: DelegateWrapper? = null
                        if (delegate != null) {
                            // Reuses the compat delegate inside an existing wrapper, wraps any
                            // other delegate, and otherwise installs a new empty wrapper, so the
                            // view always has a delegate before the tag changes.
                            wrapper = if (delegate is WrappedDelegate) delegate.compat else DelegateWrapper(delegate)
                        }
                        ViewAccessibility.setAccessibilityDelegate(view, wrapper ?: DelegateWrapper())
                        // The tag is written only after the delegate is in place.
                        view.setTag(tagKey, this.label)
                        // Announces the new text with the content-change type held by the tag
                        // descriptor.
                        ViewAccessibility.notifyContentChanged(view, stateTag.contentChangeType)
                    }
                }
                // Every path through this branch returns Unit, whether the text was set, stored as
                // a tag, or unchanged.
                UnitValue.INSTANCE
            }
        }
        return x
    }
}
