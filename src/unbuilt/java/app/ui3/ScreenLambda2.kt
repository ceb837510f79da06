/*
 * Implements a two-argument function whose behaviour is picked by a byte kind. One branch opens a
 * picked source in the studio, and three branches render composable content: the account screen's
 * action rows, a profile permission switch and an announcement button. Every other kind forwards
 * to the platform text context menu provider. Constructors store captured values in the generic
 * fields, and invoke casts them back for the chosen kind. The composable branches take the
 * Composer and changed flags and remember their handlers so they are rebuilt only when captured
 * inputs change.
 */
package app.ui3

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.SwitchKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.account.AccountComponents
import app.ui.account.ActionDispatcher
import app.ui.account.ClickAction
import app.ui.account.ScreenLambdas
import app.ui.account.SettingSaveCallback
import app.ui.compose2.DeferredActionLambda
import app.ui.compose2.DialogDismissHandler
import app.ui.compose2.MultiAction
import app.ui.home.AnnouncementAction
import app.ui.home.EffectComposables
import app.content.ContentLambda
import app.icons2.DeleteOutlineIcons
import app.icons.RefreshIcons
import app.icons2.LogoutIcons
import app.i18n.Localizer
import app.permission.PermissionStatus
import app.ui.dispatch.SemanticsAction
import app.auth.AccountState
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.RemoteAnnouncement
import com.pelvavan.app.studio.StudioViewModel

// Two-argument lambda bodies for several screens, selected by kind.
@Suppress("UNCHECKED_CAST")
class ScreenLambda2 : (Any?, Any?) -> Any?
{
   /**
    * Picks the invoke branch: 0 opens a source in the studio, 1 renders the account rows, 2 the
    * profile switch and 3 the announcement button, and any other value goes to the text context
    * menu delegate.
    */
   @JvmField val kind: Byte
   /**
    * The meaning of first, second, third, fourth and state depends on kind; invoke casts them
    * back, so a value of the wrong type fails with ClassCastException only when the function is
    * invoked.
    */
   @JvmField val first: Any?
   @JvmField val third: Any?
   @JvmField val fourth: Any?
   @JvmField val state: MutableState<Any?>
   /**
    * In kind 1 this holds the delete-confirm flag, while state holds the refreshing flag that the
    * refresh row reads.
    */
   @JvmField val second: Any?

   constructor(account: AccountState, scope: a.md.aa, appViewModel: AppViewModel, refreshing: MutableState<*>,
               showDeleteConfirm: MutableState<*>)
   {
      // Account-screen form: refreshing goes into state, which both the refresh label and the
      // refresh click handler read.
      kind = 1
      first = account
      third = scope
      fourth = appViewModel
      // Unchecked generic cast: only the MutableState type is verified, not the type of its value.
      state = refreshing as MutableState<Any?>
      second = showDeleteConfirm
   }

   /**
    * Only constructor that accepts an arbitrary kind, so it is the only way to reach kind 0 or the
    * fallback branch; argument order must match that branch's casts.
    */
   constructor(first: Any?, state: MutableState<*>, second: Any?, third: Any?, fourth: Any?, kind: Byte)
   {
      this.kind = kind
      this.first = first
      this.state = state as MutableState<Any?>
      this.second = second
      this.third = third
      this.fourth = fourth
   }

   constructor(link: String?, context: Context, application: PelvaVanApplication, announcement: RemoteAnnouncement,
               visible: MutableState<*>)
   {
      // Parameter order differs from field order: application lands in second and context in
      // third, matching the casts in branch 3.
      kind = 3
      first = link
      third = context
      second = application
      fourth = announcement
      state = visible as MutableState<Any?>
   }

   constructor(description: String?, application: PelvaVanApplication, localizer: Localizer, permissionState: State<*>,
               toggleState: MutableState<*>)
   {
      // The toggle state goes into state and is handed to the switch's save callback, while
      // permissionState drives the checked value.
      kind = 2
      first = description
      second = application
      third = localizer
      fourth = permissionState
      state = toggleState as MutableState<Any?>
   }

