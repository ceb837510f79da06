package app.ui.studio

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ixvorio.IxvoRioUi
import app.ui.compose.ThemeColors
import app.ui3.I18n
import app.ui.ixvorio.TextColor
import app.ui.ixvorio.IconColor

// kind 0: favourite toggle, 1: merge checkbox, otherwise: export action
internal fun IconContent(kind: Byte, active: Boolean, payload: Any): @Composable () -> Unit = { when (kind.toInt()) {
        // The payload is cast without a check, so kinds 0 and 1 must be given ThemeColors or the
        // lambda throws ClassCastException when composed.
        0 -> { val palette = payload as ThemeColors
            Icon(imageVector = if (active) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder, contentDescription = I18n.translate(if (active) "取消收藏" else "收藏滤镜"), modifier = Modifier.size(19.dp), tint = if (active) palette.highlightColor else palette.mutedColor) }
        1 -> { val palette = payload as ThemeColors
            Icon(imageVector = if (active) a.e1.m.a() else a.e1.bk.a(), contentDescription = I18n.translate("勾选合并"), modifier = Modifier.size(20.dp), tint = if (active) palette.highlightColor else palette.accentColor) }
        else -> { val s = payload as State<*>
            // The payload must be a State holding IxvoRioUi. Full tint only when phase is exactly
            // "complete" and active is false; otherwise the icon dims to 40% alpha.
            Icon(imageVector = a.e1.aq.a(), contentDescription = I18n.translate("导出原尺寸成片"), tint = if ((s.value as IxvoRioUi).phase == "complete" && !active) IconColor else TextColor.copy(alpha = 0.4f)) }
    }
    }
