/*
 * Packs several small Compose callbacks into one two-argument function object whose behaviour is
 * chosen by a kind byte. Each secondary constructor fixes the kind and stores its arguments in the
 * four generic slots and the state slot in a set order. invoke switches on kind, casts the slots
 * back to their types in that same order, and then either emits composable UI or runs a plain
 * action. For the composable kinds the two invoke arguments are the caller's Composer and changed
 * flags, passed on through runContent, while kind 1 receives a Uri and a MIME string instead. Only
 * kind 4 returns something other than Unit.
 */
package app.video.capture

import app.studio.chain.ab
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.RemoteAnnouncement
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.app.video.VideoProject
import app.auth.AccountState
import app.video.export.VideoExportStore
import app.ui.lambda.FilterIdEvent
import app.dispatch.RowContentLambda
import app.ui.ActionRunner
import app.ui.ActionLambda
import app.ui.EditorScreen
import app.ui.I18n
import app.ui.StateResetAction
import app.ui.icons.AppIcons
import app.ui.icons.DeleteIcons
import app.ui.icons.LogoutIconCache
import app.profile.ActionItems
import app.profile.AccountComposables
import app.profile.LoadingClickAction
import app.profile.SaveSettingsCallback
import app.ui.home.HomeComposables
import app.ui.home.OpenLinkAction
import app.analytics.ConsentState
import app.i18n.Localizer

