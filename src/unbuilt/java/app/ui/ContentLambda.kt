/*
 * Emits one small piece of Compose UI chosen by a byte code, so a single class can stand in for
 * many different composable lambdas. The instance holds a Palette and the code, and invoke reads
 * both on every recomposition. It draws a single Icon, a single Text, or a small Column card.
 * User-visible strings pass through StringResolver.resolve, with the Chinese literal as the
 * argument. Colors come only from the palette.
 */
package app.ui

import a.c1.a_2
import a.e1.at
import a.e1.bc
import a.e1.bs
import a.e1.d
import a.e1.o
import a.e1.q
import a.e1.y
import app.theme.Palette
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RestartAlt
import androidx.compose.material.icons.outlined.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable content; [variant] selects which piece of UI is emitted.
class ContentLambda(
    private val colors: Palette,
    private val variant: Byte
) {
  @Composable
  fun invoke() {
    // Codes 0 to 13 each pick a fixed branch; every other Byte value, including negatives, falls
    // through to the final delete icon.
    when (variant) {
      0 -> Icon(imageVector = at.a(),
          contentDescription = StringResolver.resolve("向下滚动"), tint = colors.textPrimary)

      // This literal is not passed through StringResolver, so it is shown exactly as written
      // whatever the resolver returns for other text.
      1 -> Text(text = "1.0.14 (32)", color = colors.textSecondary, fontSize = 14.sp)
      // Codes 2 and 3 emit identical icons, so either value gives the same output.
      2 -> Icon(imageVector = a_2.a(), contentDescription = StringResolver.resolve("返回"), tint = colors.textPrimary)
      3 -> Icon(imageVector = a_2.a(), contentDescription = StringResolver.resolve("返回"), tint = colors.textPrimary)
      // Codes 4 and 5 build padded cards with start-aligned children; the heading uses the primary
      // color and the body text the secondary color.
      4 -> Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp),
          horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
          // contentDescription is null, marking this icon as decorative so accessibility services
          // skip it and read only the heading text beside it.
          Icon(imageVector = d.a(), contentDescription = null, modifier = Modifier.size(22.dp),
              tint = colors.accent)
          Text(text = StringResolver.resolve("滤镜复制正在开发中"), color = colors.textPrimary, fontSize = 17.sp,
              fontWeight = FontWeight.SemiBold)
        }
        Text(text = StringResolver.resolve("我们正在改进本机滤镜复制算法，完成后会在这里开放。"), color = colors.textSecondary,
            fontSize = 13.sp)
      }

      5 -> Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp),
          horizontalAlignment = Alignment.Start) {
        Text(text = StringResolver.resolve("还没有预设"), color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
        Text(text = StringResolver.resolve("在工作室调好照片后，点“保存预设”。"), color = colors.textSecondary,
            fontSize = 14.sp)
      }

      // Codes 6, 8, 9 and 10 pin the icon to 16dp; icons without a size modifier fall back to
      // Icon's default size.
      6 -> Icon(imageVector = Icons.Outlined.Shuffle, contentDescription = null, modifier = Modifier.size(16.dp),
          tint = colors.accent)
      7 -> Text(text = StringResolver.resolve("关闭爱心贴纸"), color = colors.actionText)
      8 -> Icon(imageVector = Icons.Outlined.RestartAlt, contentDescription = StringResolver.resolve("重置"),
          modifier = Modifier.size(16.dp), tint = colors.iconTint)

      9 -> Icon(imageVector = o.a(), contentDescription = null, modifier = Modifier.size(16.dp),
          tint = colors.accent)

      10 -> Icon(imageVector = bs.a(), contentDescription = StringResolver.resolve("搜索滤镜"),
          modifier = Modifier.size(16.dp), tint = colors.textPrimary)

      11 -> Icon(imageVector = bc.a(), contentDescription = StringResolver.resolve("照片与导出选项"),
          tint = colors.textPrimary)

      12 -> Icon(imageVector = q.a(), contentDescription = StringResolver.resolve("关闭工具列表"),
          tint = colors.textPrimary)

      13 -> Icon(imageVector = q.a(), contentDescription = StringResolver.resolve("关闭"),
          tint = colors.textSecondary)

      else -> Icon(imageVector = y.a(),
          contentDescription = StringResolver.resolve("删除这个分区"), modifier = Modifier.size(20.dp),
          tint = colors.textSecondary)

    }
  }
}
