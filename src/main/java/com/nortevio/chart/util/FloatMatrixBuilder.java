/*
 * Extracts several per-point values from a window of chart points into a matrix with one row per
 * function and one column per point in [startIndex, endIndex). Column 0 comes from the point at
 * startIndex, so two functions over indices 3 to 6 give a 2 by 3 matrix.
 */
package com.nortevio.chart.util;

import com.nortevio.chart.model.ChartPoint;
import com.google.common.base.Function;

import java.util.List;

public class FloatMatrixBuilder {
    public static float[][] toFloatMatrix(List<ChartPoint> data, int startIndex, int endIndex, Function<ChartPoint, Float> ... functions) {
        // An endIndex below startIndex makes the array size negative and throws
        // NegativeArraySizeException.
        float[][] matrix = new float[functions.length][endIndex - startIndex];
        if (functions.length == 0) {
            return matrix;
        } else {
            int index = 0;

            for(; startIndex < endIndex; ++index) {
                ChartPoint point = data.get(startIndex);

                for(int count = 0; count < functions.length; ++count) {
                    // A null point fills its whole column with NaN rather than being skipped, so
                    // the columns stay aligned with the window.
                    if (point != null) {
                        matrix[count][index] = functions[count].apply(point).floatValue();
                    } else {
                        matrix[count][index] = Float.NaN;
                    }
                }

                ++startIndex;
            }

            return matrix;
        }
    }

}
