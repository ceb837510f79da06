/*
 * Scores every filter in a catalog against a user's answers to a four-step photo questionnaire and
 * returns the filters best first. Each question offers choices that carry categories and tags. For
 * each answered choice, rank adds points for categories and tags the filter shares with it, plus a
 * hand-set per-filter weight scaled by a per-question multiplier. An optional image profile adds a
 * visual score on top. Answers map a question id to a choice id, so these ids, the weight-table
 * keys and the catalog's filter ids must agree before any points are awarded.
 */
package app.ixvorio

import com.pelvavan.app.data.AppCatalog
import app.filter.FilterImageProfile
import com.pelvavan.app.data.FilterCategory

/**
 * Holds only read-only tables and one function that builds a fresh result per call, so nothing
 * carries over between calls to rank.
 */
internal object RecommendationEngine {

    /**
     * Order matters because rank walks the questions in this order, so earlier questions' choice
     * titles take the two reason slots first. A choice's categories and tags are matched against a
     * filter's own lists. The pair of question id and choice id forms the key into weights.
     */
    val questions: List<PhotoPickerQuestion> = listOf(
        PhotoPickerQuestion(
            id = "subject",
            title = "这张照片主要拍了什么？",
            subtitle = "先选主体，推荐会更贴近画面内容。",
            choices = listOf(
                PhotoPickerChoice(
                    id = "portrait",
                    title = "人物",
                    subtitle = "人像、自拍、朋友合照",
                    categories = listOf(FilterCategory.portrait),
                    tags = listOf("肤色", "人物"),
                    symbol = "person.2"
                ),
                PhotoPickerChoice(
                    id = "landscape",
                    title = "风景",
                    subtitle = "天空、山海、植物",
                    categories = listOf(FilterCategory.fresh, FilterCategory.film),
                    tags = listOf("户外", "清透", "青绿"),
                    symbol = "mountain.2"
                ),
                PhotoPickerChoice(
                    id = "street",
                    title = "街头",
                    subtitle = "城市、建筑、扫街",
                    categories = listOf(FilterCategory.cinema, FilterCategory.mono),
                    tags = listOf("扫街", "结构", "复古"),
                    symbol = "building.2"
                ),
                PhotoPickerChoice(
                    id = "food",
                    title = "食物与日常",
                    subtitle = "咖啡、餐桌、生活记录",
                    categories = listOf(FilterCategory.warm, FilterCategory.fresh),
                    tags = listOf("暖色", "室内", "日常"),
                    symbol = "fork.knife"
                ),
                PhotoPickerChoice(
                    id = "night",
                    title = "夜景",
                    subtitle = "霓虹、灯光、夜街",
                    categories = listOf(FilterCategory.night, FilterCategory.cinema),
                    tags = listOf("夜景", "霓虹", "暗调"),
                    symbol = "moon.stars"
                ),
                PhotoPickerChoice(
                    id = "architecture",
                    title = "建筑与细节",
                    subtitle = "线条、材质、几何构图",
                    categories = listOf(FilterCategory.mono, FilterCategory.cinema),
                    tags = listOf("结构", "高对比", "中性"),
                    symbol = "square.grid.3x3"
                )
            )
        ),
        PhotoPickerQuestion(
            id = "light",
            title = "现场的光线是什么感觉？",
            subtitle = "光线会影响滤镜的对比度和色温。",
            choices = listOf(
                PhotoPickerChoice(
                    id = "daylight",
                    title = "明亮日光",
                    subtitle = "阳光、阴天、户外自然光",
                    categories = listOf(FilterCategory.fresh),
                    tags = listOf("清透", "明亮"),
                    symbol = "sun.max"
                ),
                PhotoPickerChoice(
                    id = "indoor",
                    title = "室内暖光",
                    subtitle = "咖啡馆、家里、餐厅",
                    categories = listOf(FilterCategory.warm),
                    tags = listOf("暖色", "室内"),
                    symbol = "lamp.desk"
                ),
                PhotoPickerChoice(
                    id = "mixed",
                    title = "冷暖混合",
                    subtitle = "窗光加灯光，颜色比较复杂",
                    categories = listOf(FilterCategory.cinema, FilterCategory.film),
                    tags = listOf("互补色", "高对比"),
                    symbol = "circle.lefthalf.filled"
                ),
                PhotoPickerChoice(
                    id = "lowlight",
                    title = "低光环境",
                    subtitle = "夜晚、暗处、只有点光源",
                    categories = listOf(FilterCategory.night),
                    tags = listOf("夜景", "光晕", "暗调"),
                    symbol = "moon.stars"
                )
            )
        ),
        PhotoPickerQuestion(
            id = "mood",
            title = "你想要什么氛围？",
            subtitle = "这一步决定推荐结果的主要性格。",
            choices = listOf(
                PhotoPickerChoice(
                    id = "clean",
                    title = "干净清透",
                    subtitle = "明亮、轻盈、颜色自然",
                    categories = listOf(FilterCategory.fresh),
                    tags = listOf("清透", "明亮", "低反差"),
                    symbol = "sparkles"
                ),
                PhotoPickerChoice(
                    id = "warm",
                    title = "温暖日常",
                    subtitle = "柔和、亲切、像旧照片",
                    categories = listOf(FilterCategory.warm, FilterCategory.film),
                    tags = listOf("暖色", "日常", "傍晚"),
                    symbol = "sun.horizon"
                ),
                PhotoPickerChoice(
                    id = "cinematic",
                    title = "电影感",
                    subtitle = "冷暖对比，有画面叙事",
                    categories = listOf(FilterCategory.cinema),
                    tags = listOf("电影感", "高对比", "互补色"),
                    symbol = "movieclapper"
                ),
                PhotoPickerChoice(
                    id = "moody",
                    title = "暗调氛围",
                    subtitle = "克制、深沉、保留阴影",
                    categories = listOf(FilterCategory.night, FilterCategory.mono),
                    tags = listOf("暗调", "氛围", "结构"),
                    symbol = "cloud.moon"
                ),
                PhotoPickerChoice(
                    id = "classic",
                    title = "经典胶片",
                    subtitle = "颗粒、宽容度、耐看",
                    categories = listOf(FilterCategory.film),
                    tags = listOf("胶片", "颗粒", "宽容度"),
                    symbol = "film"
                )
            )
        ),
        PhotoPickerQuestion(
            id = "finish",
            title = "你喜欢怎样的成片？",
            subtitle = "最后一步会调整推荐的激进程度。",
            choices = listOf(
                PhotoPickerChoice(
                    id = "subtle",
                    title = "自然耐看",
                    subtitle = "希望一眼看不出滤镜",
                    categories = listOf(FilterCategory.fresh, FilterCategory.film),
                    tags = listOf("日常", "中性", "柔光"),
                    symbol = "circle.dashed"
                ),
                PhotoPickerChoice(
                    id = "film",
                    title = "有胶片味",
                    subtitle = "喜欢颗粒和柔和高光",
                    categories = listOf(FilterCategory.film),
                    tags = listOf("胶片", "颗粒", "柔光"),
                    symbol = "film"
                ),
                PhotoPickerChoice(
                    id = "dramatic",
                    title = "风格明显",
                    subtitle = "希望画面一眼有记忆点",
                    categories = listOf(FilterCategory.cinema, FilterCategory.night),
                    tags = listOf("高对比", "光晕", "氛围"),
                    symbol = "wand.and.stars"
                ),
                PhotoPickerChoice(
                    id = "mono",
                    title = "黑白结构",
                    subtitle = "不需要颜色，只看明暗",
                    categories = listOf(FilterCategory.mono),
                    tags = listOf("黑白", "结构"),
                    symbol = "circle.lefthalf.filled"
                )
            )
        )
    )

