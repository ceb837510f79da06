/*
 * Reads a whole asset into a byte array through the Android AssetManager, behind the FileReader
 * contract, so asset bytes can be used wherever that contract is expected.
 */
package app.ixvorio;

import kotlin.Result;
import app.filter2.FileReader;
import app.util.Closeables;
import app.util.StreamUtil;

import android.content.res.AssetManager;

import java.io.InputStream;

public final class AssetByteReader implements FileReader {
   public static final int $stable = 8;
   /**
    * Supplied by the caller; every read opens a new stream from it.
    */
   private final AssetManager assets;

   public AssetByteReader(AssetManager assets) {
      this.assets = assets;
   }

   @Override
   public byte[] read(String path) {
      Object result;
      try {
         InputStream stream = this.assets.open(path);
         try {
            result = StreamUtil.readAllBytes(stream);
         } catch (Throwable e) {
            // Closes the stream with the read failure attached as suppressed, then rethrows so the
            // outer catch turns it into a failed result.
            Closeables.closeWithSuppressed(stream, e);
            throw e;
         }
         Closeables.closeWithSuppressed(stream, null);
      } catch (Throwable e) {
         result = new Result.Failure(e);
      }

      // Any failure while opening, reading or closing yields null.
      return (byte[]) (!(result instanceof Result.Failure) ? result : null);
   }
}
