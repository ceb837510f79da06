/*
 * Finds or installs a fixed-size model file, checks its SHA-256, then uses it to run a colour
 * transfer between two images. resolveModelFile tries three sources in turn: a verified copy in
 * the no-backup directory, then a bundled asset, then each mirror. Each copy goes to a temp file
 * and is renamed onto the hash-named target only after copyAndVerify passes. The object lock
 * guards the directory, and the pendingModel mutex allows one prepareModel run at a time.
 */
package app.filter3

import ai.onnxruntime.OrtSession
import app.filter2.FilterCopyNativeConfiguration
import app.filter2.FilterCopySpatialBinding
import app.filter2.RgbaImage
import app.image.OnnxFilterRunner
import app.util.AnalysisKt.analyzeWithTimeout
import com.pelvavan.filtercore.SemanticLutBuilder

import android.content.Context

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.zip.GZIPInputStream

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 语义模型的本地缓存、复制、下载与校验入口。
 */
internal object SemanticModel {
    /**
     * Mirrors are tried in list order. Both end in .gz, so the body is gunzipped before it is
     * hashed. The setting pelvavan.model.url, when given, is the only address tried.
     */
    val modelUrls get() = System.getProperty("pelvavan.model.url")?.let { listOf(it) }
        ?: "https://dl.model-host.example/downloads/models/upernet-ade20k-0911322f.onnx.gz".let {
            listOf(it, "https://model-host.example/downloads/models/upernet-ade20k-0911322f.onnx.gz")
        }
    /**
     * Held for the whole of prepareModel, so a second call suspends until the first has finished
     * both model preparation and transfer.
     */
    val pendingModel = Mutex()
    // The settings pelvavan.model.size and pelvavan.model.sha256, when given, name the model to
    // expect instead (the tests' small one); both are read on each use.
    private val MODEL_SIZE: Long get() = System.getProperty("pelvavan.model.size")?.toLongOrNull() ?: 60_017_508L
    private val EXPECTED_SHA256: String get() = System.getProperty("pelvavan.model.sha256") ?: "0911322f1fce54c6c25a7b7b95e585280a838c67fec56d7ad5f4d8a9e0561eac"

    // 持有对象锁准备模型，并允许联网下载。
    @Synchronized
    fun getModelFile(context: Context, tick: () -> Unit): File {
        // Download is always allowed here, so failures come as the exception thrown inside
        // resolveModelFile rather than as null.
        return resolveModelFile(context, allowDownload = true, tick = tick)
            ?: error("语义模型尚未就绪，请连接网络后重试。")
    }

    // 依次复用应用私有目录中已校验的模型、复制内置资源或下载模型；
    // 复制、fsync 与改名都在持有本对象锁时执行。
    fun resolveModelFile(context: Context?, allowDownload: Boolean, tick: () -> Unit): File? {
        val appContext = requireNotNull(context)
        val modelDir = File(appContext.noBackupFilesDir, "semantic-model")
        return synchronized(this) {
            val dir = modelDir.canonicalFile
            if (!dir.isDirectory) check(dir.mkdirs())
            // The expected hash is part of the file name, so changing the sha256 setting points at
            // a different file instead of reusing one checked against another hash.
            val target = File(dir, "upernet-ade20k-${EXPECTED_SHA256}.onnx")
            if (verifyChecksum(EXPECTED_SHA256, tick, target)) return target

            val embedded = try {
                // A missing asset makes open throw, which becomes null so the download path is
                // tried.
                appContext.assets?.open("models/UperNetADE.onnx")
            } catch (e: Exception) {
                null
            }
            if (embedded != null) {
                // The temp file sits in the same directory as the target, so renameTo stays on one
                // file system.
                val partial = File.createTempFile("model-", ".tmp", dir)
                try {
                    partial.let { output ->
                        embedded.use { input ->
                            check(copyAndVerify(EXPECTED_SHA256, tick, input, output)) { "语义模型校验失败，请重新安装应用。" }
                        }
                    }
                    // Reached only after the size and hash checks pass; a failed check throws
                    // first and no target is created.
                    check(partial.renameTo(target))
                } finally {
                    // After a successful rename the temp path no longer exists, so this only
                    // removes a partial copy left by a failure.
                    partial.delete()
                }
                return target
            }
            if (!allowDownload) return null

            // 依次尝试各下载地址；取消会立即抛出，其他错误记录后尝试下一个地址。
            var lastError: Throwable? = null
            modelUrls.forEach { url ->
                tick()
                // Each mirror gets a fresh temp file, removed in the finally block whatever the
                // outcome.
                val partial = File.createTempFile("model-", ".tmp", dir)
                var connection: HttpURLConnection? = null
                try {
                    connection = URL(url).openConnection() as HttpURLConnection
                    connection.connectTimeout = 15_000
                    connection.readTimeout = 30_000
                    connection.instanceFollowRedirects = true
                    connection.requestMethod = "GET"
                    val status = connection.responseCode
                    check(status == HttpURLConnection.HTTP_OK) { "HTTP $status" }
                    partial.let { output ->
                        connection.inputStream.use { raw ->
                            val stream = if (url.endsWith(".gz")) GZIPInputStream(raw, 65_536) else raw
                            stream.use { input ->
                                check(copyAndVerify(EXPECTED_SHA256, tick, input, output)) { "语义模型完整性校验未通过" }
                            }
                        }
                    }
                    // Returning here leaves forEach and the synchronized block at once, so later
                    // mirrors are not tried.
                    check(partial.renameTo(target))
                    return target
                } catch (error: Throwable) {
                    // Cancellation must propagate rather than move on to the next mirror. An
                    // example is ensureActive passed as tick when the outer 240 s timeout fires.
                    if (error is CancellationException) throw error
                    lastError = error
                    tick()
                } finally {
                    runCatching { connection?.disconnect() }
                    partial.delete()
                }
            }
            // Reached only when every mirror failed; the last failure is kept as the cause.
            throw IllegalStateException("首次准备滤镜复制模型失败，请检查网络连接后重试。", lastError)
        }
    }

