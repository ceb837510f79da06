/*
 * Fits a per-channel color offset model from source/target pairs. features maps a color to five
 * terms: a constant, each channel centered on 0.5, and a midtone luminance bump. fit builds
 * weighted normal equations over those terms and solves them by Gauss-Jordan elimination. It then
 * reweights pairs by their residual, repeats for eight rounds and wraps the last coefficients in a
 * ColorTransform.
 */
package app.filter2;

import app.collections.ArrayUtils;
import app.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FitSolver {

    public static double[] features(V3f v3f) {
        double d = v3f.x;
        double d2 = v3f.y;
        double d3 = v3f.z;
        // Rec. 709 luminance weights.
        double d4 = 0.7152d * d2 + (d * 0.2126d) + (d3 * 0.0722d);
        // The last term 4·L·(1−L) is 1 at L=0.5 and 0 at L=0 or L=1, so it only acts on midtones;
        // e.g. L=0.25 gives 0.75.
        return new double[]{
            1.0d,
            d - 0.5d,
            d2 - 0.5d,
            d3 - 0.5d,
            d4 * 4.0d * (1 - d4)
        };
    }

    // Iteratively reweighted least-squares fit of per-channel color offsets.
    public static ColorTransform fit(ArrayList<FilterCopyPair> arrayList) {
        // Feature vectors are computed once; only the weights change between rounds.
        ArrayList arrayList2 = new ArrayList(CollectionUtils.capacity(arrayList, 10));
        Iterator<FilterCopyPair> it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(features(it.next().source));
        }
        Iterator<FilterCopyPair> it2 = arrayList.iterator();
        // Each pair starts with its own weight; later rounds overwrite these with residual-scaled
        // weights.
        double[] dArr = new double[arrayList.size()];
        int i = 0;
        while (it2.hasNext()) {
            dArr[i] = it2.next().weight;
            i++;
        }
        ArrayList zeroCoefficients = new ArrayList(5);
        // coefficients is reassigned in each of the eight rounds, so this zero list is never the
        // returned value.
        List coefficients = zeroCoefficients;
        for (int j = 0; j < 5; j++) {
            zeroCoefficients.add(V3d.ZERO);
        }
        // Runs a fixed eight rounds, with no convergence test.
        for (int i2 = 0; i2 < 8; i2++) {
            // dArr2 is the 5×5 normal matrix in row-major order; v3dArr is the right-hand side,
            // with one column per color channel.
            double[] dArr2 = new double[25];
            V3d[] v3dArr = {
                V3d.ZERO, V3d.ZERO, V3d.ZERO, V3d.ZERO, V3d.ZERO
            };
            // Small diagonal regularization keeps the normal equations solvable.
            for (int i3 = 0; i3 < 5; i3++) {
                // The constant term gets a tenth of the penalty given to the other four terms.
                dArr2[(i3 * 5) + i3] = i3 == 0 ? 0.0003d : 0.003d;
            }
            int size = arrayList.size();
            for (int i4 = 0; i4 < size; i4++) {
                // The fitted quantity is the per-channel offset target minus source.
                double d2 = ((FilterCopyPair) arrayList.get(i4)).target.x - ((FilterCopyPair) arrayList.get(i4)).source.x;
                double d3 = ((FilterCopyPair) arrayList.get(i4)).target.y - ((FilterCopyPair) arrayList.get(i4)).source.y;
                double d4 = ((FilterCopyPair) arrayList.get(i4)).target.z - ((FilterCopyPair) arrayList.get(i4)).source.z;
                for (int i5 = 0; i5 < 5; i5++) {
                    V3d v3d = v3dArr[i5];
                    // Weighted feature w·f_i; each pair adds w·f_i·offset to the right-hand side.
                    double d5 = ((double[]) arrayList2.get(i4))[i5] * dArr[i4];
                    double d6 = v3d.x + d2 * d5;
                    double d7 = v3d.y + d3 * d5;
                    double d8 = v3d.z + d5 * d4;
                    v3dArr[i5] = new V3d(d6, d7, d8);
                    for (int i6 = 0; i6 < 5; i6++) {
                        int i7 = (i5 * 5) + i6;
                        // Adds w·f_i·f_j, so the matrix stays symmetric.
                        dArr2[i7] = (((double[]) arrayList2.get(i4))[i5] * ((double[]) arrayList2.get(i4))[i6] * dArr[i4]) + dArr2[i7];
                    }
                }
            }
            // Gauss-Jordan elimination on the weighted normal equations.
            for (int i8 = 0; i8 < 5; i8++) {
                // Pivots on the diagonal in order, with no row swaps. With non-negative weights
                // the regularized matrix is positive definite, so each pivot is positive.
                int i9 = i8 * 5;
                double d9 = dArr2[i9 + i8];
                // Entries left of the pivot are already zero in this row, so normalization starts
                // at the pivot column.
                for (int i10 = i8; i10 < 5; i10++) {
                    dArr2[i9 + i10] /= d9;
                }
                v3dArr[i8] = v3dArr[i8].divide(d9);
                for (int i11 = 0; i11 < 5; i11++) {
                    if (i11 != i8) {
                        int i12 = i11 * 5;
                        double d10 = dArr2[i12 + i8];
                        // Entries left of the pivot column are already zero in every row, so only
                        // columns from the pivot onward are updated.
                        for (int i13 = i8; i13 < 5; i13++) {
                            int i14 = i12 + i13;
                            dArr2[i14] = dArr2[i14] - (dArr2[(i8 * 5) + i13] * d10);
                        }
                        V3d v3d2 = v3dArr[i11];
                        V3d v3d3 = v3dArr[i8];
                        double d11 = v3d3.x * d10;
                        double d12 = v3d3.y * d10;
                        double d13 = v3d3.z * d10;
                        double d14 = v3d2.x;
                        double d15 = v3d2.y;
                        double d16 = v3d2.z;
                        // Applies the same row operation to all three right-hand-side channels.
                        v3dArr[i11] = new V3d(d14 - d11, d15 - d12, d16 - d13);
                    }
                }
            }
            // After elimination the matrix is the identity, so the right-hand side holds this
            // round's coefficients.
            coefficients = ArrayUtils.toList(v3dArr);
            // Down-weight pairs whose residual exceeds the tolerance.
            int size2 = arrayList.size();
            for (int i16 = 0; i16 < size2; i16++) {
                double d17 = 0.0d;
                double d18 = 0.0d;
                double d19 = 0.0d;
                for (int i17 = 0; i17 < 5; i17++) {
                    d17 = (((V3d) coefficients.get(i17)).x * ((double[]) arrayList2.get(i16))[i17]) + d17;
                    d18 = (((V3d) coefficients.get(i17)).y * ((double[]) arrayList2.get(i16))[i17]) + d18;
                    d19 = (((V3d) coefficients.get(i17)).z * ((double[]) arrayList2.get(i16))[i17]) + d19;
                }
                double d20 = d17 - (((FilterCopyPair) arrayList.get(i16)).target.x - ((FilterCopyPair) arrayList.get(i16)).source.x);
                double d21 = d18 - (((FilterCopyPair) arrayList.get(i16)).target.y - ((FilterCopyPair) arrayList.get(i16)).source.y);
                double d22 = d19 - (((FilterCopyPair) arrayList.get(i16)).target.z - ((FilterCopyPair) arrayList.get(i16)).source.z);
                // The RMS residual over three channels is divided by 0.035 and the pair's original
                // weight is divided by that ratio, only when it exceeds 1. E.g. an RMS of 0.07
                // halves the weight; an RMS of 0.02 leaves it unchanged. Weights do not compound
                // across rounds.
                dArr[i16] = ((FilterCopyPair) arrayList.get(i16)).weight / Math.max(1.0d, Math.sqrt(((d22 * d22) + ((d21 * d21) + (d20 * d20))) / 3.0d) / 0.035d);
            }
        }
        return new ColorTransform(coefficients);
    }
}