    /**
     * Keyed by "questionId:choiceId", each inner map gives a base bonus per filter id. A filter
     * missing from the inner map, or a pair missing from this map, earns 0 from this table. rank
     * multiplies the base bonus by the question's entry in questionWeights.
     */
    private val weights: Map<String, Map<String, Int>> = mapOf(
        "subject:portrait" to mapOf("portrait-400" to 5, "flash-pop" to 4, "pastel-haze" to 3, "hk-neon" to 2),
        "subject:landscape" to mapOf("fresh-green-400" to 5, "daylight-cinema-250" to 4, "slide-100" to 4, "warm-gold-200" to 3, "redscale" to 2, "midnight-blue" to 1),
        "subject:street" to mapOf("red-sensitive-mono-400" to 5, "mono-contrast" to 5, "hk-neon" to 4, "cross-process" to 4, "amber-64" to 3, "sepia-400" to 3, "tungsten-night-800" to 3, "teal-orange" to 2),
        "subject:food" to mapOf("japan-cream" to 5, "warm-gold-200" to 4, "pastel-haze" to 3, "portrait-400" to 1),
        "subject:night" to mapOf("tungsten-night-800" to 5, "hk-neon" to 4, "midnight-blue" to 4, "black-gold" to 4, "flash-pop" to 2),
        "subject:architecture" to mapOf("mono-contrast" to 5, "red-sensitive-mono-400" to 4, "daylight-cinema-250" to 3, "midnight-blue" to 2),
        "light:daylight" to mapOf("fresh-green-400" to 5, "daylight-cinema-250" to 4, "portrait-400" to 3, "pastel-haze" to 2, "warm-gold-200" to 1),
        "light:indoor" to mapOf("japan-cream" to 5, "warm-gold-200" to 4, "portrait-400" to 3, "black-gold" to 2),
        "light:mixed" to mapOf("teal-orange" to 5, "tungsten-night-800" to 4, "hk-neon" to 3, "daylight-cinema-250" to 2),
        "light:lowlight" to mapOf("tungsten-night-800" to 5, "midnight-blue" to 5, "black-gold" to 4, "hk-neon" to 3),
        "mood:clean" to mapOf("fresh-green-400" to 5, "japan-cream" to 4, "pastel-haze" to 3, "daylight-cinema-250" to 2),
        "mood:warm" to mapOf("warm-gold-200" to 5, "amber-64" to 5, "portrait-400" to 4, "sepia-400" to 3, "pastel-haze" to 3, "flash-pop" to 2),
        "mood:cinematic" to mapOf("teal-orange" to 5, "tungsten-night-800" to 4, "hk-neon" to 4, "daylight-cinema-250" to 3),
        "mood:moody" to mapOf("midnight-blue" to 5, "black-gold" to 5, "hk-neon" to 4, "mono-contrast" to 3),
        "mood:classic" to mapOf("portrait-400" to 5, "expired-200" to 5, "slide-100" to 5, "amber-64" to 4, "warm-gold-200" to 4, "sepia-400" to 4, "cross-process" to 3, "daylight-cinema-250" to 3, "red-sensitive-mono-400" to 3),
        "finish:subtle" to mapOf("daylight-cinema-250" to 5, "japan-cream" to 4, "fresh-green-400" to 4, "portrait-400" to 3),
        "finish:film" to mapOf("portrait-400" to 5, "expired-200" to 5, "slide-100" to 4, "amber-64" to 4, "warm-gold-200" to 4, "red-sensitive-mono-400" to 4, "sepia-400" to 4, "cross-process" to 4, "tungsten-night-800" to 3),
        "finish:dramatic" to mapOf("teal-orange" to 5, "tungsten-night-800" to 4, "hk-neon" to 4, "redscale" to 3, "black-gold" to 3),
        "finish:mono" to mapOf("red-sensitive-mono-400" to 5, "mono-contrast" to 5, "sepia-400" to 4)
    )