    // 调用方已持有对象锁；按大小、路径与 SHA-256 判断已有文件能否复用。
    fun verifyChecksum(expected: String, tick: () -> Unit, file: File): Boolean {
        // A wrong length is rejected without reading the file. The path comparison rejects a
        // target that resolves elsewhere, such as through a symbolic link.
        if (!file.isFile || file.length() != MODEL_SIZE || file.canonicalFile != file.absoluteFile) return false
        val digest = MessageDigest.getInstance("SHA-256")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(65_536)
            while (true) {
                tick()
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // The digest is compared as lowercase hex, so the expected hash must be given in
        // lowercase.
        return digest.digest().toHex() == expected
    }

    // 边复制边计算 SHA-256，总大小必须恰好等于模型大小。
    fun copyAndVerify(expected: String, tick: () -> Unit, input: InputStream, file: File): Boolean {
        val digest = MessageDigest.getInstance("SHA-256")
        var size = 0L
        FileOutputStream(file).use { output ->
            val buffer = ByteArray(65_536)
            while (true) {
                tick()
                val read = input.read(buffer)
                if (read < 0) break
                size += read
                // Checked per chunk, so an oversized body stops as soon as it passes the limit;
                // with the default size, a 60,017,509-byte stream fails here on its last chunk.
                check(size <= MODEL_SIZE) { "语义模型体积异常" }
                digest.update(buffer, 0, read)
                output.write(buffer, 0, read)
            }
            // A body that ends early, such as a connection closed without an error, fails here
            // instead.
            check(size == MODEL_SIZE) { "语义模型未完整下载" }
            // Puts the bytes on storage before the caller's rename makes them visible under the
            // target name.
            output.fd.sync()
        }
        return digest.digest().toHex() == expected
    }

    /**
     * Formats each byte as two lowercase hex digits; a negative byte such as -1 becomes ff.
     */
    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

    /** 在互斥锁内准备语义模型并执行语义迁移；两张图相同时不需要模型。 */
    suspend fun prepareModel(
        context: Context,
        sourceImage: RgbaImage,
        referenceImage: RgbaImage,
        source: ByteArray,
        reference: ByteArray,
        onStage: (ProcessStage) -> Unit,
    ): FilterCopySpatialBinding {
        pendingModel.lock()
        try {
            // When both images are the same object, no labels file is needed and labelsFile stays
            // null. Otherwise, preparing the model gets 240 s before the error below.
            val labelsFile = if (sourceImage === referenceImage) null else withTimeoutOrNull(240_000L) {
                // Using ensureActive as tick checks for cancellation on each chunk, so the timeout
                // can stop a copy or hash part-way.
                withContext(Dispatchers.IO) { getModelFile(context) { ensureActive() } }
            } ?: error("语义模型下载超时，请检查网络后重试。")
            // The transfer has its own 120 s budget, separate from model preparation.
            return analyzeWithTimeout(120_000L) {
                withContext(Dispatchers.Default) {
                    // A new holder for every run, so a model session is never shared between runs;
                    // the session the runner opened is closed whatever the outcome.
                    val sessionHolder = Ref.ObjectRef<OrtSession?>()
                    try {
                        val runner = OnnxFilterRunner(
                            coroutineContext, sessionHolder, this, onStage, sourceImage, source, reference,
                            context, labelsFile, OrtSession.RunOptions(), referenceImage,
                        )
                        onStage(ProcessStage.Fitting)
                        val config = FilterCopyNativeConfiguration(0.72, 0.0012f, 0.0008f, 0.88f, 0.0003f, 0.0002f, 850)
                        // If the run was cancelled while the native transfer worked, ensureActive
                        // throws instead of returning its result.
                        SemanticLutBuilder.transferColor(sourceImage, referenceImage, runner, config).also { ensureActive() }
                    } finally {
                        sessionHolder.element?.close()
                    }
                }
            }
        } finally {
            // Released in finally, so a timeout, error or cancellation does not leave later calls
            // waiting.
            pendingModel.unlock()
        }
    }
}
