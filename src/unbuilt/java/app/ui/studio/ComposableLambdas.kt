/*
 * Supplies fixed composable labels chosen by a byte code, for use wherever a three-argument
 * composable callback is expected. Each instance is built with one variant. Each invoke call casts
 * the Composer and change flags out of its untyped arguments and renders the matching item. Nearly
 * every variant shows a Text whose string goes through I18n.translate with the current composer; a
 * few also set font size, weight or color, and one draws a full-width progress bar. No state is
 * kept between calls besides the fixed variant.
 */
package app.ui.studio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.compose.ComposableFunction3
import app.ui.ixvorio.IconColor
import app.ui3.I18n

/**
 * variant is fixed at construction, so an instance renders the same item on every call. Values 0
 * to 28 have their own branch, and every other value, negative ones included, falls to the
 * default.
 */
internal class ComposableLambdas(val variant: Byte) : ComposableFunction3 {

    @Composable
    private fun renderSaveToFile(arg1: Any?, arg2: Any?, arg3: Any?) {
        val composer = arg2 as Composer
        Text(I18n.translate(composer, 6, "存储到文件"))
    }

    @Composable
    private fun renderPendingTask(arg1: Any?, arg2: Any?, arg3: Any?) {
        val composer = arg2 as Composer
        Text(I18n.translate(composer, 6, "处理未完成的原任务"))
    }

    @Composable
    private fun renderShare(arg1: Any?, arg2: Any?, arg3: Any?) {
        val composer = arg2 as Composer
        Text(I18n.translate(composer, 6, "共享"))
    }

    @Composable
    private fun renderGotIt(arg1: Any?, arg2: Any?, arg3: Any?) {
        val composer = arg2 as Composer
        Text(I18n.translate(composer, 6, "知道了"))
    }

    /**
     * arg2 must be the Composer and arg3 the Int change flags, otherwise the cast throws
     * ClassCastException; arg1 is ignored by every branch.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        (@Composable {
        // toInt sign-extends the byte, so (-1).toByte() becomes -1 and lands in else, not in a
        // high branch. Several labels recur under different variants, such as the same cancel text
        // under 3, 9, 13, 17 and 20, so callers select by number rather than by unique text.
        when (variant.toInt()) {
        0 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "更换工具"), fontSize = 12.sp)
        }
        1 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "存储到文件"))
        }
        2 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "分享照片"))
        }
        3 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "取消"))
        }
        4 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "应用"))
        }
        5 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "旋转"))
        }
        6 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "镜像"))
        }
        7 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "恢复原图"))
        }
        8 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "重新识别"))
        }
        9 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "取消"))
        }
        10 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "合并"), fontSize = 11.sp)
        }
        11 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "重新识别"), fontSize = 11.sp)
        }
        12 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "导入照片"))
        }
        13 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "取消"))
        }
        14 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "关闭"))
        }
        15 -> { val composer = arg2 as Composer
            // The composer cast still runs here though its result is unused, so a non-Composer
            // arg2 throws in this branch too. With no progress argument the indicator is
            // indeterminate.
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        16 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "导入照片，AI 按原片制定调色方案"))
        }
        17 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "取消"))
        }
        18 -> { val composer = arg2 as Composer
            // This is the only branch that sets a text color, taken from IconColor.
            Text(I18n.translate(composer, 6, "取消任务"), color = IconColor)
        }
        19 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "删除"))
        }
        20 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "取消"))
        }
        21 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "导出原尺寸成片"))
        }
        22 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "关闭"))
        }
        23 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "我知道了，继续"))
        }
        24 -> { val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "保存到相册"))
        }
        // Variants 25 to 28 forward all three arguments to the private helpers instead of
        // rendering inline. The output matches an inline branch; for example, 25 shows the same
        // text as 1.
        25 -> renderSaveToFile(arg1, arg2, arg3)
        26 -> renderPendingTask(arg1, arg2, arg3)
        27 -> renderShare(arg1, arg2, arg3)
        28 -> renderGotIt(arg1, arg2, arg3)
        else -> {
            // This default covers any variant outside 0..28, every negative byte included. It is
            // the only branch that sets both a 16 sp size and SemiBold weight.
            val composer = arg2 as Composer
            Text(I18n.translate(composer, 6, "导出成片"), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
        }
        } as (Composer, Int) -> Unit)(arg2 as Composer, arg3 as Int)
    }
}
