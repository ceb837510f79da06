/*
 * Serializes scene detection behind a mutex. Each request gets its own coroutineScope, which owns
 * the termination watcher and waits for it to finish.
 */
package app.image

import android.content.Context
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 端侧场景图像识别。
 * - 单条串行：同一时间只运行一次推理
 */
internal object SceneDetector {
    private val mutex = Mutex()

    val sceneLabels = arrayOf(
        "天空", "人物", "植物",
        "建筑", "地面", "水面", "车辆", "其他",
    )

    suspend fun detectScene(context: Context, bytes: ByteArray): List<String> =
        mutex.withLock {
            coroutineScope {
                ModelInferenceTask(context, bytes).run(this)
            }
        }
}