    /**
     * These multipliers scale only the explicit weights; category and tag hits are never scaled.
     * With these values mood counts most: a base weight of 5 under mood gives 30 points, while the
     * same weight under finish gives 15.
     */
    private val questionWeights: Map<String, Int> = mapOf(
        "subject" to 5,
        "light" to 4,
        "mood" to 6,
        "finish" to 3
    )

    /**
     * Each pair holds a short label and a longer phrase; rank does not read this list.
     */
    val quickIntents: List<Pair<String, String>> = listOf(
        "自然耐看" to "自然耐看，不要太重的滤镜",
        "温暖胶片" to "温暖、柔和，有一点胶片味",
        "电影感" to "有叙事感的电影氛围，冷暖有层次",
        "暗调氛围" to "压低高光，保留暗调和情绪",
        "颜色鲜明" to "颜色更鲜明，但人物肤色要自然",
        "黑白结构" to "去掉颜色，突出明暗和结构"
    )

    /**
     * Questions with no answer, or with a choice id that matches none of their choices, add
     * nothing. With an empty answers map and no imageProfile, every score is 0 and the result
     * stays in catalog order. The result holds one match per filter returned by getAll.
     */
    fun rank(catalog: AppCatalog, answers: Map<String, String>, imageProfile: FilterImageProfile? = null): List<PhotoFilterMatch> {
        return catalog.getAll().map { film ->
            var score = 0
            // Reasons are collected in question order, with any visual reason appended last.
            val reasons = mutableListOf<String>()

            questions.forEach { question ->
                val choice = question.choices.firstOrNull { it.id == answers[question.id] } ?: return@forEach
                // Counts each filter category that appears in the choice, so a category listed
                // twice on the filter counts twice.
                val categoryHits = film.categories.count { it in choice.categories }
                val tagHits = film.tags.count { it in choice.tags }
                // Both lookups fall back to 0 through the safe call and elvis, so unknown pairs or
                // filters never throw.
                val explicitScore = weights["${question.id}:${choice.id}"]?.get(film.id) ?: 0
                // All four question ids have entries, so the fallback of 1 applies only to a
                // question without an entry in questionWeights.
                val questionWeight = questionWeights[question.id] ?: 1
                // Worked example: answering subject with "portrait" gives a filter with id
                // "portrait-400" a base weight of 5, times the subject multiplier of 5, which is
                // 25. If that filter also shares one category and one tag with the choice, it
                // gains 2 and 1 more, for 28 from this question.
                score += categoryHits * 2 + explicitScore * questionWeight + tagHits

                // A choice title becomes a reason only through category or tag overlap. A nonzero
                // explicit weight alone adds points but no reason.
                if (categoryHits > 0 || tagHits > 0) {
                    reasons += choice.title
                }
            }

            // Without a profile, the ranking depends on the answers alone.
            if (imageProfile != null) {
                // The visual score is added as returned, with no scaling or clamping here.
                val visual = VisualScorer.INSTANCE.visualScore(film, imageProfile)
                score += visual.score
                // Only a visual score of 4 or more that comes with a reason is shown to the user;
                // lower scores still count toward the total.
                if (visual.score >= 4 && visual.reason != null) reasons += visual.reason
            }

            // distinct drops repeated text, then take(2) keeps the first two reasons in question
            // order, so the visual reason appears only if fewer than two titles came before it.
            // ScoreComparator puts the highest score first. Because sortedWith is stable, equal
            // scores keep the order from getAll.
            PhotoFilterMatch(film, score, reasons.distinct().take(2))
        }.sortedWith(ScoreComparator())
    }
}
