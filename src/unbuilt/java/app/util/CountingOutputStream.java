/*
 * Counts bytes written to it without storing them, keeping the running total in the public count
 * field.
 */
package app.util;

import java.io.OutputStream;

/** Output stream that discards what is written and counts the bytes. */
public final class CountingOutputStream extends OutputStream {
   /**
    * Only ever grows; nothing in this class resets it, and as a long it holds totals beyond the
    * int range.
    */
   public long count;
   /**
    * Each switch on kind below has the same body in every branch, so the value does not change
    * what is counted.
    */
   public final byte kind;

   public CountingOutputStream(byte kind) {
      super();
      this.kind = kind;
   }

   @Override // java.io.OutputStream
   public void write(byte[] bytes, int offset, int length) {
      switch (kind) {
         case 0:
            // The offset + length < 0 test catches int overflow: offset 1 with length
            // Integer.MAX_VALUE wraps negative and is rejected instead of counted.
            if (offset < 0 || offset > bytes.length || length < 0 || offset + length > bytes.length || offset + length < 0) {
               throw new IndexOutOfBoundsException();
            }
            count += length;
            return;
         default:
            if (offset < 0 || offset > bytes.length || length < 0 || offset + length > bytes.length || offset + length < 0) {
               throw new IndexOutOfBoundsException();
            }
            count += length;
            return;
      }
   }

   @Override // java.io.OutputStream
   public void write(byte[] bytes) {
      switch (kind) {
         case 0:
            // Counts the whole array with no range check; a null array throws NullPointerException
            // at bytes.length.
            count += bytes.length;
            return;
         default:
            count += bytes.length;
            return;
      }
   }

   @Override // java.io.OutputStream
   public void write(int value) {
      switch (kind) {
         case 0:
            count++;
            return;
         default:
            count++;
            return;
      }
   }
}
