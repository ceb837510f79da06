/*
 * Suspending block that saves a bitmap into a uniquely named file under the cache "share"
 * directory, as PNG or JPEG according to a format state, and returns that file. First it checks
 * that the client's generation still equals the captured startTime and that the repository's
 * current project id equals the captured projectId; if not, it logs a warning and returns null.
 * The file is also stored in fileRef.a. create copies every captured value into a fresh instance
 * bound to the new continuation, and invoke runs that copy's invokeSuspend.
 */
package app.ui.ixvorio;

import app.util.dd;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.IxvoRioProject;

import app.layout.adapter.Logger;
import app.ixvorio.IxvoRioUi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public final class ShareBitmapLambda extends a.oc.i implements a.xc.d {
   public final a.yc.aj fileRef;
   public final MutableState formatState;
   public final Context context;
   public final Bitmap bitmap;
   public final PelvaVanApplication application;
   public final long startTime;
   public final String projectId;
   public final ProjectRepository repository;

   public ShareBitmapLambda(long startTime, PelvaVanApplication application, String projectId, ProjectRepository repository, Context context, a.yc.aj fileRef, MutableState formatState, Bitmap bitmap, a.mc.c continuation) {
      super(2, continuation);
      this.startTime = startTime;
      this.application = application;
      this.projectId = projectId;
      this.repository = repository;
      this.context = context;
      this.fileRef = fileRef;
      this.formatState = formatState;
      this.bitmap = bitmap;
   }

   @Override
   public final a.mc.c create(Object scope, a.mc.c continuation) {
      long startTime = this.startTime;
      PelvaVanApplication application = this.application;
      String projectId = this.projectId;
      ProjectRepository repository = this.repository;
      Context context = this.context;
      a.yc.aj fileRef = this.fileRef;
      MutableState formatState = this.formatState;
      Bitmap bitmap = this.bitmap;
      return new ShareBitmapLambda(startTime, application, projectId, repository, context, fileRef, formatState, bitmap, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Each invocation works on a fresh copy built by create, so this instance's fields are never
      // changed by a run.
      return ((ShareBitmapLambda)this.create(scope, (a.mc.c)continuation)).invokeSuspend(a.ic.af.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         a.ic.a_2.e(result);
         IxvoRioProject project;
         // When there is no current project the compared id is null, which counts as a mismatch
         // against a non-null projectId.
         if (this.startTime != this.application.getClient().generation || !a.yc.u.c(this.projectId, (project = ((IxvoRioUi)this.repository.getUi().getValue()).getProject()) != null ? project.getId() : null)) {
            Logger.warn("登录状态已改变，请重试。");
            return null;
         }

         File shareDir = new File(this.context.getCacheDir(), "share");
         // The mkdirs result is ignored; if the directory is missing, opening the stream below
         // throws and the error leaves through sneakyThrow.
         shareDir.mkdirs();
         UUID uuid = UUID.randomUUID();
         int zero = IxvoRioHostKt.Zero;
         // The extension here and the CompressFormat below use the same a.yc.u.c test against
         // "PNG", so a "PNG" setting gives a .png file and anything else gives .jpg with JPEG
         // data.
         String extension = a.yc.u.c((String)this.formatState.getValue(), "PNG") ? "png" : "jpg";
         String fileName = "PelvaVan-" + uuid + '.' + extension;
         File file = new File(shareDir, fileName);
         // fileRef is filled before any bytes are written, so it holds the file even when
         // compression later fails.
         this.fileRef.a = file;
         FileOutputStream stream = new FileOutputStream(file);

         try {
            Bitmap bitmap = this.bitmap;
            MutableState formatState = this.formatState;
            Bitmap.CompressFormat format;
            if (a.yc.u.c((String)formatState.getValue(), "PNG")) {
               format = Bitmap.CompressFormat.PNG;
            } else {
               format = Bitmap.CompressFormat.JPEG;
            }

            // PNG is written at quality 100 and JPEG at 95. A false return from compress becomes
            // an IllegalStateException.
            if (!bitmap.compress(format, a.yc.u.c((String)formatState.getValue(), "PNG") ? 100 : 95, stream)) {
               throw new IllegalStateException("导出失败了");
            }
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               dd.a(stream, error);
            }
         }

         // Reached only after a successful compress; the stream is closed here because the catch
         // path alone hands it to dd.a.
         stream.close();
         return file;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
