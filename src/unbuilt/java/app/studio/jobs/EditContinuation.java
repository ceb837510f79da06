/*
 * Carries the values runImportPipeline keeps between calls in typed slots: longs, strings,
 * adjustments, a composition, a motion-erase mask, two motion metadata values, a sticker style and
 * seed, a callback, bytes, flags and an int. invokeSuspend stores the result, sets the sign bit of
 * label and re-enters runImportPipeline with this object, passing zero, null or false for every
 * other argument.
 */
package app.studio.jobs;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.app.imaging.motion.MotionPhotoMetadata;
import com.pelvavan.app.studio.MotionEraseMask;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.time.format.DateTimeFormatter;

import kotlin.jvm.functions.Function0;

public final class EditContinuation extends a.pc.c {
    public long J$0;
    public long J$1;
    public long J$2;
    public long J$3;
    public String L$0;
    public String L$1;
    public PhotoAdjustments L$2;
    public CreativeComposition L$3;
    public MotionEraseMask L$4;
    public MotionPhotoMetadata L$5;
    public HeartStickerStyle L$6;
    public Function0 L$9;
    public Long L$7;
    public a.zc.aj L$8;
    public byte[] L$10;
    public MotionPhotoMetadata L$11;
    public boolean Z$0;
    public boolean Z$1;
    public int I$0;
    public Object result;
    public int label;
    public final StudioViewModel this$0;

    public EditContinuation(StudioViewModel studioViewModel, a.pc.c continuation) {
        super(continuation);
        this.this$0 = studioViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        DateTimeFormatter formatter = StudioViewModel.DATE_TIME_FORMATTER;
        return this.this$0.runImportPipeline(0L, null, null, null, null, false, null, null, null, null, 0L, 0L, null, null, false, this);
    }
}
