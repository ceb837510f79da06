/*
 * Runs one of several three-argument callbacks, chosen by caseIndex, each reading the single
 * captured value capture1. Some cases forward capture1 and the three arguments to another routine
 * and return its result. Composable text cases take the Composer in p2 and the change flags in p3,
 * skip their group when nothing needs redrawing, and otherwise emit one Text inside optional trace
 * events. The remaining cases release locks, build a release callback or pass a failure to a
 * handler. Every branch that does not return early falls through to the final return of Unit.
 */
package app.dispatch

import androidx.compose.foundation.gestures.DragGestureDetectorKt
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.TextFieldSizeKt
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.TextLayoutState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.BottomAppBarScrollBehavior
import androidx.compose.material3.Text
import androidx.compose.material3.internal.TextFieldImplKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MovableContentKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.sp
import app.collections.CollectionHelpers
import app.composables.ReleaseCallback
import app.handlers.FailureHandler
import app.i18n.AppLanguage
import app.locks.ImportGateHandle
import app.locks.LockWaiter
import app.locks.StateHolder
import app.select.SelectClause
import app.selection.BatchSelectionState
import app.studio.jobs.StudioUiState
import app.tasks.UnlockTarget
import app.ui.I18n
import app.ui.OnboardingStep
import app.ui.ixvorio.IxvoRioHostKt
import app.util.CollectionUtils
import com.pelvavan.app.data.RemoteAnnouncement
import com.pelvavan.app.video.VideoRecordingFormat

/**
 * Shared body of several three-argument lambdas; [caseIndex] selects the one that runs.
 */