   /**
    * For kind 0, p1 is a Uri and p2 an optional name; for kinds 1 to 3, p1 is the Composer and p2
    * the changed flags; the fallback passes both on unchanged. Kinds 0 to 3 return Unit.
    */
   override fun invoke(p1: Any?, p2: Any?): Any? {
       return when (kind) {
           0.toByte() -> {
               val viewModel = first as StudioViewModel
               val screen = second as MutableState<Any?>
               val context = third as Context
               val scope = fourth as BoxScope
               val uri = p1 as Uri
               val name = p2 as String?
               state.value = false
               screen.value = AppScreen.Studio
               StudioViewModel.openSource(viewModel, uri, name, null, null, null,
                   DeferredActionLambda(uri, context, scope, 11.toByte()), null, false, 220)
               Unit
           }

           1.toByte() -> {
               val account = first as AccountState
               val scope = third as a.md.aa
               val appViewModel = fourth as AppViewModel
               val showDeleteConfirm = second as MutableState<Any?>
               val composer = p1 as Composer
               val flags = p2 as Int
               // Low two flag bits equal to 2 mean no argument changed, so the composer may skip:
               // flags 2 gives false and allows skipping, while flags 3 or 0 forces execution.
               if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                   if (isTraceInProgress()) {
                       // The trace section opens only while a trace is recording; the matching
                       // traceEventEnd runs at the end of the same branch.
                       traceEventStart(-1150540846, flags, -1,
                           "com.pelvavan.app.ui.account.AccountScreen.<anonymous>.<anonymous> (AccountScreen.kt:134)")
                   }
                   val refreshIcon = RefreshIcons.refresh()
                   // The label follows the refreshing flag: in-progress text while it is true, the
                   // plain refresh text otherwise.
                   val refreshLabel = I18n.translate(
                       composer,
                       0,
                       if (state.value as Boolean) {
                           "正在刷新账户信息…"
                       } else {
                           "刷新账户信息"
                       }
                   )
                   val loading = account.isLoading
                   // Refresh is enabled only when the account is not loading and no refresh is
                   // running; isLoading false with state true still disables it.
                   val refreshEnabled = !loading && !(state.value as Boolean)
                   // Non-short-circuit or makes both changedInstance checks run on every pass,
                   // keeping the composer's check sequence the same; the handler is rebuilt when
                   // either instance changes.
                   val refreshInputsChanged = composer.changedInstance(scope) or composer.changedInstance(appViewModel)
                   var refreshAction = composer.rememberedValue()
                   // Composer.Empty marks the first composition, when no handler has been stored
                   // yet.
                   if (refreshInputsChanged || refreshAction === Composer.Empty) {
                       refreshAction = ClickAction(scope, state, appViewModel, 1.toByte())
                       composer.updateRememberedValue(refreshAction)
                   }
                   AccountComponents.settingsRow(refreshIcon, refreshLabel, null, false, refreshEnabled,
                       refreshAction as () -> Unit,
                       if (state.value as Boolean) {
                           // The trailing slot is filled only while refreshing.
                           ScreenLambdas.lambdaSlot2
                       } else {
                           null
                       }, composer, 0, 12)
                   AccountComponents.settingsDivider(composer, 0)

                   // The logout vector is built once and cached in a static field; later
                   // compositions reuse it.
                   var logoutIcon = LogoutIcons.cachedLogout
                   if (logoutIcon == null) {
                       // 24 dp square on a 24-unit viewport, so one path unit maps to one dp;
                       // autoMirror flips the icon in right-to-left layouts.
                       val builder = ImageVector.Builder(
                           name = "AutoMirrored.Outlined.Logout",
                           defaultWidth = 24.dp,
                           defaultHeight = 24.dp,
                           viewportWidth = 24.0f,
                           viewportHeight = 24.0f,
                           autoMirror = true
                       )

                       val fillType = DefaultFillType
                       val fill = SolidColor(Color.Black)
                       val lineCap = StrokeCap.Butt
                       val lineJoin = StrokeJoin.Bevel

                       // Two closed subpaths in viewport units, each started by moveTo and ended
                       // by close.
                       val pathBuilder = PathBuilder()
                       pathBuilder.run {
                           moveTo(17f, 8f)
                           lineToRelative(-1.41f, 1.41f)
                           lineTo(17.17f, 11f)
                           horizontalLineTo(9f)
                           verticalLineToRelative(2f)
                           horizontalLineToRelative(8.17f)
                           lineToRelative(-1.58f, 1.58f)
                           lineTo(17f, 16f)
                           lineToRelative(4f, -4f)
                           lineTo(17f, 8f)
                           close()
                           moveTo(5f, 5f)
                           horizontalLineToRelative(7f)
                           verticalLineTo(3f)
                           horizontalLineTo(5f)
                           curveTo(3.9f, 3f, 3f, 3.9f, 3f, 5f)
                           verticalLineToRelative(14f)
                           curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                           horizontalLineToRelative(7f)
                           verticalLineToRelative(-2f)
                           horizontalLineTo(5f)
                           verticalLineTo(5f)
                           close()
                       }

                       // Drawn as a solid black fill with no stroke.
                       logoutIcon = builder.addPath(
                           pathData = pathBuilder.nodes,
                           pathFillType = fillType,
                           name = "",
                           fill = fill,
                           fillAlpha = 1.0f,
                           stroke = null,
                           strokeAlpha = 1.0f,
                           strokeLineWidth = 1.0f,
                           strokeLineCap = lineCap,
                           strokeLineJoin = lineJoin,
                           strokeLineMiter = 1.0f
                       ).build()
                       LogoutIcons.cachedLogout = logoutIcon
                   }

                   val logoutLabel = I18n.translate(composer, 6, "退出登录")
                   // Logout and delete are enabled only while the account is not loading; unlike
                   // refresh, they ignore the refreshing flag.
                   val idle = !loading
                   val logoutInputsChanged = composer.changedInstance(scope) or composer.changedInstance(appViewModel)
                   var logoutAction = composer.rememberedValue()
                   if (logoutInputsChanged || logoutAction === Composer.Empty) {
                       // The logout handler captures scope and view model and is rebuilt under the
                       // same conditions as the refresh handler.
                       logoutAction = ActionDispatcher(scope, appViewModel, 0.toByte())
                       composer.updateRememberedValue(logoutAction)
                   }
                   AccountComponents.settingsRow(logoutIcon, logoutLabel, null, false, idle, logoutAction as () -> Unit,
                       null, composer, 0, 76)
                   AccountComponents.settingsDivider(composer, 0)

                   val deleteIcon = DeleteOutlineIcons.deleteOutline()
                   val deleteLabel = I18n.translate(composer, 6, "删除账户")
                   var deleteAction = composer.rememberedValue()
                   // The delete handler has no input check, so it is created on first composition
                   // and keeps the showDeleteConfirm captured then.
                   if (deleteAction === Composer.Empty) {
                       deleteAction = DialogDismissHandler(showDeleteConfirm, 22.toByte())
                       composer.updateRememberedValue(deleteAction)
                   }
                   AccountComponents.settingsRow(deleteIcon, deleteLabel, null, true, idle, deleteAction as () -> Unit,
                       ScreenLambdas.lambdaSlot3, composer, 1772544, 4)
                   if (isTraceInProgress()) {
                       traceEventEnd()
                   }
               } else {
                   // Skipping leaves the previously emitted rows in place.
                   composer.skipToGroupEnd()
               }
               Unit
           }

           2.toByte() -> {
               val description = first as String?
               val application = second as PelvaVanApplication
               val localizer = third as Localizer
               val permissionState = fourth as State<*>
               val composer = p1 as Composer
               val flags = p2 as Int
               if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                   if (isTraceInProgress()) {
                       traceEventStart(-372117146, flags, -1,
                           "com.pelvavan.app.ui.account.ProfileScreen.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:186)")
                   }
                   // changed compares the description by equality, so the semantics block is
                   // rebuilt only when the text differs.
                   val descriptionChanged = composer.changed(description)
                   var semanticsBlock = composer.rememberedValue()
                   if (descriptionChanged || semanticsBlock === Composer.Empty) {
                       semanticsBlock = SemanticsAction(description, 26.toByte())
                       composer.updateRememberedValue(semanticsBlock)
                   }
                   val modifier = Modifier.semantics(properties = semanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                   // A null status counts as not allowed, so the switch shows unchecked until the
                   // status is ALLOWED.
                   val allowed = (permissionState.value as PermissionStatus?) == PermissionStatus.ALLOWED
                   val inputsChanged = composer.changedInstance(application) or composer.changedInstance(localizer)
                   var onCheckedChange = composer.rememberedValue()
                   if (inputsChanged || onCheckedChange === Composer.Empty) {
                       // The save callback receives the toggle state rather than the permission
                       // state, while the checked value still comes from the permission.
                       onCheckedChange = SettingSaveCallback(application, localizer, state, 0.toByte())
                       composer.updateRememberedValue(onCheckedChange)
                   }
                   SwitchKt.Switch(allowed, onCheckedChange as (Boolean) -> Unit, modifier, null, false, null, null,
                       composer, 0, 120)
                   if (isTraceInProgress()) {
                       traceEventEnd()
                   }
               } else {
                   composer.skipToGroupEnd()
               }
               Unit
           }

           3.toByte() -> {
               val link = first as String?
               val context = third as Context
               val application = second as PelvaVanApplication
               val announcement = fourth as RemoteAnnouncement
               val composer = p1 as Composer
               val flags = p2 as Int
               if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                   if (isTraceInProgress()) {
                       traceEventStart(-1182112487, flags, -1,
                           "com.pelvavan.app.ui.home.AnnouncementPopup.<anonymous> (AnnouncementPopup.kt:59)")
                   }
                   val visible = state
                   // Two replace groups with distinct keys keep the link and no-link layouts
                   // apart, so switching between them replaces the group instead of reusing
                   // mismatched remembered values.
                   if (link != null) {
                       composer.startReplaceGroup(-1876195795)
                       // All four inputs are checked on each pass, and a change to any of them
                       // rebuilds the handler with the current visible flag.
                       val inputsChanged = composer.changedInstance(context) or composer.changed(link) or
                               composer.changedInstance(application) or composer.changedInstance(announcement)
                       var onClick = composer.rememberedValue()
                       if (inputsChanged || onClick === Composer.Empty) {
                           val action = MultiAction(context, link, application, announcement, visible, 4.toByte())
                           composer.updateRememberedValue(action)
                           onClick = action
                       }
                       ButtonKt.TextButton(onClick as () -> Unit, null, false, null, null, null, null, null, null,
                           ComposableLambdaKt.rememberComposableLambda(-1926199615, true,
                               ContentLambda(announcement, 13.toByte()), composer, 54),
                           composer, 805306368, 510)
                       composer.endReplaceGroup()
                   } else {
                       composer.startReplaceGroup(-1875945036)
                       // Without a link, the handler depends only on application and announcement,
                       // and the button shows the shared dismiss content.
                       val inputsChanged = composer.changedInstance(application) or composer.changedInstance(announcement)
                       var onClick = composer.rememberedValue()
                       if (inputsChanged || onClick === Composer.Empty) {
                           onClick = AnnouncementAction(application, announcement, visible, 0.toByte())
                           composer.updateRememberedValue(onClick)
                       }
                       ButtonKt.TextButton(onClick as () -> Unit, null, false, null, null, null, null, null, null,
                           EffectComposables.dismissContent, composer, 805306368, 510)
                       composer.endReplaceGroup()
                   }
                   if (isTraceInProgress()) {
                       traceEventEnd()
                   }
               } else {
                   composer.skipToGroupEnd()
               }
               Unit
           }

           else -> {
               // Any kind other than 0 to 3 lands here; the cast values and state go to the
               // platform text context menu provider, and its result is returned as is.
               val modifier = first as Modifier
               val content = second as (Any?, Any?) -> Any?
               val provider = third as BasicTextContextMenuProvider
               val callback = fourth as () -> Any?
               val composer = p1 as Composer
               val flags = p2 as Int
               PlatformDefaultTextContextMenuProviders_androidKt.e(modifier, state, content, provider, callback,
                   composer, flags)
           }
       }
   }
}
