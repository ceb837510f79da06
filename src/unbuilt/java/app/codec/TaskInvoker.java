/*
 * Packs several deferred actions into one Function0, chosen by opcode and run only when invoke is
 * called. Opcode 0 writes one encoded sample to a muxer session's writer. Opcode 1 forwards the
 * stored fields to a dropdown-menu helper. Opcode 2 and every other value set blur uniforms on a
 * shader. The receiver, data and extra fields are untyped and cast per opcode, so an opcode paired
 * with the wrong arguments fails with ClassCastException at invoke time, not at construction.
 */
package app.codec;

import app.core.UnitValue;
import app.effects.BlurParams;
import app.effects.SpreadBlurParams;
import app.gl.ShaderProgram;
import app.gl.TextureSize;
import app.media.ErrorLog;
import app.media.MuxerSession;
import app.state.ValueHolder;
import app.util.Checks;
import app.util.MathUtils;
import app.v4.Tags;
import app.writer.SampleInfo;
import app.writer.SampleWriter;
import app.writer.WriterException;

import android.media.MediaCodec;

import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.WindowBoundsCalculator;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function0;

public final class TaskInvoker implements Function0 {

    public final byte opcode;
    public final Object receiver;
    /**
     * Holds the track to write for opcode 0 and the downsample value for the shader opcodes; for
     * opcode 1 it is passed through unchanged.
     */
    public final int index;
    public final Object data;
    public final Object extra;

    /**
     * Takes arguments in the order opcode, index, receiver, data, extra; the second constructor
     * takes the shader first and the opcode last, and sets the same fields.
     */
    public TaskInvoker(byte opcode, int index, Object receiver, Object data, Object extra) {
        this.opcode = opcode;
        this.receiver = receiver;
        this.index = index;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        byte op = this.opcode;
        MuxerCodecController imageResources;
        int flags;
        MutableIntState mutableState;
        String tag;
        // Every branch except opcode 1 returns this value on success; opcode 0 replaces it with
        // null when the write fails.
        UnitValue unit = UnitValue.INSTANCE;

        switch (op) {
            case 0:
                imageResources = (MuxerCodecController) this.receiver;
                ByteBuffer buffer = (ByteBuffer) this.data;
                MediaCodec.BufferInfo info = (MediaCodec.BufferInfo) this.extra;
                MuxerSession encoderHolder = (MuxerSession) imageResources.session;
                // Calling getClass on a null session throws NullPointerException, so a controller
                // without a session fails here, before the started check.
                encoderHolder.getClass();
                // Ties the write to the session's started flag.
                Checks.checkState(encoderHolder.started);
                try {
                    SampleWriter writer = (SampleWriter) encoderHolder.writer;
                    info.getClass();
                    long ts = info.presentationTimeUs;
                    int size = info.size;
                    flags = info.flags;
                    tag = Tags.DEFAULT;
                    // Only the key-frame bit (1) and the end-of-stream bit (4) of the MediaCodec
                    // flags carry over; the codec-config bit (2) and all other bits are dropped,
                    // so flags 7 become sample flags 5.
                    int sampleFlags = 0;
                    if ((flags & 1) == 1) sampleFlags |= 1;
                    if ((flags & 4) == 4) sampleFlags |= 4;
                    // The sample info takes its values in the order size, flags, timestamp, unlike
                    // the order in which they were read from the buffer info.
                    writer.writeSample(this.index, buffer, new SampleInfo(size, sampleFlags, ts));
                } catch (WriterException e2) {
                    ErrorLog.record(e2);
                    unit = null;
                }
                return unit;
            case 1:
                mutableState = (MutableIntState) this.extra;
                // Returns the helper's own result instead of the unit value.
                return ExposedDropdownMenuKt.d(
                        (WindowBoundsCalculator) this.receiver,
                        this.index,
                        (MutableState) this.data,
                        mutableState
                );
            case 2:
                ShaderProgram shaderSource = (ShaderProgram) this.receiver;
                BlurParams blurData = (BlurParams) this.data;
                ValueHolder renderData = (ValueHolder) this.extra;
                shaderSource.setUniform("uFactor", blurData.factor);
                shaderSource.setUniform("uDownsample", this.index);
                // The texture size is read from the holder when invoke runs, so it is the value
                // held at that moment, not the one held at construction.
                TextureSize sizeInfo = (TextureSize) renderData.value;
                shaderSource.setUniform2("uAuxSize", sizeInfo.width, sizeInfo.height);
                return unit;
            default:
                // Any opcode other than 0, 1 and 2 lands here. Unlike opcode 2, it also sets a
                // spread uniform, clamped with bounds 0 and 1, and it receives the texture size
                // directly rather than through a holder.
                shaderSource = (ShaderProgram) this.receiver;
                SpreadBlurParams dimensions = (SpreadBlurParams) this.data;
                TextureSize frameSize = (TextureSize) this.extra;
                shaderSource.setUniform("uFactor", dimensions.factor);
                shaderSource.setUniform("uDownsample", this.index);
                shaderSource.setUniform("uSpread", MathUtils.clamp(dimensions.spread, 0.0f, 1.0f));
                shaderSource.setUniform2("uAuxSize", frameSize.width, frameSize.height);
                return unit;
        }
    }

    public TaskInvoker(ShaderProgram shader, Object data, int index, Object extra, byte opcode) {
        this.opcode = opcode;
        this.receiver = shader;
        this.data = data;
        this.index = index;
        this.extra = extra;
    }
}