/** 合并 Compose 内多个极简 lambda/callback。 */
class ComposeActionLambda : Function2<Any?, Any?, Any> {
    /**
     * Selects the invoke branch: 0 to 4 have their own branches, and every other value falls to
     * the else branch.
     */
    private val kind: Byte
    /**
     * first to fourth are untyped slots whose meaning depends on kind, so a slot holds, for
     * example, the ab value for kinds 0 and 2 but a StudioViewModel for kind 1.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val state: MutableState<*>

    /**
     * All other constructors funnel through here, so slot order is the contract between each
     * constructor and its branch in invoke.
     */
    private constructor(kind: Byte, first: Any?, second: Any?, third: Any?, fourth: Any?, state: MutableState<*>) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.state = state
    }

    /**
     * Stores kind 2 as first=scope, second=authState, third=appViewModel,
     * fourth=showDeleteConfirm, state=refreshing, which is the exact order branch 2 casts them
     * back in; swapping two arguments here would throw ClassCastException in invoke.
     */
    constructor(authState: AccountState, scope: ab, appViewModel: AppViewModel, refreshing: MutableState<Boolean>, showDeleteConfirm: MutableState<Boolean>) : this(2, scope, authState, appViewModel, showDeleteConfirm, refreshing)

    /**
     * Kind 0 puts project in third and the deleting flag in state, matching the casts in branch 0.
     */
    constructor(exportStore: VideoExportStore, scope: ab, deleting: MutableState<Boolean>, showDeleteConfirm: MutableState<Boolean>, project: VideoProject) : this(0, scope, exportStore, project, showDeleteConfirm, deleting)

    /**
     * Kind 4 keeps the content lambda in second and the callback in fourth; branch 4 hands them on
     * unchanged.
     */
    constructor(modifier: Modifier, state: MutableState<*>, content: (Any?, Any?) -> Any?, provider: BasicTextContextMenuProvider, callback: () -> Any?) : this(4, modifier, content, provider, callback, state)

    /**
     * Kind 1 places context in second and the route state in fourth, so branch 1 finds them there.
     */
    constructor(viewModel: StudioViewModel, showUrlDialog: MutableState<Boolean>, route: MutableState<EditorScreen>, context: Context, boxScope: BoxScope) : this(1, viewModel, context, boxScope, route, showUrlDialog)

    /**
     * Generic form with an explicit kind byte; kind 3 and the else branch are reachable only
     * through this constructor, and the caller must supply slots in the order those branches cast
     * them.
     */
    constructor(text: String?, context: Context, host: Any?, data: Any?, state: MutableState<*>, kind: Byte) : this(kind, text, context, host, data, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind.toInt()) {
            // p1 and p2 here are the Composer and changed flags, forwarded untouched by
            // runContent.
            0 -> runContent(p1, p2) {
                val scope = first as ab
                val store = second as VideoExportStore
                val project = third as VideoProject
                val showDeleteConfirm = fourth as MutableState<Boolean>
                val deleting = state as MutableState<Boolean>
                // Keyed on scope, store and project only, so the click action is rebuilt when one
                // of those changes but not when the two flags change value.
                val onClick = remember(scope, store, project) {
                    MultiActionLambda(store, scope, deleting, showDeleteConfirm, project)
                }
                // Disabled while deleting is true, so a second click cannot reach the action until
                // the flag is cleared.
                TextButton(
                    onClick = onClick,
                    enabled = !deleting.value,
                    content = VideoLibraryComposables.actionLabel,
                )
            }

            // Plain callback, not composable: p1 must be a Uri and p2 a nullable MIME string, or
            // the casts fail.
            1 -> {
                val viewModel = first as StudioViewModel
                val context = second as Context
                val boxScope = third as BoxScope
                val route = fourth as MutableState<EditorScreen>
                val showUrlDialog = state as MutableState<Boolean>
                val uri = p1 as Uri
                val mime = p2 as String?
                showUrlDialog.value = false
                route.value = EditorScreen.Studio
                viewModel.startLoad(uri, mime, onLoaded = PreferenceTask(uri, context, boxScope, 13))
            }

            // Builds three account items; authState.busy disables all of them, and refresh is also
            // disabled while refreshing is true.
            2 -> runContent(p1, p2) {
                val scope = first as ab
                val authState = second as AccountState
                val appViewModel = third as AppViewModel
                val showDeleteConfirm = fourth as MutableState<Boolean>
                val refreshing = state as MutableState<Boolean>
                val busy = authState.busy
                // The refresh label and subtitle both follow refreshing, so the subtitle appears
                // only during a refresh.
                ActionItems.Item(
                    icon = AppIcons.refresh(),
                    label = I18n.stringResource(if (refreshing.value) "正在刷新账户信息…" else "刷新账户信息"),
                    enabled = !busy && !refreshing.value,
                    onClick = remember(scope, appViewModel) { LoadingClickAction(scope, refreshing, appViewModel, 1) },
                    subtitle = if (refreshing.value) AccountComposables.refreshingSubtitle else null,
                )
                ActionItems.Divider()
                // The logout vector is built on the first composition and stored in
                // LogoutIconCache through also, so later compositions reuse the cached icon;
                // autoMirror flips it in right-to-left layouts.
                ActionItems.Item(
                    icon = LogoutIconCache.icon ?: ImageVector.Builder(
                        name = "AutoMirrored.Outlined.Logout",
                        defaultWidth = 24f.dp,
                        defaultHeight = 24f.dp,
                        viewportWidth = 24f,
                        viewportHeight = 24f,
                        autoMirror = true,
                    ).path(
                        fill = SolidColor(Color.Black),
                        fillAlpha = 1.0f,
                        stroke = null,
                        strokeAlpha = 1.0f,
                        strokeLineWidth = 1.0f,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Bevel,
                        strokeLineMiter = 1.0f,
                        pathFillType = DefaultFillType,
                    ) {
                        moveTo(17.0f, 8.0f)
                        lineToRelative(-1.41f, 1.41f)
                        lineTo(17.17f, 11.0f)
                        horizontalLineTo(9.0f)
                        verticalLineToRelative(2.0f)
                        horizontalLineToRelative(8.17f)
                        lineToRelative(-1.58f, 1.58f)
                        lineTo(17.0f, 16.0f)
                        lineToRelative(4.0f, -4.0f)
                        lineTo(17.0f, 8.0f)
                        close()
                        moveTo(5.0f, 5.0f)
                        horizontalLineToRelative(7.0f)
                        verticalLineTo(3.0f)
                        horizontalLineTo(5.0f)
                        curveTo(3.9f, 3.0f, 3.0f, 3.9f, 3.0f, 5.0f)
                        verticalLineToRelative(14.0f)
                        curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        horizontalLineToRelative(7.0f)
                        verticalLineToRelative(-2.0f)
                        horizontalLineTo(5.0f)
                        verticalLineTo(5.0f)
                        close()
                    }.build().also { cachedIcon -> LogoutIconCache.icon = cachedIcon },
                    label = I18n.stringResource("退出登录"),
                    enabled = !busy,
                    onClick = remember(scope, appViewModel) { ActionRunner(scope, appViewModel, 3) },
                )
                ActionItems.Divider()
                // The click does not delete anything itself; it only hands showDeleteConfirm to
                // StateResetAction.
                ActionItems.Item(
                    icon = DeleteIcons.delete(),
                    label = I18n.stringResource("删除账户"),
                    enabled = !busy,
                    destructive = true,
                    onClick = remember { StateResetAction(showDeleteConfirm, 8) },
                    subtitle = AccountComposables.deleteSubtitle,
                )
            }

            // Account consent switch; description becomes remembered semantics properties, so they
            // are rebuilt only when the text changes.
            3 -> runContent(p1, p2) {
                val description = first as String
                val application = second as PelvaVanApplication
                val localizer = third as Localizer
                val consent = fourth as State<ConsentState>
                val properties = remember(description) { FilterIdEvent(description, 28) }
                val modifier = Modifier.semantics(properties = properties)
                // Only ConsentState.ALLOWED shows the switch as on, and every other consent value
                // shows it off.
                val checked = consent.value == ConsentState.ALLOWED
                // The state slot is passed into the callback as is, without the cast the other
                // branches apply.
                val onCheckedChange = remember(application, localizer) {
                    SaveSettingsCallback(application, localizer, state, 1)
                }
                Switch(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    modifier = modifier,
                )
            }

            // Calls the text context menu helper directly with p1 as Composer and p2 as Int and
            // returns its result instead of Unit.
            4 -> {
                val modifier = first as Modifier
                val content = second as (Any?, Any?) -> Any?
                val provider = third as BasicTextContextMenuProvider
                val callback = fourth as () -> Any?
                return PlatformDefaultTextContextMenuProviders_androidKt.e(
                    modifier, state, content, provider, callback, p1 as Composer, p2 as Int,
                )
            }

            else -> runContent(p1, p2) {
                // url is nullable, and that null check decides which of two buttons is shown.
                val url = first as String?
                val context = second as Context
                val application = third as PelvaVanApplication
                val announcement = fourth as RemoteAnnouncement
                val showAnnouncement = state as MutableState<Boolean>
                // With a URL, the error message is resolved during composition and used as a
                // remember key, so the action is rebuilt if that text changes.
                if (url != null) {
                    val message = I18n.stringResource("无法打开页面")
                    val onClick = remember(context, url, message, application, announcement) {
                        ActionLambda(context, url, message, application, announcement, showAnnouncement, 10)
                    }
                    TextButton(
                        onClick = onClick,
                        content = RowContentLambda(announcement, 14),
                    )
                } else {
                    // Without a URL, the action is keyed only on application and announcement, and
                    // the button uses the shared preset header content.
                    val onClick = remember(application, announcement) {
                        OpenLinkAction(application, announcement, showAnnouncement, 0)
                    }
                    TextButton(
                        onClick = onClick,
                        content = HomeComposables.presetHeaderLambda,
                    )
                }
            }
        }
        // Reached by every branch except 4, which returns earlier with the helper's result.
        return Unit
    }

    /** 以调用方传入的 Composer 与 changed 标志执行可组合内容。 */
    @Suppress("UNCHECKED_CAST")
    private fun runContent(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }
}
