/*
 * Bundles the values captured by several different Compose screens into one object that Compose
 * calls as a two-argument function, so a single class can serve as many composable lambdas. Each
 * constructor writes its arguments into the six shared slots in a fixed arrangement and sets
 * branch. Content then switches on branch and casts the slots back to the types that the matching
 * constructor stored. Because a slot means something different in each branch, a constructor and
 * its when arm must always be changed together, or the casts fail at composition time.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import app.ui.account.ActionDispatcher
import app.ui.account.ComposeLambdas
import app.account.SettingsCaption
import app.account.SettingsDivider
import app.account.SettingsRow
import app.ui.account.SlotContent
import app.account.ThemeOption
import app.ui5.UiCallbacks
import app.common.BeforeAfterPreview
import app.common.ConfirmAction
import app.ui.compose2.DialogDismissHandler
import app.filtercopy.ColorPalette
import app.filtercopy.SemanticsLabeler
import app.filtercopy.ToolbarLambdas
import app.compose.functions.GestureCallback
import app.i18n.Localizer
import app.ui.PermissionLauncher
import app.auth.AccountState
import app.ui.studio.StudioAiUi
import app.ui.studio.StudioLambdas
import app.ui.studio.StudioOperation
import app.theme.StudioModel
import app.theme.ThemeColors
import app.ui.ixvorio.ComposableSingletons
import app.ixvorio.isBusy
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.PurchaseManager
import java.util.ArrayList

/** Composable content for several screens; [branch] selects which one runs. */
class ComposeLambda : (Any?, Any?) -> Any? {
    /**
     * Selects the arm of the when in Content. The typed constructors set 0 through 5 and 7, while
     * the seven-argument constructor accepts any byte. Any value outside 0..6 falls to the else
     * arm, which reads the slots in the layout the branch-7 constructor uses.
     */
    val branch: Byte
    /**
     * Declared as State, but every arm except branch 3 casts it to MutableState. Branch 3 only
     * passes it to a GestureCallback.
     */
    val stateSlot: State<*>
    /**
     * The five untyped slots hold whatever the constructor put there. Content casts them without
     * checks, so a wrong layout throws ClassCastException on first composition rather than at
     * construction.
     */
    val firstSlot: Any?
    val secondSlot: Any?
    val fifthSlot: Any?
    val fourthSlot: Any?
    val thirdSlot: Any?

    constructor(
        accountState: AccountState,
        launcher: PermissionLauncher,
        localizer: Localizer,
        state: MutableState<*>,
        state1: MutableState<*>,
        application: PelvaVanApplication,
    ) {
        // The layout here must match arm 1: accountState in firstSlot, launcher in secondSlot,
        // state1 in thirdSlot, localizer in fourthSlot and application in fifthSlot.
        branch = 1
        stateSlot = state
        firstSlot = accountState
        secondSlot = launcher
        fifthSlot = application
        fourthSlot = localizer
        thirdSlot = state1
    }

