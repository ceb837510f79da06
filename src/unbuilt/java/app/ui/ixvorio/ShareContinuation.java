/*
 * Continuation record for the suspending IxvoRioHostKt.exportToGallery, whose fields hold its
 * working values between suspensions. On resumption invokeSuspend stores the result, sets the sign
 * bit of label and calls exportToGallery again. In that call null goes in every argument except
 * the last, which is this object.
 */
package app.ui.ixvorio;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;

public final class ShareContinuation extends a.oc.c {
   public Object result;
   public int label;
   public a.yc.aj fileRef;
   public String formatName;
   public Bitmap bitmap;
   public ProjectRepository preferences;
   public MutableState bitmapState;
   public long startTime;
   public PelvaVanApplication application;
   public Context context;

   public ShareContinuation(a.mc.c continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return IxvoRioHostKt.exportToGallery(null, null, null, null, null, this);
   }
}
