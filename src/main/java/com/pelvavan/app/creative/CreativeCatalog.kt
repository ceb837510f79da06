/*
 * Loads a JSON creative catalog from app assets, validates it, and serves its items,
 * content-addressed PNG bytes and rebuilt compositions. The companion's load reads the catalog
 * file and hands parse a function that reads assets. assetBytes reads through that function,
 * checks each payload's digest, and stores it in a byte-weighted LRU cache until clearCache
 * empties it.
 */
package com.pelvavan.app.creative

import android.content.res.AssetManager
import android.util.LruCache
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.File
import java.security.MessageDigest

class CreativeCatalog private constructor(
    val catalogVersion: String,
    val all: List<CreativeItem>,
    private val source: (String) -> ByteArray?,
    private val diskAssetFile: (String) -> File? = { null }
) {
    // The limit is a total byte count, about 12 MiB. Empty arrays count as 1, so they still use up
    // space.
    private val cache = object : LruCache<String, ByteArray>(12 * 1024 * 1024) {
        override fun sizeOf(key: String, value: ByteArray): Int = value.size.coerceAtLeast(1)
    }

    fun item(id: String?): CreativeItem? = all.firstOrNull { it.id == id }

    fun items(kind: String, visible: String = "studio"): List<CreativeItem> =
        all.filter { it.kind == kind && visible in it.visible }

    // Assets are addressed by the lowercase hex SHA-256 of their content, which is verified on load.
    fun assetBytes(sha256: String): ByteArray? {
        // The digest must be exactly 64 lowercase hex characters. Uppercase input returns null
        // instead of being normalised.
        if (sha256.length != 64 || !sha256.all { it in '0'..'9' || it in 'a'..'f' }) return null
        cache[sha256]?.let { return it }
        val bytes = source("creative/$sha256.png") ?: return null
        if (bytes.size > 40_000_000) return null
        val actual = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        if (actual != sha256) return null
        cache.put(sha256, bytes)
        return bytes
    }

    fun clearCache() {
        cache.evictAll()
    }

    fun assetModel(sha256: String): Any? {
        if (sha256.length != 64 || !sha256.all { it in '0'..'9' || it in 'a'..'f' }) return null
        // A File is returned only when diskAssetFile gives an existing regular file. load never
        // supplies one, so its catalogs always get the asset URL.
        diskAssetFile(sha256)?.takeIf(File::isFile)?.let { return it }
        return "file:///android_asset/creative/$sha256.png"
    }

    fun snapshot(
        paperId: String?,
        collageId: String?,
        composition: CreativeComposition? = null
    ): CreativeComposition? {
        if (paperId == null && collageId == null) return null
        // A catalog item is used first. The composition's embedded item is the fallback only if
        // its id and kind match, e.g. paperId p1 missing from the catalog but embedded as id p1,
        // kind paper.
        val paper = paperId?.let(::item)?.takeIf { it.kind == "paper" }
            ?: composition?.paper?.takeIf { it.id == paperId && it.kind == "paper" }
        val collage = collageId?.let(::item)?.takeIf { it.kind == "collage" }
            ?: composition?.collage?.takeIf { it.id == collageId && it.kind == "collage" }
        val paperRef = paper?.id
        val collageRef = collage?.id
        if (paperRef == null && collageRef == null) return null
        // Extras, offsets and profile carry over, and catalogVersion is set to this catalog's. An
        // invalid result becomes null.
        val next = CreativeComposition(
            paperID = paperRef, collageID = collageRef,
            extraPhotoIds = composition?.extraPhotoIds.orEmpty(),
            offsets = composition?.offsets.orEmpty(),
            catalogVersion = catalogVersion,
            socialProfileID = composition?.socialProfileID,
            paper = paper, collage = collage
        )
        return next.takeIf(CreativeComposition::isValid)
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        fun load(assets: AssetManager): CreativeCatalog {
            val text = assets.open("creative/creative-catalog.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
            // The trailing lambda binds to source, so diskAssetFile keeps its default. Failed
            // opens become null.
            return parse(text) { path -> runCatching { assets.open(path).use { it.readBytes() } }.getOrNull() }
        }

        fun parse(
            text: String,
            diskAssetFile: (String) -> File? = { null },
            source: (String) -> ByteArray? = { null }
        ): CreativeCatalog {
            // Each require throws IllegalArgumentException, so a bad catalog fails to load.
            require(text.length <= 2_000_000)
            val value = json.decodeFromString(CreativeCatalogData.serializer(), text)
            require(value.schemaVersion == 1 && value.items.size <= 150)
            require(value.items.all(CreativeItem::isValid))
            require(value.items.map(CreativeItem::id).distinct().size == value.items.size)
            return CreativeCatalog(value.catalogVersion, value.items, source, diskAssetFile)
        }
    }
}

@Serializable
private data class CreativeCatalogData(
    val schemaVersion: Int,
    val catalogVersion: String,
    val items: List<CreativeItem>
)
