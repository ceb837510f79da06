/*
 * Immutable pair of float coordinates with value equality, serialized through the external
 * CurvePointSerializer rather than a generated serializer; the companion hands out that same
 * serializer instance.
 */
package com.pelvavan.filtercore;

import app.filter2.CurvePointSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = CurvePointSerializer.class)
public final class CurvePoint {
  public static final Companion Companion = new Companion();
  public final float pointX;
  public final float pointY;

  public CurvePoint(float pointX, float pointY) {
    this.pointX = pointX;
    this.pointY = pointY;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (!(object instanceof CurvePoint)) {
      return false;
    } else {
      CurvePoint other = (CurvePoint)object;
      // Float.compare rather than == makes NaN equal to NaN and 0.0 differ from -0.0, which
      // matches Float.hashCode, so equal points always hash alike.
      if (Float.compare(this.pointX, other.pointX) != 0) {
        return false;
      } else {
        return Float.compare(this.pointY, other.pointY) == 0;
      }
    }
  }

  @Override
  public int hashCode() {
    int result = Float.hashCode(this.pointX);
    result = result * 31 + Float.hashCode(this.pointY);
    return result;
  }

  @Override
  public String toString() {
    return "CurvePoint(x=" + this.pointX + ", y=" + this.pointY + ")";
  }

  public static final class Companion {
    public final KSerializer serializer() {
      // Every call yields the same shared serializer object.
      return CurvePointSerializer.INSTANCE;
    }
  }
}
