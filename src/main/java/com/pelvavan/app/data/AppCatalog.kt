/*
 * Builds the app's list of filter presets from a bundled JSON catalog. The list can be overlaid
 * with remote metadata keyed by id and, once a recipe repository is bound, with that repository's
 * overrides and with recipes the catalog lacks. parse turns the JSON into presets plus a map from
 * hidden ids to replacement ids. getAll merges the metadata, synthesizes remote entries, applies
 * hidden flags and sortOrder, and caches the result by repository version and metadata map
 * identity. bindRecipes and updateRemoteMetadata clear that cache, and lookup, category, era,
 * search and featured queries all read through getAll or the same merge helpers.
 */
package com.pelvavan.app.data

import app.filter.Era
import app.filter.FilterPreset
import app.filter2.RecipeRepository
import app.filter2.ResourceReader
import app.ixvorio.RemoteFilterMetadata
import com.pelvavan.filtercore.Recipe
import kotlinx.serialization.json.Json

/** 应用目录：读打包目录 + 隐藏别名收敛。 */
class AppCatalog private constructor(
    private val complete: List<FilterPreset>,
    private val replacement: Map<String, String>,
) {
    /**
     * Indexes every bundled preset, hidden ones included, so app(id) can still resolve ids that
     * getAll drops.
     */
    private val completeById: Map<String, FilterPreset> = complete.associateBy { it.id }
    /**
     * This map is only ever replaced as a whole, never mutated, so getAll can detect a change with
     * a reference comparison.
     */
    @Volatile private var remoteMetadata: Map<String, RemoteFilterMetadata> = emptyMap()
    // 缓存以「配方仓版本」+「远程元数据引用」为键：任一变化再重算，其余情况直接返回。
    @Volatile private var cachedAll: Triple<Long, Map<String, RemoteFilterMetadata>, List<FilterPreset>>? = null
    // 绑定后可由远程配方合成目录外的条目；未绑定时只保目录原样。
    private var recipes: RecipeRepository? = null

    /**
     * When meta is null the base is returned unchanged; otherwise moods and tones come only from
     * meta and become empty if meta lacks them.
     */
    private fun mergeApp(base: FilterPreset, meta: RemoteFilterMetadata?): FilterPreset {
        if (meta == null) return base
        // Names that fromName cannot resolve are dropped; if none resolve, the bundled categories
        // are kept, e.g. ["x"] keeps base.categories.
        val categories = meta.categories?.mapNotNull { FilterCategory.fromName(it) }?.takeIf { it.isNotEmpty() } ?: base.categories
        return FilterPreset(
            base.id,
            meta.name?.takeIf { it.isNotBlank() } ?: base.name,
            meta.englishName?.takeIf { it.isNotBlank() } ?: base.englishName,
            meta.subtitle ?: base.subtitle,
            meta.description ?: base.blurb,
            meta.editorNote ?: base.editorNote,
            categories,
            base.tags,
            base.iconColors,
            base.highlights,
            meta.era?.let { name -> Era.entries.firstOrNull { it.name == name } } ?: base.era,
            base.hidden,
            meta.moods ?: emptyList(),
            meta.tones ?: emptyList(),
        )
    }

    /**
     * 一个后台推送配方自证为 App：由配方 + 可选元数据就地构出条目。
     * 分类/时代/标签走元数据（缺省给中性默认），其余从配方字段取。
     */
    private fun synthesizeRemoteApp(recipe: Recipe, meta: RemoteFilterMetadata?): FilterPreset {
        // englishName falls back to the resolved name, so a recipe without metadata shows
        // recipe.name in both fields.
        val name = meta?.name?.takeIf { it.isNotBlank() } ?: recipe.name
        val englishName = meta?.englishName?.takeIf { it.isNotBlank() } ?: name
        return FilterPreset(
            recipe.id,
            name,
            englishName,
            meta?.subtitle ?: recipe.description ?: "云端精选滤镜",
            meta?.description ?: recipe.description ?: "由后台实时推送的高清胶片 3D LUT 配方。",
            meta?.editorNote ?: "云端上新滤镜",
            meta?.categories?.mapNotNull { FilterCategory.fromName(it) }?.takeIf { it.isNotEmpty() }
                ?: listOf(FilterCategory.film),
            listOf("云端上新"),
            listOf(0xFF4F7A70, 0xFFD9C3A3),
            listOf("云端实时下发", "3D LUT 色彩映射", "高清无损导出"),
            meta?.era?.let { name2 -> Era.entries.firstOrNull { it.name == name2 } } ?: Era.y1990s,
            false,
            meta?.moods ?: emptyList(),
            meta?.tones ?: emptyList(),
        )
    }

    /**
     * Clearing the cache makes the next getAll pull in the repository's recipes and overrides.
     */
    fun bindRecipes(repository: RecipeRepository) {
        recipes = repository
        cachedAll = null
    }

    /**
     * toMap gives a fresh map reference, which guarantees the === check in getAll misses even if
     * the caller passes the same map again.
     */
    fun updateRemoteMetadata(metadata: Map<String, RemoteFilterMetadata>) {
        remoteMetadata = metadata.toMap()
        cachedAll = null
    }

    /**
     * 首页「推荐」槽位 id 编排：
     * 1. 只保当前目录里存活的 id；
     * 2. 元数据或覆盖项显式 featured=false 的推荐 id 剔除；
     * 3. 标为 featured 的元数据条目按 sortOrder 升序（无 sortOrder 者靠后，再按 id），接在推荐 id 之后；
     * 4. 去重保序。
     */
    fun featuredIds(recommendedIds: List<String>): List<String> {
        // Membership comes from getAll, so ids that are hidden in the bundle or by an override can
        // never be featured.
        val catalogIds = getAll().map { it.id }.toHashSet()
        val metadata = remoteMetadata
        val repo = recipes
        // Remote featured ids sort by override sortOrder only, then by id; e.g. a(2), b(none),
        // c(1) orders as c, a, b.
        val remoteFeatured = metadata.entries
            .filter { (id, meta) ->
                id in catalogIds && (meta.featured == true || repo?.overrides?.get(id)?.featured == true)
            }
            .sortedWith(compareBy(
                { entry -> repo?.overrides?.get(entry.key)?.sortOrder ?: Int.MAX_VALUE },
                { it.key },
            ))
            .map { it.key }
        // A missing featured flag counts as not false, so recommended ids stay in the caller's
        // order unless explicitly unfeatured.
        val seed = recommendedIds
            .filter { id ->
                id in catalogIds &&
                    metadata[id]?.featured != false &&
                    repo?.overrides?.get(id)?.featured != false
            }
        // distinct keeps the first occurrence, so an id that is both recommended and
        // remote-featured stays in its seed position.
        return (seed + remoteFeatured).distinct()
    }

    fun getAll(): List<FilterPreset> {
        // -1 stands for an unbound repository, which keeps its cache entry separate from any bound
        // version.
        val version = recipes?.version ?: -1L
        val meta = remoteMetadata
        val cached = cachedAll
        if (cached != null && cached.first == version && cached.second === meta) {
            return cached.third
        }
        // Hidden bundled presets are removed before merging and never reach the result.
        var apps: List<FilterPreset> = complete.filter { !it.hidden }.map { mergeApp(it, meta[it.id]) }
        val repo = recipes
        if (repo != null) {
            val completeIds = complete.map { it.id }.toHashSet()
            // Recipes whose id matches any bundled preset, hidden or not, are skipped, so a hidden
            // bundled id is not re-added as a synthesized entry.
            val remoteApps = repo.getAllRecipes()
                .filter { it.id !in completeIds }
                .map { synthesizeRemoteApp(it, meta[it.id]) }
            // With no overrides, metadata or remote apps, the bundled order is returned untouched.
            if (repo.overrides.isNotEmpty() || meta.isNotEmpty() || remoteApps.isNotEmpty()) {
                val byId = (apps + remoteApps).associateBy { it.id }
                val baseIds = (apps + remoteApps).map { it.id }.distinct()
                val overrides = repo.overrides.toMap()
                val baseIdSet = baseIds.toHashSet()
                // 目录外、未隐藏且带来源的覆盖项接在目录之后
                val extraIds = overrides.entries
                    .filter { (id, override) ->
                        id !in baseIdSet && override.hidden != true && !override.remoteLutPath.isNullOrBlank()
                    }
                    .sortedWith(compareBy({ it.value.sortOrder ?: Int.MAX_VALUE }, { it.key }))
                    .map { it.key }
                // An override with hidden=true removes bundled and remote entries alike.
                val visibleIds = (baseIds + extraIds).filter { overrides[it]?.hidden != true }
                // 显式 sortOrder 者按升序前置（同序保原相对位置），其余保原序拼尾
                val sortedIds = visibleIds.withIndex()
                    .filter { overrides[it.value]?.sortOrder != null }
                    .sortedWith(compareBy({ overrides[it.value]?.sortOrder }, { it.index }))
                    .map { it.value }
                // E.g. visible [a,b,c,d] with sortOrder b=2 and d=1 gives sorted [d,b], rest
                // [a,c], and a final order of d,b,a,c.
                val sortedIdSet = sortedIds.toHashSet()
                val restIds = visibleIds.filter { it !in sortedIdSet }
                apps = (sortedIds + restIds).mapNotNull { byId[it] }
            }
        }
        // The list is cached only if neither input changed while it was being built, so a list
        // from older inputs cannot replace the cache after a concurrent update.
        if ((recipes?.version ?: -1L) == version && remoteMetadata === meta) {
            cachedAll = Triple(version, meta, apps)
        }
        return apps
    }

    /**
     * This lookup bypasses hidden flags and overrides, and a bundled id takes precedence over a
     * repository recipe with the same id.
     */
    fun app(id: String): FilterPreset? {
        val meta = remoteMetadata[id]
        return completeById[id]?.let { mergeApp(it, meta) }
            ?: recipes?.buildRecipe(id)?.let { synthesizeRemoteApp(it, meta) }
    }

    fun apps(category: FilterCategory): List<FilterPreset> = getAll().filter { category in it.categories }

    fun apps(era: Era): List<FilterPreset> = getAll().filter { it.era == era }

    fun search(query: String, normalize: (String) -> String = { it }): List<FilterPreset> {
        // Only the query is trimmed and lowercased; it is not passed through normalize, and a
        // blank query returns everything.
        val q = query.trim().lowercase()
        if (q.isEmpty()) return getAll()
        return getAll().filter { f ->
            val fields = listOf(f.englishName, f.name, f.subtitle, f.blurb, f.editorNote) + f.tags +
                f.categories.map { it.key }
            // Normalized copies are searched alongside the raw fields, and englishName is never
            // normalized.
            val nz = listOf(f.name, f.subtitle, f.blurb, f.editorNote).map(normalize) +
                f.tags.map(normalize) + f.categories.map { normalize(it.key) }
            (fields + nz).joinToString(" ").lowercase().contains(q)
        }
    }

    /**
     * Ids without a replacement pass through unchanged.
     */
    fun visibleId(clickedId: String): String = replacement[clickedId] ?: clickedId

    companion object {
        private val json: Json = Json {
            // Lets the catalog JSON carry fields that RawCatalog does not declare.
            ignoreUnknownKeys = true
        }

        /** 从打包资源加载。 */
        fun load(reader: ResourceReader): AppCatalog? {
            val bytes = reader.read("catalog.json")
            if (bytes != null) return parse(bytes.decodeToString())
            // If this call returns rather than throws, load yields null.
            throw IllegalStateException("缺少 catalog.json，先运行 script/sync-android-catalog.mjs")
            return null
        }

        fun parse(text: String): AppCatalog {
            // Malformed JSON makes decodeFromString throw a SerializationException.
            val doc = json.decodeFromString(RawCatalog.serializer(), text)
            val complete = doc.filters.map { f ->
                FilterPreset(
                    f.id,
                    f.name,
                    f.englishName,
                    f.subtitle,
                    f.blurb,
                    f.editorNote,
                    f.categories.mapNotNull { FilterCategory.fromName(it) },
                    f.tags,
                    f.icon.map { (it.removePrefix("#").toLong(16) or 0xFF000000L) },
                    f.highlights,
                    Era.entries.firstOrNull { it.name == f.era } ?: Era.y2000sEarly,
                    f.hidden,
                    emptyList(),
                    emptyList(),
                )
            }
            return AppCatalog(complete, doc.replacementByHiddenId)
        }
    }
}
