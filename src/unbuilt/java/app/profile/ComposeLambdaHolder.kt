/*
 * Renders one of several small Compose pieces (account, profile, home, camera-sheet, studio
 * callout and workbench buttons or panels), picked by the Byte kind fixed at construction. The
 * four untyped fields a0 to a3 hold that piece's captured values, and each secondary constructor
 * reorders its arguments into the slots its body casts them back from. Compose calls invoke with a
 * Composer and a changed-flags Int; kind 6 is handed straight to the text context-menu provider,
 * and every other kind runs the shared body lambda, whose Content dispatches on kind. A slot
 * holding the wrong type for its kind fails with ClassCastException only when that body composes.
 */
package app.profile

import a.e1.ar
import app.studio.chain.ab
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.AccountManager
import app.callbacks.FourValueAction
import app.camera.CameraCreativeState
import app.creative.CreativeRowItems
import app.crop.ApplyRecommendationAction
import app.handlers.ThreeValueAction
import app.home.HomeLabels
import app.links.LinkOpener
import app.lists.ListItems
import app.studio.AiToolsLabels
import app.studio.StudioBusyState
import app.theme.Palette
import app.ui.PaletteLabel
import app.ui.PaletteTrailing
import app.ui.StateAction
import app.ui.localized
import app.ixvorio.IxvoRioLabels
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.data.AiEditSuggestion
import com.pelvavan.app.data.CropRecommendation
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.data.IxvoRioTask

/**
 * Composable content shared by several screens; the captured values live in fields
 * and [kind] selects which body runs for the composer handed to [invoke].
 */
