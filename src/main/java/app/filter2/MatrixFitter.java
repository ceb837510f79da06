/*
 * Fits a five-by-three colour-shift model from source and target colour pairs by iteratively
 * reweighted ridge least squares, and returns it as a ColorMatrix. basis turns one colour into
 * five terms, and fitMatrix builds one basis row per pair. On each of eight passes it forms
 * weighted normal equations, solves all three channels at once by Gauss-Jordan elimination, then
 * lowers the weight of pairs whose fitted shift misses the real one. ColorMatrix.apply uses the
 * same basis, so both must keep this term order.
 */
package app.filter2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MatrixFitter {
    // Basis terms: constant, centered RGB channels and a mid-tone weight from the source luma.
    public static double[] basis(V3f sourceRgb) {
        // The luma coefficients sum to 1.0, so a grey input with equal channels gives a luma equal
        // to that grey.
        double sourceRawLuma = 0.2126 * (double)sourceRgb.x + 0.7152 * (double)sourceRgb.y + 0.0722 * (double)sourceRgb.z;
        // Example: grey 0.5 gives basis [1, 0, 0, 0, 1], and white (1,1,1) gives [1, 0.5, 0.5,
        // 0.5, 0], so the last term peaks at mid-grey and falls to zero at black and white.
        return new double[] { 1.0D, (double)sourceRgb.x - 0.5D, (double)sourceRgb.y - 0.5D, (double)sourceRgb.z - 0.5D, 4.0D * sourceRawLuma * (1.0D - sourceRawLuma) };
    }

    /**
     * Each pair supplies a source, a target and a base weight, and the model predicts target minus
     * source from basis(source). With no pairs, the ridge diagonal alone keeps the system solvable
     * and every solved right-hand side is zero.
     */
    public static ColorMatrix fitMatrix(ArrayList pairs) {
        List rows = new java.util.ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pairs, 10));
        Iterator pairIterator = pairs.iterator();

        while(pairIterator.hasNext()) {
            FilterCopyPair pair = (FilterCopyPair)pairIterator.next();
            // rows.get(k) is the basis row of pairs.get(k), and the later loops index both lists
            // together, so their order must match.
            rows.add(basis(pair.source));
        }

        int i = pairs.size();
        double[] weights = new double[i];

        for(int index = 0; index < i; ++index) {
            // Working weights start at each pair's own weight. The end of every pass rebuilds them
            // from that base weight, so down-weighting never compounds across passes.
            weights[index] = ((FilterCopyPair)pairs.get(index)).weight;
        }

        List<V3d> matrix = new java.util.ArrayList(5);

        for(int j = 0; j < 5; ++j) {
            matrix.add(V3d.ZERO);
        }

        // Iteratively reweighted least squares on the colour shift target - source.
        for(int iter = 0; iter < 8; ++iter) {
            // The 5x5 normal matrix is stored row-major (entry row*5+col) and rebuilt each pass
            // together with the three-channel right-hand side, because the weights change between
            // passes.
            double[] normal = new double[25];
            V3d[] rhs = new V3d[5];

            for(int r = 0; r < 5; ++r) {
                rhs[r] = V3d.ZERO;
            }

            // Ridge regularization on the diagonal.
            for(int lambda = 0; lambda < 5; ++lambda) {
                // The constant term gets a smaller penalty (0.0003) than the four colour terms
                // (0.003). These values also keep every diagonal entry positive when no pair
                // contributes.
                normal[lambda * 5 + lambda] = lambda == 0 ? 0.0003D : 0.003D;
            }

            for(int pair = 0; pair < pairs.size(); ++pair) {
                // The model fits the shift target minus source per channel, not the target itself.
                double dx = ((FilterCopyPair)pairs.get(pair)).target.x - ((FilterCopyPair)pairs.get(pair)).source.x;
                double dy = ((FilterCopyPair)pairs.get(pair)).target.y - ((FilterCopyPair)pairs.get(pair)).source.y;
                double dz = ((FilterCopyPair)pairs.get(pair)).target.z - ((FilterCopyPair)pairs.get(pair)).source.z;

                for(int row = 0; row < 5; ++row) {
                    V3d v = rhs[row];
                    double w = ((double[])rows.get(pair))[row] * weights[pair];
                    // The right-hand side sums basis[row] times weight times shift for all three
                    // channels together, so a single solve gives the coefficients for R, G and B.
                    rhs[row] = new V3d(v.x + dx * w, v.y + dy * w, v.z + w * dz);

                    for(int col = 0; col < 5; ++col) {
                        int index = row * 5 + col;
                        // This adds the weighted outer product of the basis row, so the normal
                        // matrix stays symmetric.
                        normal[index] = normal[index] + ((double[])rows.get(pair))[row] * ((double[])rows.get(pair))[col] * weights[pair];
                    }
                }
            }

            // Gauss-Jordan elimination of the normal equations.
            for(int pivotIndex = 0; pivotIndex < 5; ++pivotIndex) {
                // No rows are swapped, so the diagonal entry is used as the pivot as it stands.
                double pivot = normal[pivotIndex * 5 + pivotIndex];

                // Columns left of the pivot are already zero in this row, so scaling starts at the
                // pivot column.
                for(int col = pivotIndex; col < 5; ++col) {
                    int index = pivotIndex * 5 + col;
                    normal[index] = normal[index] / pivot;
                }

                rhs[pivotIndex] = rhs[pivotIndex].div(pivot);

                for(int other = 0; other < 5; ++other) {
                    if (other != pivotIndex) {
                        double factor = normal[other * 5 + pivotIndex];

                        // This clears the pivot column from every other row. After all five pivots
                        // the left side is the identity, and rhs[k] holds the R, G and B
                        // coefficients of basis term k.
                        for(int col = pivotIndex; col < 5; ++col) {
                            normal[other * 5 + col] = normal[other * 5 + col] - normal[pivotIndex * 5 + col] * factor;
                        }

                        V3d current = rhs[other];
                        V3d pivotRow = rhs[pivotIndex];
                        rhs[other] = new V3d(current.x - pivotRow.x * factor, current.y - pivotRow.y * factor, current.z - pivotRow.z * factor);
                    }
                }
            }

            matrix = kotlin.collections.ArraysKt.toList(rhs);

            // Down-weight pairs whose residual exceeds the tolerance.
            for(int index = 0; index < pairs.size(); ++index) {
                double rx = 0.0D;
                double ry = 0.0D;
                double rz = 0.0D;

                for(int k = 0; k < 5; ++k) {
                    // The predicted shift is the dot product of the pair's basis row with each
                    // channel's coefficients, the same sum ColorMatrix.apply forms before
                    // clamping.
                    rx += ((V3d)matrix.get(k)).x * ((double[])rows.get(index))[k];
                    ry += ((V3d)matrix.get(k)).y * ((double[])rows.get(index))[k];
                    rz += ((V3d)matrix.get(k)).z * ((double[])rows.get(index))[k];
                }

                double residualX = rx - (((FilterCopyPair)pairs.get(index)).target.x - ((FilterCopyPair)pairs.get(index)).source.x);
                double residualY = ry - (((FilterCopyPair)pairs.get(index)).target.y - ((FilterCopyPair)pairs.get(index)).source.y);
                double residualZ = rz - (((FilterCopyPair)pairs.get(index)).target.z - ((FilterCopyPair)pairs.get(index)).source.z);
                // The error is the root mean square of the three channel residuals.
                double error = Math.sqrt((residualX * residualX + residualY * residualY + residualZ * residualZ) / 3.0D);
                // Example: an error of 0.07 gives 0.07/0.035 = 2, so the pair's weight is halved,
                // while any error up to 0.035 keeps the base weight.
                weights[index] = ((FilterCopyPair)pairs.get(index)).weight / Math.max(1.0D, error / 0.035D);
            }
        }

        return new ColorMatrix(matrix);
    }
}
