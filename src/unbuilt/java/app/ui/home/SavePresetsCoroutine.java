/*
 * Writes the view model's preset list to its cache file as a HotPresetPage. create copies
 * viewModel and presets into a fresh instance bound to the given scope, and invoke runs that
 * instance's invokeSuspend straight away. The write goes to a sibling file, is flushed to storage,
 * and only then renamed over viewModel.cacheFile. Failures caught in the file steps end the run
 * without rethrowing.
 */
package app.ui.home;

import app.util.dd;

import com.pelvavan.app.data.HotPresetPage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class SavePresetsCoroutine extends a.oc.i implements a.xc.d {
   public Object scope;
   public final HotPresetViewModel viewModel;
   public final ArrayList presets;

   public SavePresetsCoroutine(HotPresetViewModel viewModel, ArrayList presets, a.mc.c completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.presets = presets;
   }

   @Override
   public final a.mc.c create(Object scope, a.mc.c completion) {
      SavePresetsCoroutine coroutine = new SavePresetsCoroutine(this.viewModel, this.presets, completion);
      coroutine.scope = scope;
      return coroutine;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      SavePresetsCoroutine coroutine = (SavePresetsCoroutine)this.create((a.md.aa)o, (a.mc.c)o1);
      a.ic.af unit = a.ic.af.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a.ic.af unit = a.ic.af.a;
      a.md.aa scope = (a.md.aa)this.scope;
      a.ic.a_2.e(result);
      HotPresetViewModel viewModel = this.viewModel;
      File cacheFile = viewModel.cacheFile;
      ArrayList presets = this.presets;

      // Writes the page to a side file first and moves it over the cache file once synced.
      File tempFile;
      FileOutputStream stream;
      try {
         File parentFile = cacheFile.getParentFile();
         if (parentFile != null) {
            // The parent directory may not exist on the first save; a null parent skips this step.
            parentFile.mkdirs();
         }

         // Keeping the side file in the cache file's directory means the final rename stays within
         // one directory.
         tempFile = new File(cacheFile.getParentFile(), cacheFile.getName() + ".next");
         stream = new FileOutputStream(tempFile);
      } catch (Throwable e) {
         return unit;
      }

      try {
         // The page holds the presets passed through a.jc.t.bd with 20, plus the current
         // hasMoreState flag.
         byte[] bytes = viewModel.json.encodeToString((a.wd.j)HotPresetPage.Companion.serializer(),
                 new HotPresetPage(a.jc.t.bd(presets, 20), ((Boolean)viewModel.hasMoreState.getValue()).booleanValue()))
                 .getBytes(a.id.a_2.a);
         stream.write(bytes);
         // Syncing before the rename makes the bytes reach storage first; a crash before the
         // rename leaves the old cache file as it was.
         stream.getFD().sync();
      } catch (Throwable e) {
         try {
            dd.a(stream, e);
         } catch (Throwable ignored) {
         }

         return unit;
      }

      try {
         stream.close();
         tempFile.renameTo(cacheFile);
         return unit;
      } catch (Throwable e) {
         return unit;
      }
   }
}