class ComposeLambdaHolder(
    private val a0: Any?,
    private val a1: Any?,
    private val a2: Any?,
    private val a3: Any?,
    private val kind: Byte,
) : (Any?, Any?) -> Any? {

    // kind 8 — crop recommendation callout
    constructor(
        recommendation: CropRecommendation,
        palette: Palette,
        onApply: (CropRecommendation) -> Unit,
        busyState: StudioBusyState,
    ) : this(recommendation, onApply, busyState, palette, 8)

    // kind 2 — profile dialog confirm button
    constructor(
        state: MutableState<*>,
        otherState: MutableState<*>,
        accountManager: AccountManager,
        onDone: () -> Unit,
    ) : this(otherState, accountManager, state, onDone, 2)

    // kind 6 — text context menu provider content
    constructor(
        modifier: Modifier,
        state: MutableState<*>,
        content: Function2<*, *, *>,
        provider: BasicTextContextMenuProvider,
    ) : this(modifier, content, state, provider, 6)

    // kind 7 — AI edit suggestion callout
    constructor(
        palette: Palette,
        suggestion: AiEditSuggestion,
        onApply: () -> Unit,
        busyState: StudioBusyState,
    ) : this(suggestion, onApply, busyState, palette, 7)

    // Composable body of every kind except 6, run with the caller's composer
    private val body: ComposableLambda = composableLambdaInstance(kind.toInt(), true, @Composable { Content() })

    /**
     * Implements the two-argument function shape Compose uses for composable lambdas, so an
     * instance can be passed wherever such content is expected.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both casts throw if the caller passes anything other than a Composer and a boxed Int, so
        // this must only be invoked by the Compose runtime.
        val composer = p1 as Composer
        val changed = p2 as Int
        // Kind 6 bypasses body and Content entirely, so Content's when never sees 6.
        if (kind.toInt() == 6) {
            // Slots are read back as a0, a2, a1, a3 to restore the modifier, state, content and
            // provider order that the kind 6 constructor stored as modifier, content, state,
            // provider.
            return BasicTextContextMenuProviderKt.e(
                a0 as Modifier,
                a2 as MutableState<*>,
                a1 as Function2<*, *, *>,
                a3 as BasicTextContextMenuProvider,
                composer,
                changed,
            )
        }
        // Runs the remembered composable body with the same composer and flags, so Content
        // composes in the caller's group.
        body.invoke(composer, changed)
        // Non-6 kinds always return Unit, matching the Unit result of a composable lambda.
        return Unit
    }

    @Composable
    private fun Content() {
        // Any kind not listed here, other than 6 which invoke intercepts, renders the workbench
        // button, so an unexpected kind value still draws that button rather than failing.
        when (kind.toInt()) {
            0 -> AccountButton()
            1 -> ProfileLinks()
            2 -> ProfileConfirmButton()
            3 -> CameraCreativeSheetContent()
            4 -> HomeProjectButton()
            5 -> HomeConfirmButton()
            7 -> AiEditSuggestionCallout()
            8 -> CropRecommendationCallout()
            else -> IxvoRioConfirmButton()
        }
    }

    // ---- kind 0: account screen button ----
    @Composable
    private fun AccountButton() {
        val scope = a0 as ab
        val viewModel = a1 as AppViewModel
        val state = a2 as MutableState<*>
        val palette = a3 as Palette
        // The click action is rebuilt only when scope or viewModel changes; state is captured when
        // it is first built.
        val onClick = remember(scope, viewModel) { AccountAction(scope, state, viewModel, 0) }
        TextButton(onClick = onClick) {
            // PaletteLabel yields a composable taking the row scope, composer and flags; it is
            // called inline with this button's RowScope and no changed bits.
            PaletteLabel(palette, 3)(this, currentComposer, 0)
        }
    }

    // ---- kind 1: profile screen link rows ----
    @Composable
    private fun ProfileLinks() {
        val application = a0 as PelvaVanApplication
        val linkOpener = a1 as LinkOpener
        val state = a2 as MutableState<*>
        val palette = a3 as Palette

        // Remembered with no keys, so the same action object lives for as long as this position
        // stays in the composition.
        val onTutorial = remember { StateAction(state, 14) }
        ProfileRow(
            Icons.Outlined.HelpOutline,
            localized("\u91cd\u65b0\u67e5\u770b\u65b0\u624b\u6559\u7a0b"),
            onClick = onTutorial,
        )
        ProfileDivider()

        // Each link row gets its own LinkAction, told apart only by the index 0, 1 or 2, and
        // rebuilt when the application or link opener changes.
        val onPrivacy = remember(application, linkOpener) { LinkAction(application, linkOpener, 0) }
        ProfileRow(Icons.Outlined.PrivacyTip, localized("\u9690\u79c1\u653f\u7b56"), onClick = onPrivacy)
        ProfileDivider()

        val onTerms = remember(application, linkOpener) { LinkAction(application, linkOpener, 1) }
        ProfileRow(Icons.Outlined.Description, localized("\u4f7f\u7528\u6761\u6b3e"), onClick = onTerms)
        ProfileDivider()

        val onSupport = remember(application, linkOpener) { LinkAction(application, linkOpener, 2) }
        ProfileRow(Icons.Outlined.SupportAgent, localized("\u5e2e\u52a9\u4e0e\u652f\u6301"), onClick = onSupport)
        ProfileDivider()

        // The last row has no click handler; it shows trailing palette content instead, and its
        // icon comes from ar.a().
        ProfileRow(
            ar.a(),
            localized("\u7248\u672c"),
            trailing = { PaletteTrailing(palette, 1)(currentComposer, 0) },
        )
    }

    // ---- kind 2: profile dialog confirm button ----
    @Composable
    private fun ProfileConfirmButton() {
        val otherState = a0 as MutableState<*>
        val accountManager = a1 as AccountManager
        val state = a2 as MutableState<*>
        val onDone = a3 as () -> Unit
        // Keyed on all four captured values, so replacing any of them gives the button a fresh
        // action.
        val onClick = remember(state, otherState, accountManager, onDone) {
            FourValueAction(accountManager, onDone, state, otherState, 7)
        }
        // The button label is a shared composable from ProfileLabels, not text built here.
        TextButton(onClick = onClick, content = ProfileLabels.confirm)
    }

    // ---- kind 3: camera creative sheet ----
    @Composable
    private fun CameraCreativeSheetContent() {
        // A null composition is allowed; both sections below that depend on it are then skipped.
        val composition = a0 as CreativeComposition?
        val creativeState = a1 as CameraCreativeState
        val onCompositionChange = a2 as (CreativeComposition) -> Unit
        val catalog = a3 as CreativeCatalog
        // The column scrolls vertically so the sheet stays usable when its rows exceed the
        // available height.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                localized(
                    "\u5feb\u95e8\u4f1a\u4fdd\u7559\u539f\u59cb\u7167\u7247\u548c\u5f53\u524d\u6a21\u677f\uff0c\u5bfc\u5165\u5de5\u4f5c\u5ba4\u540e\u4ecd\u53ef\u8c03\u6574\u3002\u62fc\u56fe\u53ea\u62cd\u6444\u4e3b\u7167\u7247\uff0c\u5176\u4f59\u7a7a\u683c\u9700\u5728\u5de5\u4f5c\u5ba4\u5355\u72ec\u9009\u56fe\u3002"
                )
            )
            Text(localized("\u76f8\u7eb8"))
            // The paper row and the collage row use identical keys and differ only in the first
            // CreativeRowItems argument, 0 versus 1.
            val paperItems = remember(composition, creativeState, onCompositionChange, catalog) {
                CreativeRowItems(0, creativeState, onCompositionChange, catalog, composition)
            }
            // LazyRow takes the remembered item builder as its content, so items are only rebuilt
            // when one of the keys changes.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = paperItems)

            Text(localized("\u62fc\u56fe"))
            val collageItems = remember(composition, creativeState, onCompositionChange, catalog) {
                CreativeRowItems(1, creativeState, onCompositionChange, catalog, composition)
            }
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = collageItems)

            // The safe call yields null for a null composition, and null is not in the list, so
            // this section shows only for the two listed paper IDs.
            if (composition?.paperID in listOf("instagram-modern", "instagram-2010")) {
                Text(localized("\u8d26\u53f7\u8d44\u6599"))
                val profileItems = remember(composition, onCompositionChange) {
                    // Keyed on composition and callback only; the list builder reads the current
                    // composition to offer its items.
                    ListItems(composition, onCompositionChange, 29)
                }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = profileItems)
            }

            // Both conditions must hold: a present composition that reports it is not complete, so
            // a null composition never shows this note.
            if (composition != null && !composition.isComplete) {
                Text(
                    localized(
                        "\u7a7a\u683c\u4e0d\u4f1a\u81ea\u52a8\u590d\u5236\u4e3b\u7167\u7247\u3002\u5bfc\u51fa\u524d\u8bf7\u5728\u5de5\u4f5c\u5ba4\u8865\u9f50\u3002"
                    )
                )
            }
        }
    }

    // ---- kind 4: home screen project button ----
    @Composable
    private fun HomeProjectButton() {
        val onOpen = a0 as (StudioProject) -> Unit
        val project = a1 as StudioProject
        val state = a2 as MutableState<*>
        val palette = a3 as Palette
        val onClick = remember(onOpen, project) { ThreeValueAction(onOpen, project, state, 24) }
        TextButton(onClick = onClick) {
            PaletteLabel(palette, 6)(this, currentComposer, 0)
        }
    }

    // ---- kind 5: home screen confirm button, enabled once the text is not blank ----
    @Composable
    private fun HomeConfirmButton() {
        val onConfirm = a0 as Function2<*, *, *>
        val project = a1 as StudioProject
        val text = a2 as MutableState<String>
        val otherState = a3 as MutableState<*>
        // Reading text.value here subscribes this button to the state, so it re-enables on the
        // next recomposition; empty or whitespace-only text such as "   " keeps it disabled.
        val enabled = !text.value.isBlank()
        // Only onConfirm and project key the action; the text and other state objects are
        // captured, and the action reads their values when clicked.
        val onClick = remember(onConfirm, project) { FourValueAction(onConfirm, project, text, otherState, 13) }
        TextButton(onClick = onClick, enabled = enabled, content = HomeLabels.confirm)
    }

    // ---- kind 7: AI edit suggestion callout ----
    @Composable
    private fun AiEditSuggestionCallout() {
        val suggestion = a0 as AiEditSuggestion
        val onApply = a1 as () -> Unit
        val busyState = a2 as StudioBusyState
        val palette = a3 as Palette
        // The column pads all sides by 14 dp and spaces its children 8 dp apart.
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                localized("\u8c03\u8282\u5efa\u8bae"),
                color = palette.title,
                fontWeight = FontWeight.SemiBold,
            )
            // A null reason, or one such as "  " that is only whitespace, is dropped, so no empty
            // body line is drawn.
            val reason = suggestion.reason?.takeIf { !it.isBlank() }
            if (reason != null) {
                Text(reason, color = palette.body, fontSize = 13.sp)
            }
            Text(
                localized(
                    "\u5e94\u7528\u540e\u53ef\u5728\u57fa\u7840\u4e0e\u8d28\u611f\u9762\u677f\u7ee7\u7eed\u5fae\u8c03\uff0c\u4e5f\u53ef\u4ee5\u64a4\u9500\u3002"
                ),
                color = palette.hint,
                fontSize = 12.sp,
            )
            // onApply is passed directly since it already takes no arguments; the button is
            // disabled whenever busyState.busy is true and follows it as it changes.
            TextButton(
                onClick = onApply,
                enabled = !busyState.busy,
                content = AiToolsLabels.applySuggestion,
            )
        }
    }

    // ---- kind 8: crop recommendation callout ----
    @Composable
    private fun CropRecommendationCallout() {
        val recommendation = a0 as CropRecommendation
        val onApply = a1 as (CropRecommendation) -> Unit
        val busyState = a2 as StudioBusyState
        val palette = a3 as Palette
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Title, composition and reason are shown as given, with no null or blank check,
            // unlike the suggestion callout's reason.
            Text(recommendation.title, color = palette.title, fontWeight = FontWeight.SemiBold)
            Text(recommendation.composition, color = palette.accent, fontSize = 12.sp)
            Text(recommendation.reason, color = palette.body, fontSize = 13.sp)
            Text(
                localized("\u5e94\u7528\u540e\u53ef\u7ee7\u7eed\u88c1\u526a\uff0c\u4e5f\u53ef\u4ee5\u64a4\u9500\u3002"),
                color = palette.hint,
                fontSize = 12.sp,
            )
            // Binds the recommendation into a no-argument action, because onApply needs it as its
            // argument but TextButton's onClick takes none.
            val onClick = remember(onApply, recommendation) {
                ApplyRecommendationAction(onApply, recommendation, 2)
            }
            // Like the suggestion callout, this button stays disabled while the studio is busy.
            TextButton(
                onClick = onClick,
                enabled = !busyState.busy,
                content = AiToolsLabels.applyCrop,
            )
        }
    }

    // ---- default kind: IxvoRio workbench button ----
    @Composable
    private fun IxvoRioConfirmButton() {
        val scope = a0 as ab
        val task = a1 as IxvoRioTask
        val state = a2 as MutableState<*>
        val otherState = a3 as MutableState<*>
        // The action receives its captured values as state, task, scope, otherState, not in field
        // order; only scope and task key the remember.
        val onClick = remember(scope, task) { FourValueAction(state, task, scope, otherState, 23) }
        // The label is shared content from IxvoRioLabels.
        TextButton(onClick = onClick, content = IxvoRioLabels.confirm)
    }
}
