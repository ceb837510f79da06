/*
 * The steps of the onboarding guide, in order, with the source text of each card, and the pieces
 * of the card that OnboardingSheetContent draws from them.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Palette

/**
 * The entries are the guide's cards in declaration order, four in all. The texts are source
 * strings. StepTags passes each tag through localizedString before drawing it.
 */
enum class OnboardingStep(val title: String, val detail: String, val tip: String, val tags: List<String>) {
    Home("从首页开始", "首页列出你的项目，点「新建」挑选照片就能开始编辑。", "长按项目可以重命名或删除。", listOf("项目", "新建")),
    Calendar("按年代挑胶片", "在日历里浏览各个年代的胶片，选中一款后相机会带着这种风格打开。", "原片和调色后的照片都会保存。", listOf("胶片", "相机")),
    Studio("在工作室调色", "套用滤镜、调整参数，也可以让 AI 给出建议，完成后导出或分享。", "随时可以撤销、重做或与原图对比。", listOf("滤镜", "调整", "导出")),
    Presets("保存你的风格", "把满意的调色存为预设，之后一键用到其他照片上。", "在「我的」里可以再次打开本指南。", listOf("预设")),
}

/**
 * Uses the same lookup as localized in app.i18n, through the Localizer that the root provides.
 */
@Composable
fun localizedString(text: String): String = I18n.stringResource(currentComposer, 0, text)

@Composable
fun StepTags(labels: OnboardingStep, colors: Palette) {
    // Emits one Text per tag with no container of its own, so the caller's layout arranges them.
    // An empty tag list draws nothing.
    for (tag in labels.tags) {
        // background comes before padding, so the card-coloured chip covers the padding too.
        Text(
            text = localizedString(tag),
            color = colors.accent,
            fontSize = 12.sp,
            modifier = Modifier
                .background(colors.card, RoundedCornerShape(8.dp))
                .padding(horizontal = 8.dp, vertical = 2.dp),
        )
    }
}