    /**
     * p1 must be the Composer and p2 the Int change flags, because the casts below throw for
     * anything else. The Unit return only satisfies the Any? signature.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A composable lambda runs as a (Composer, changed flags) function.
        val body: @Composable () -> Unit = { Content() }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        // The arms are written in the same order as the constructor branch values, apart from the
        // else arm, which handles branch 7.
        when (branch.toInt()) {
            0 -> {
                val state = stateSlot as MutableState<*>
                val context = firstSlot as Context
                val scope = secondSlot as a.md.aa
                val manager = fourthSlot as PurchaseManager
                val state1 = thirdSlot as MutableState<*>
                val application = fifthSlot as PelvaVanApplication
                // Keyed on all six captured values, so one ClickHandler is reused across
                // recompositions and is rebuilt only when one of those objects is replaced by
                // another instance.
                val onClick = remember(state, context, scope, manager, state1, application) {
                    ClickHandler(scope, context, state, state1, application, manager)
                }
                // The label content is a shared lambda from PurchaseLambdas, so no new content
                // lambda is allocated on each composition.
                TextButton(onClick = onClick, content = PurchaseLambdas.buttonLabel)
            }
            1 -> {
                val state = stateSlot as MutableState<*>
                val accountState = firstSlot as AccountState
                val launcher = secondSlot as PermissionLauncher
                val application = fifthSlot as PelvaVanApplication
                val localizer = fourthSlot as Localizer
                val state1 = thirdSlot as MutableState<*>
                // The handler is rebuilt only when one of the five listed keys changes; otherwise
                // the instance created on first composition stays in use.
                val onClick = remember(state, accountState, launcher, application, localizer) {
                    ClickHandler(accountState, launcher, localizer, state, state1, application)
                }
                TextButton(onClick = onClick, content = ComposeLambdas.buttonLabel)
            }
            2 -> {
                val application = fifthSlot as PelvaVanApplication
                val state = stateSlot as MutableState<*>
                val themeState = firstSlot as State<StudioModel>
                val localizer = secondSlot as Localizer
                val stateB = fourthSlot as State<*>
                val state3 = thirdSlot as MutableState<*>
                val languageIcon = Icons.Outlined.Language
                val languageTitle = translate("\u8bed\u8a00")
                // The first string is used only when no "language" preference is stored at all.
                // Any stored value, even an empty one, makes the row show the application's
                // current language display name instead.
                val languageValue = if (application.preferences.getString("language", null) == null) {
                    translate("\u8ddf\u968f\u7cfb\u7edf")
                } else {
                    application.currentLanguage.displayName
                }
                // There are no keys, so the handler is created once and keeps the first state
                // object it saw, even if a different state is passed on a later recomposition.
                val onLanguageClick = remember { DialogDismissHandler(state, 28) }
                SettingsRow(icon = languageIcon, title = languageTitle, subtitle = languageValue, onClick = onLanguageClick)
                SettingsDivider()
                SettingsRow(icon = a.e1.t.a(), title = translate("\u5916\u89c2"), content = ComposeLambdas.appearanceContent)
                // Each option has weight 1f, so the three share the row width equally. For
                // example, on a 360dp row, 16dp padding on each side leaves 328dp, and two 10dp
                // gaps leave 308dp, giving each option about 102.7dp.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // An option is shown as selected when themeState.value equals its model. Each
                    // option's click handler is an AppAction remembered against the application
                    // with its own code.
                    ThemeOption(
                        StudioModel.Light,
                        translate("\u767d\u7070"),
                        themeState.value == StudioModel.Light,
                        Modifier.weight(1f),
                        remember(application) { AppAction(application, 3) },
                    )
                    ThemeOption(
                        StudioModel.Coffee,
                        translate("\u7070\u9ed1"),
                        themeState.value == StudioModel.Coffee,
                        Modifier.weight(1f),
                        remember(application) { AppAction(application, 4) },
                    )
                    ThemeOption(
                        StudioModel.Darkroom,
                        translate("\u6697\u623f"),
                        themeState.value == StudioModel.Darkroom,
                        Modifier.weight(1f),
                        remember(application) { AppAction(application, 5) },
                    )
                }
                Spacer(Modifier.height(8.dp))
                // This when has no else arm, so adding a StudioModel value requires a new caption
                // arm here. The chosen string then goes through translate like the other labels.
                val caption = when (themeState.value) {
                    StudioModel.Light -> "\u8ddf\u968f\u7cfb\u7edf\u6df1\u6d45\u8272"
                    StudioModel.Coffee -> "\u5496\u5561\u8272\u8c03 \u00b7 \u6df1\u8272\u80cc\u666f"
                    StudioModel.Darkroom -> "\u4e2d\u6027\u6df1\u7070\u5e95\uff0c\u9999\u69df\u91d1\u4e3b\u6309\u94ae\uff0c\u7167\u7247\u4f18\u5148\uff0c\u56fa\u5b9a\u6df1\u8272\u3002"
                }
                SettingsCaption(translate(caption))
                SettingsDivider()
                val statsTitle = translate("\u4f7f\u7528\u7edf\u8ba1")
                // The translated title is computed once and passed into the switch content, so the
                // row and the switch use the same text.
                SettingsRow(
                    icon = Icons.Outlined.BarChart,
                    title = statsTitle,
                    content = { UsageStatsSwitch(statsTitle, application, localizer, stateB, state3) },
                )
                SettingsCaption(translate("\u5173\u95ed\u540e\u505c\u6b62\u53d1\u9001\uff0c\u5df2\u6536\u96c6\u8bb0\u5f55\u4f1a\u5728\u8054\u7f51\u540e\u8bf7\u6c42\u5220\u9664\u3002"))
            }
            3 -> {
                val description = thirdSlot as String
                val function = firstSlot as () -> Unit
                val bitmap = secondSlot as ImageBitmap
                val bitmap1 = fourthSlot as ImageBitmap
                val label = fifthSlot as String
                val state = stateSlot
                val view = LocalView.current
                // The view's parent is a DialogWindowProvider only when this content is hosted in
                // a dialog. Otherwise provider and window are null, and ActionDispatcher receives
                // a null window.
                val provider = view.parent as? DialogWindowProvider
                val window = provider?.window
                // SideEffect runs after every successful composition. The remembered dispatcher is
                // recreated only when window or view changes.
                SideEffect(remember(window, view) { ActionDispatcher(window, view, 15) })
                // graphicsLayer comes before background and semantics in the chain. As a result,
                // the layer properties set by GestureCallback also apply to the overlay colour and
                // the area the description labels.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer(remember(state) { GestureCallback(state, 11) })
                        .background(ColorPalette.overlay)
                        .semantics(properties = remember(description) { SemanticsLabeler(description, 0) }),
                ) {
                    // The Canvas is declared before the Column, so it draws underneath the preview
                    // and button. Its draw callback is remembered without keys and is created
                    // once.
                    Canvas(modifier = Modifier.fillMaxSize(), onDraw = remember { UiCallbacks(18) })
                    // safeDrawingPadding keeps the preview and button clear of system bars and
                    // cutouts before the extra 16dp/12dp padding is applied.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .safeDrawingPadding()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // weight(1f) gives the preview all the height the button does not take;
                        // the button keeps at least 48dp through heightIn.
                        BoxWithConstraints(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            BeforeAfterPreview(bitmap, bitmap1, label)
                        }
                        TextButton(
                            onClick = function,
                            modifier = Modifier.heightIn(min = 48.dp).padding(horizontal = 16.dp),
                            content = ToolbarLambdas.buttonLabel,
                        )
                    }
                }
            }
            4 -> {
                val callback = firstSlot as Function1<*, *>
                val list = secondSlot as ArrayList<*>
                val state = stateSlot as MutableState<*>
                val state1 = thirdSlot as MutableState<*>
                val state2 = fourthSlot as MutableState<*>
                val colors = fifthSlot as ThemeColors
                // Keyed only on callback and list, so the three state objects captured by the
                // first ConfirmAction stay in use until callback or list changes.
                val onClick = remember(callback, list) {
                    ConfirmAction(callback, list, state, state1, state2, 5)
                }
                // The button content lambda is created inline because it captures colors, unlike
                // the shared label lambdas in the other arms.
                TextButton(onClick = onClick) { RowTextLambda(colors) }
            }
            5 -> {
                val operation = firstSlot as StudioOperation
                val function = secondSlot as () -> Unit
                val callback = fourthSlot as Function1<*, *>
                val aiUi = fifthSlot as StudioAiUi
                val state = stateSlot as MutableState<*>
                val state1 = thirdSlot as MutableState<*>
                // Keyed on operation, function and callback; the two states captured on first
                // composition are kept across recompositions.
                val onClick = remember(operation, function, callback) {
                    ConfirmAction(operation, function, callback, state, state1, 7)
                }
                // The button is disabled while aiUi.busy is true. The handler stays remembered
                // either way, so it is ready when the button is enabled again.
                TextButton(onClick = onClick, enabled = !aiUi.busy, content = StudioLambdas.buttonLabel)
            }
            6 -> {
                val context = firstSlot as Context
                val scope = secondSlot as a.md.aa
                val manager = fourthSlot as PurchaseManager
                val repository = fifthSlot as ProjectRepository
                val state = stateSlot as MutableState<*>
                val state1 = thirdSlot as MutableState<*>
                // Keyed on context, scope, manager and repository; the two states are captured
                // from the composition that built the handler.
                val onClick = remember(context, scope, manager, repository) {
                    ClickHandler(context, state, manager, repository, scope, state1)
                }
                TextButton(onClick = onClick, content = ComposableSingletons.buttonLabel)
            }
            else -> {
                // This arm handles branch 7, and any other value outside 0..6 given to the
                // seven-argument constructor.
                val scope = secondSlot as a.md.aa
                val repository = firstSlot as ProjectRepository
                val state = stateSlot as MutableState<String>
                val state1 = thirdSlot as MutableState<*>
                val state2 = fourthSlot as MutableState<*>
                val state3 = fifthSlot as MutableState<*>
                val onClick = remember(scope, repository, state) {
                    ClickHandler(scope, state1, state2, state, state3, repository)
                }
                // The button is enabled only when a.id.n.z returns false for the current string
                // and isBusy reports state2 as not busy. Both are reread on each recomposition,
                // because reading state.value subscribes this arm to its changes.
                TextButton(
                    onClick = onClick,
                    enabled = !a.id.n.z(state.value) && !isBusy(state2),
                ) { SlotContent(state2) }
            }
        }
    }

    constructor(
        scope: a.md.aa,
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        application: PelvaVanApplication,
        manager: PurchaseManager,
    ) {
        // Branch 0 uses the same slot positions as branch 1 for state, state1 and application, but
        // firstSlot holds the Context and secondSlot the scope.
        branch = 0
        stateSlot = state
        firstSlot = context
        secondSlot = scope
        fourthSlot = manager
        thirdSlot = state1
        fifthSlot = application
    }

    constructor(
        scope: a.md.aa,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        repository: ProjectRepository,
    ) {
        // Branch 7 is reached through the else arm. Here stateSlot must really hold
        // MutableState<String>, because that arm reads state.value as a String.
        branch = 7
        secondSlot = scope
        firstSlot = repository
        stateSlot = state
        thirdSlot = state1
        fourthSlot = state2
        fifthSlot = state3
    }

    constructor(
        callback: Function1<*, *>,
        list: ArrayList<*>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        colors: ThemeColors,
    ) {
        // Layout for arm 4: the callback and list, which key the remembered handler, go in
        // firstSlot and secondSlot, and colors goes in fifthSlot.
        branch = 4
        firstSlot = callback
        secondSlot = list
        stateSlot = state
        thirdSlot = state1
        fourthSlot = state2
        fifthSlot = colors
    }

    constructor(
        state: State<*>,
        description: String,
        function: Function0<*>,
        bitmap: ImageBitmap,
        bitmap1: ImageBitmap,
        label: String,
    ) {
        // This is the only constructor that accepts a plain State for stateSlot. Arm 3 never
        // writes to it and only hands it to the graphics-layer callback.
        branch = 3
        stateSlot = state
        thirdSlot = description
        firstSlot = function
        secondSlot = bitmap
        fourthSlot = bitmap1
        fifthSlot = label
    }

    constructor(
        application: PelvaVanApplication,
        state: MutableState<*>,
        themeState: State<*>,
        localizer: Localizer,
        stateB: State<*>,
        state3: MutableState<*>,
    ) {
        // themeState is stored untyped. Arm 2 reads it as State<StudioModel> and compares its
        // value against the three theme models.
        branch = 2
        fifthSlot = application
        stateSlot = state
        firstSlot = themeState
        secondSlot = localizer
        fourthSlot = stateB
        thirdSlot = state3
    }

    /**
     * Takes the branch directly and does not check it against the slot contents. The caller must
     * arrange the arguments exactly as the chosen arm casts them. Because stateSlot is typed
     * MutableState here, the other arms are the ones that fit this constructor.
     */
    constructor(
        firstSlot: Any?,
        secondSlot: Any?,
        fourthSlot: Any?,
        fifthSlot: Any?,
        stateSlot: MutableState<*>,
        thirdSlot: MutableState<*>,
        branch: Byte,
    ) {
        // Assignment order does not matter, since every property is a val assigned exactly once
        // per constructor.
        this.branch = branch
        this.firstSlot = firstSlot
        this.secondSlot = secondSlot
        this.fourthSlot = fourthSlot
        this.fifthSlot = fifthSlot
        this.stateSlot = stateSlot
        this.thirdSlot = thirdSlot
    }
}
