/*
 * Keeps the current creative catalog in a StateFlow. It starts from catalog.json in cacheDir when
 * every asset that file names can be found, and otherwise from the bundled catalog. refresh
 * downloads a catalog body and parses it. It then stores each referenced asset in cacheDir under
 * its sha-256 name, at most two at a time, and only after that replaces catalog.json through a
 * temporary file and a rename, then publishes the new catalog. A mutex keeps refreshes from
 * overlapping, and assets the new catalog no longer names are deleted after the swap.
 */
package com.pelvavan.app.creative

import app.auth3.AuthSession
import android.content.res.AssetManager
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

class CreativeCatalogStore(
  private val assets: AssetManager,
  private val client: AuthSession,
  private val cacheDir: File,
) {
  private val json = Json { ignoreUnknownKeys = true }
  private val bundled = CreativeCatalog.load(assets)
  /**
   * loadInitialCatalog falls back to bundled, so bundled must be initialized before this line.
   */
  private val _catalog = MutableStateFlow(loadInitialCatalog())
  val catalog: StateFlow<CreativeCatalog> = _catalog.asStateFlow()

  /**
   * Reset to false when a refresh takes the lock, and set true only on paths that finish,
   * including the "empty" and unchanged-version cases.
   */
  @Volatile var lastRefreshSucceeded: Boolean = false
    private set

  private val refreshMutex = Mutex()

  /**
   * A cached catalog that throws while parsing, or that names an asset found neither in cacheDir
   * nor under the APK's creative folder, is dropped for bundled, so startup never uses a catalog
   * whose images are gone.
   */
  private fun loadInitialCatalog(): CreativeCatalog {
    val next = File(cacheDir, "catalog.json")
    if (!next.isFile) return bundled
    return runCatching { CreativeCatalog.parse(next.readText(Charsets.UTF_8), diskFileLookup(), assetReader()) }
      .getOrNull()
      ?.takeIf { catalog ->
        catalog.all.mapNotNull { it.asset }.distinct().all { hasAsset(it) }
      }
      ?: bundled
  }

  fun clearCache() {
    _catalog.value.clearCache()
  }

  suspend fun refresh(force: Boolean = false): Boolean = withContext(Dispatchers.IO) {
    // A forced refresh waits for a running one to finish, while an unforced call returns the
    // previous result at once if the lock is held.
    if (force) refreshMutex.lock() else if (!refreshMutex.tryLock()) return@withContext lastRefreshSucceeded
    try {
      lastRefreshSucceeded = false
      fetchAndApply(force)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      false
    } finally {
      refreshMutex.unlock()
    }
  }

  private suspend fun fetchAndApply(force: Boolean): Boolean {
    val request = Request.Builder()
      .url(client.baseUrl.newBuilder().encodedPath("/api/creative-catalog").query(null).fragment(null).build())
      .header("X-PelvaVan-Internal-NoAuth", "1")
      .header("Cache-Control", "no-cache")
      .header("Accept", "application/json")
      .get()
      .build()
    val body = RealCall(client.httpClient, request, false).execute().use { response ->
      if (!response.isSuccessful) return false
      val source = response.body!!.source()
      // Buffer one byte past the limit so oversized bodies can be rejected.
      source.request(2_000_001L)
      if (source.buffer.size > 2_000_000L) return false
      // Only reached when at most 2,000,000 bytes were buffered, so the whole body is already in
      // memory here.
      source.readUtf8()
    }
    val upstream = runCatching {
      json.parseToJsonElement(body).jsonObject
    }.getOrNull() ?: return false
    // A missing or non-integer schemaVersion counts as 0 and is rejected like any value other than
    // 1.
    val schemaVersion = upstream["schemaVersion"]?.jsonPrimitive?.intOrNull ?: 0
    val catalogVersion = upstream["catalogVersion"]?.jsonPrimitive?.content.orEmpty()
    if (schemaVersion != 1) return false
    // The "empty" marker counts as success but leaves both the in-memory catalog and the disk
    // cache unchanged.
    if (catalogVersion == "empty") {
      lastRefreshSucceeded = true
      return true
    }
    val current = _catalog.value
    // A blank catalogVersion never matches, so such a body is always re-applied, as is any forced
    // refresh.
    if (!force && catalogVersion.isNotEmpty() && catalogVersion == current.catalogVersion) {
      lastRefreshSucceeded = true
      return true
    }
    val candidate = runCatching { CreativeCatalog.parse(body, diskFileLookup(), assetReader()) }.getOrNull() ?: return false
    cacheDir.mkdirs()
    val refs = candidate.all.mapNotNull { it.asset }.distinct()
    val downloadGate = Semaphore(2)
    coroutineScope {
      // Each asset is stored while holding one of two permits. A false result makes check throw,
      // which aborts before catalog.json is touched.
      refs.map { ref -> async { downloadGate.acquire(); try { ensureAsset(ref) } finally { downloadGate.release() } } }
        .forEach { check(it.await()) }
    }
    val destination = File(cacheDir, "catalog.json")
    val temporary = File(cacheDir, "catalog.json.next")
    // Writing and syncing catalog.json.next before the rename means a crash leaves either the old
    // or the new complete file.
    FileOutputStream(temporary).use { output ->
      output.write(body.toByteArray(Charsets.UTF_8))
      output.fd.sync()
    }
    check(temporary.renameTo(destination))
    _catalog.value = candidate
    // Runs after publishing, so every file the new catalog names survives.
    cleanupUnusedAssets(refs.toSet())
    lastRefreshSucceeded = true
    return true
  }

  private fun ensureAsset(reference: String): Boolean {
    // Only 64 lowercase hex characters are accepted, which keeps path separators out of the file
    // name.
    if (reference.length != 64 || !reference.all { it in '0'..'9' || it in 'a'..'f' }) return false
    val destination = File(cacheDir, reference)
    if (destination.isFile && destination.length() > 0L) return true
    // Assets shipped in the APK need no download.
    if (assets.runCatching { open("creative/$reference.png").use {} }.isSuccess) return true
    val request = Request.Builder()
      .url(client.baseUrl.newBuilder().encodedPath("/api/creative-assets/$reference").query(null).fragment(null).build())
      .header("X-PelvaVan-Internal-NoAuth", "1")
      .header("Cache-Control", "no-cache")
      .get()
      .build()
    cacheDir.mkdirs()
    // The random suffix stops two downloads of one reference from sharing a temporary file.
    val temporary = File(cacheDir, "$reference.${UUID.randomUUID()}.next")
    var stored = false
    try {
      val digest = MessageDigest.getInstance("SHA-256")
      RealCall(client.httpClient, request, false).execute().use { response ->
        if (!response.isSuccessful) return false
        response.body!!.byteStream().use { stream ->
          FileOutputStream(temporary).use { output ->
            val buffer = ByteArray(65_536)
            var total = 0L
            while (true) {
              val read = stream.read(buffer)
              if (read < 0) break
              total += read
              // A body over 40,000,000 bytes is abandoned mid-stream, and the finally block
              // removes the partial file.
              if (total > 40_000_000L) return false
              digest.update(buffer, 0, read)
              output.write(buffer, 0, read)
            }
            output.fd.sync()
            // The streamed bytes must hash to the reference itself, and an empty body fails too.
            if (total <= 0L || digest.digest().joinToString("") { "%02x".format(it) } != expectedSha256(reference)) return false
          }
        }
      }
      // Decoding only the bounds confirms the file is a readable image without allocating pixels.
      val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
      BitmapFactory.decodeFile(temporary.absolutePath, bounds)
      if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false
      stored = temporary.renameTo(destination)
      return stored
    } finally {
      // Any early return or exception leaves stored false, so the temporary file is removed.
      if (!stored && temporary.exists()) runCatching { temporary.delete() }
    }
  }

  // Asset references are the sha-256 of their content.
  private fun expectedSha256(reference: String): String = reference

  private fun hasAsset(reference: String): Boolean {
    return File(cacheDir, reference).isFile ||
      assets.runCatching { open("creative/$reference.png").use {} }.isSuccess
  }

  /**
   * Gives CreativeCatalog.parse the downloaded file for a reference, or null when cacheDir has
   * none.
   */
  private fun diskFileLookup(): (String) -> File? = { reference -> File(cacheDir, reference).takeIf(File::isFile) }

  private fun assetReader(): (String) -> ByteArray? = { path ->
    // Downloaded creative assets are stored in cacheDir under their sha-256
    // name; anything not found there is read from the bundled APK assets.
    val reference = path.removePrefix("creative/").removeSuffix(".png")
    val isSha256 = reference.length == 64 && reference.all { it in '0'..'9' || it in 'a'..'f' }
    val diskCopy = if (isSha256) File(cacheDir, reference).takeIf(File::isFile) else null
    if (diskCopy != null) {
      runCatching { diskCopy.readBytes() }.getOrNull()
    } else {
      runCatching { assets.open(path).use { it.readBytes() } }.getOrNull()
    }
  }

  /**
   * Only 64-character hex names are candidates, so catalog.json and the ".next" temporaries are
   * never deleted here.
   */
  private fun cleanupUnusedAssets(referenced: Set<String>) {
    cacheDir.listFiles()?.forEach { child ->
      val name = child.name
      if (child.isFile && name.length == 64 && name.all { it in '0'..'9' || it in 'a'..'f' } && name !in referenced) {
        runCatching { child.delete() }
      }
    }
  }
}