class RowContentLambda(
    private val capture1: Any?,
    private val caseIndex: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The secondary constructor fixes caseIndex to 15, the branch that clears the holder's owner
     * and unlocks it, with the lock as the captured value.
     */
    constructor(lock: StateHolder, waiter: LockWaiter) : this(lock, 15.toByte())

    /**
     * In the composable cases p1 is never read, p2 is the Composer and p3 is the Int change flags.
     * In the measure cases the three arguments are MeasureScope, Measurable and Constraints, and
     * in cases 17 and 18 they are two Ints and a Boolean.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        val unit = Unit
        // Indices 0 to 20 have their own branches, and any other value, including 21 and above,
        // runs the else branch.
        when (caseIndex.toInt()) {
            0 -> return SelectionManager_androidKt.d(
                capture1 as SelectionManager,
                p1 as Modifier,
                p2 as Composer,
                p3 as Int,
            )

            1 -> return TextFieldSelectionManager_androidKt.c(
                capture1 as TextFieldSelectionManager,
                p1 as Modifier,
                p2 as Composer,
                p3 as Int,
            )

            2 -> {
                val outerFormat = capture1 as VideoRecordingFormat
                val composer = p2 as Composer
                val changed = p3 as Int
                // The first argument is false only when changed masked with 0x11 equals 16. For
                // example, changed 16 gives 16, which is false, while changed 17 gives 17 and
                // changed 2 gives 0, both true. The low bit goes in as the second argument, and
                // when shouldExecute returns false the group is skipped via skipToGroupEnd.
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        // Tracing happens only while a trace is in progress. Each traceEventStart
                        // is matched by a traceEventEnd after the Text, so both checks must wrap
                        // the same body.
                        traceEventStart(938803419, changed, -1, "com.pelvavan.app.ui.video.VideoViewfinder.<anonymous>.<anonymous> (VideoCaptureScreen.kt:448)")
                    }
                    val label = I18n.text(composer, 6, "视频清晰度")
                    // Only a width of exactly 3840 yields 4K, and any other width yields HD. For
                    // example, width 1920 at fps 30 shows the label, a space, HD, a dot separator
                    // and 30.
                    val quality = if (outerFormat.width == 3840) "4K" else "HD"
                    Text(text = "$label $quality · ${outerFormat.fps}")
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // This forwards the callback capture with the two pointer changes and the offset, and
            // returns the routine's result.
            3 -> return DragGestureDetectorKt.o(
                capture1 as Function1<Any?, Any?>,
                p1 as PointerInputChange,
                p2 as PointerInputChange,
                p3 as Offset,
            )

            // Cases 4, 5 and 12 are measure forwards: capture1 plus MeasureScope, Measurable and
            // Constraints are passed on, and the routine's result is returned.
            4 -> return AppBarKt.b(
                capture1 as BottomAppBarScrollBehavior,
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints,
            )

            5 -> return TextFieldImplKt.j(
                capture1 as Function0<*>,
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints,
            )

            // p1 is passed without a cast, so it may be any value the wrapped three-argument
            // function accepts.
            6 -> return MovableContentKt.h(
                capture1 as Function3<Any?, Any?, Any?, Any?>,
                p1,
                p2 as Composer,
                p3 as Int,
            )

            7 -> {
                val handler = capture1 as FailureHandler
                // p1 must be a Throwable, or the cast throws. The handler's return value is
                // discarded, and Unit is returned.
                handler.invoke(p1 as Throwable)
            }

            8 -> {
                val currentStep = capture1 as MutableIntState
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1117568386, changed, -1, "com.pelvavan.app.ui.OnboardingSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OnboardingSheet.kt:118)")
                    }
                    Text(
                        text = I18n.text(
                            composer,
                            0,
                            if (currentStep.intValue == CollectionHelpers.lastIndex(OnboardingStep.steps)) "开始使用" else "下一步",
                        ),
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            9 -> {
                val lang = capture1 as AppLanguage
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(919338123, changed, -1, "com.pelvavan.app.ui.account.ProfileScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:235)")
                    }
                    // The language's caseIndex property is shown as-is, with no I18n lookup.
                    Text(text = lang.caseIndex)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            10 -> {
                val target = capture1 as UnlockTarget
                val clause = p1 as SelectClause
                // The result is a ReleaseCallback built from p3, the captured target and p1 as the
                // clause. p2 is not read here.
                return ReleaseCallback(p3, target, clause, 2.toByte())
            }

            11 -> {
                val selectedIds = capture1 as Set<*>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-2028471332, changed, -1, "com.pelvavan.app.ui.camera.CameraRoll.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraRoll.kt:222)")
                    }
                    // An empty selection dims the label to alpha 0.3, and any non-empty selection
                    // raises it to 0.65. The text stays white at 11 sp either way.
                    val alpha = if (selectedIds.isEmpty()) 0.3f else 0.65f
                    Text(
                        text = I18n.text(composer, 6, "删除所选"),
                        color = Color.White.copy(alpha = alpha),
                        fontSize = 11.sp,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            12 -> return BasicTextFieldKt.i(
                capture1 as TextLayoutState,
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints,
            )

            13 -> return TextFieldSizeKt.b(
                capture1 as TextStyle,
                p1 as Modifier,
                p2 as Composer,
                p3 as Int,
            )

            14 -> {
                val cfg = capture1 as RemoteAnnouncement
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1926199615, changed, -1, "com.pelvavan.app.ui.home.AnnouncementPopup.<anonymous>.<anonymous> (AnnouncementPopup.kt:65)")
                    }
                    var actionLabel = cfg.actionLabel
                    if (actionLabel == null) {
                        // A null actionLabel falls back to a default text obtained through
                        // CollectionUtils.groupedText with its own group key.
                        actionLabel = CollectionUtils.groupedText(composer, 53075528, "查看", composer, 6)
                    } else {
                        // The non-null path still opens and immediately closes a replace group
                        // under a different key, so the composer records a group on this path as
                        // well as the other.
                        composer.startReplaceGroup(53074815)
                        composer.endReplaceGroup()
                    }
                    Text(text = actionLabel)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            15 -> {
                val state = capture1 as StateHolder
                // The owner is cleared through the atomic updater before unlock(null) runs, so the
                // holder no longer records an owner when it is unlocked.
                StateHolder.ownerUpdater.set(state, null)
                state.unlock(null)
            }

            16 -> {
                val gate = capture1 as ImportGateHandle
                // The captured gate is released directly, and the three arguments are ignored.
                gate.release()
            }

            // Cases 17 and 18 forward the node with two Ints and a Boolean and return the
            // routine's result.
            17 -> return CoreTextFieldSemanticsModifierNode.d(
                capture1 as CoreTextFieldSemanticsModifierNode,
                p1 as Int,
                p2 as Int,
                p3 as Boolean,
            )

            18 -> return TextFieldDecoratorModifierNode.j(
                capture1 as TextFieldDecoratorModifierNode,
                p1 as Int,
                p2 as Int,
                p3 as Boolean,
            )

            19 -> {
                val batchSelection = capture1 as BatchSelectionState
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1521118859, changed, -1, "com.pelvavan.app.ui.studio.PhotoStrip.<anonymous>.<anonymous>.<anonymous> (PhotoStrip.kt:87)")
                    }
                    // Only the two sizes are compared. With 5 entries and 5 selected the first
                    // label shows, while 4 of 5 shows the second. Two empty collections also
                    // compare equal and pick the first label.
                    val allSelected = batchSelection.selected.size == batchSelection.caseIndex.size
                    Text(
                        text = I18n.text(composer, 0, if (allSelected) "取消全选" else "全选"),
                        fontSize = 11.sp,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            20 -> {
                val uiState = capture1 as StudioUiState
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(145357334, changed, -1, "com.pelvavan.app.ui.studio.EffectPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioEditorControls.kt:321)")
                    }
                    // recognitionDone alone picks between the two labels, and the size is fixed at
                    // 12 sp.
                    Text(
                        text = I18n.text(composer, 0, if (uiState.recognitionDone) "重新识别" else "开始识别"),
                        fontSize = 12.sp,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // capture1 must be a String. The text is that String joined with a fixed suffix,
                // drawn in IxvoRioHostKt.accentColor.
                val icon = capture1 as String
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-817139148, changed, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous>.<anonymous> (IxvoRioHost.kt:411)")
                    }
                    Text(
                        text = CollectionUtils.concat(icon, " · ADD 1 GRADE"),
                        color = IxvoRioHostKt.accentColor,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Cases that do not return a value, such as the composable, failure and lock cases, all
        // end here with Unit.
        return unit
    }
}
