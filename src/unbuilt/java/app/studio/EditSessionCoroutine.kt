/*
 * Holds two suspend helpers. One saves an edit under a fresh random session id and the current
 * timestamp. The other waits for a delay, then passes result a value built from a message and
 * resets request state.
 */
package app.studio

import app.pipeline.bm
import app.pipeline.p0
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import java.util.UUID
import kotlinx.coroutines.delay

/** 以新的会话标识保存一次编辑。 */
 suspend fun editSessionCoroutine(
    viewModel: StudioViewModel,
    version: Long,
    bytes: ByteArray,
    adjustments: PhotoAdjustments,
) {
        // 编辑会话由随机标识保存。
        val sessionId = UUID.randomUUID().toString()
        val timestamp = StudioViewModel.currentTimestamp()
        viewModel.saveEdit(version, sessionId, timestamp, bytes, adjustments, true)
}

/** 延迟后以取消异常结束等待中的结果，并重置请求状态。 */
 suspend fun cancelFocusAndMeteringAfterDelay(
    delayMillis: Long,
    control: bm,
    p: p0,
    result: a.md.r,
) {
            delay(delayMillis)
            a.ga.ah.c(3, "CXCP")
            result.bb(a.aj.m("Cancelled by cancelFocusAndMetering()"))
            val state = control.c
            // state.l is cleared while holding the monitor of state.d, before state.f and p.l are
            // called.
            synchronized(state.d) {
                state.l = null
            }
            state.f()
            p.l()
        }
