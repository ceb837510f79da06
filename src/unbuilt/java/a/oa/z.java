/*
 * A range endpoint built on ab that holds a Comparable and a kind byte. The shared instances c and
 * d are the two unbounded ends, with kinds 0 and 1, and any other kind bounds a range at its
 * stored value. Every method switches on the kind. The unbounded ends compare only by identity,
 * refuse to report an endpoint value and print as infinity. A bounded cut defers to ab for
 * ordering and for its value, and prints a square bracket before that value and a round bracket
 * after it.
 */
package a.oa;

public final class z extends ab {

   public static final z c = new z("", (byte) 0);

   public static final z d = new z("", (byte) 1);

   // 0: above all values, 1: below all values, otherwise just below the endpoint
   public final byte b;

   public z(Comparable comparable, byte kind) {
      super(comparable);
      this.b = kind;
   }

   @Override
   public final void b(StringBuilder stringBuilder) {
      switch(this.b) {
         case 0:
            // Kind 0 can be printed only as an upper end, so asking for its lower-end text raises
            // AssertionError.
            throw new AssertionError();
         case 1:
            stringBuilder.append("(-\u221e");
            break;
         default:
            stringBuilder.append('[');
            stringBuilder.append(this.a_5);
      }
   }

   @Override
   public final void c(StringBuilder stringBuilder) {
      switch(this.b) {
         case 0:
            stringBuilder.append("+\u221e)");
            break;
         case 1:
            // Mirror of b: kind 1 can be printed only as a lower end.
            throw new AssertionError();
         default:
            stringBuilder.append(this.a_5);
            stringBuilder.append(')');
      }
   }

   @Override
   public int compareTo(Object object) {
      switch(this.b) {
         case 0:
            // The unbounded ends match only their own instance, by identity, and rank above (kind
            // 0) or below (kind 1) everything else.
            return object == this ? 0 : 1;
         case 1:
            return object == this ? 0 : -1;
         default:
            return super.compareTo(object);
      }
   }

   @Override
   public Comparable d() {
      switch(this.b) {
         case 0:
            // An unbounded end has no value to return, so both unbounded kinds throw instead of
            // handing back the stored empty string.
            throw new IllegalStateException("range unbounded on this side");
         case 1:
            throw new IllegalStateException("range unbounded on this side");
         default:
            return super.d();
      }
   }

   @Override
   public final int hashCode() {
      switch(this.b) {
         case 0:
            // The unbounded ends hash by identity, in line with their identity-only comparison;
            // bounded cuts hash by their value.
            return System.identityHashCode(this);
         case 1:
            return System.identityHashCode(this);
         default:
            return this.a_5.hashCode();
      }
   }

   @Override
   public final boolean e(Comparable comparable) {
      switch(this.b) {
         case 0:
            return false;
         case 1:
            return true;
         default:
            int unused = be.c;
            // Returns whether the endpoint is at most the argument. With endpoint 5, e(5) and e(7)
            // are true and e(4) is false.
            return this.a_5.compareTo(comparable) <= 0;
      }
   }

   @Override
   public final String toString() {
      switch(this.b) {
         case 0:
            return "+\u221e";
         case 1:
            return "-\u221e";
         default:
            // A bounded cut prints its value between a backslash and a slash, so value 5 gives
            // \5/.
            return "\\" + this.a_5 + "/";
      }
   }

   @Override
   public int a(ab cut) {
      switch(this.b) {
         case 0:
            // Same ordering as compareTo, but against another ab: kind 0 beats every other cut and
            // kind 1 loses to every other cut.
            return cut != this ? 1 : 0;
         case 1:
            return cut != this ? -1 : 0;
         default:
            return super.a(cut);
      }
   }
}
