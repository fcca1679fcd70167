/*
 * Turns a range of quote records into a float matrix with one row per extractor function and one
 * column per record, so several series can be charted at once.
 */
package com.nortevio.stock.chart.util;

import com.nortevio.stock.chart.model.QuoteData;
import com.google.common.base.Function;

import java.lang.reflect.Array;
import java.util.List;

public class QuoteMatrixUtil {
    /**
     * 按 functions 依次提取 [indexFrom, indexTo) 区间内的数据, 为空的数据填 NaN
     *
     * @return float[][] 第一维对应 functions 的下标, 第二维对应数据的下标
     */
    public static float[][] extractFloatMatrix(List<QuoteData> ds, int indexFrom, int indexTo, Function<QuoteData, Float>... functions) {
        int PROTO_COUNT = functions.length;
        // The column count is indexTo - indexFrom; e.g. indexFrom 2, indexTo 5 and two functions
        // give float[2][3], where ret[1][0] is the second function applied to ds.get(2).
        float[][] ret = (float[][]) Array.newInstance(float.class, new int[]{PROTO_COUNT, indexTo - indexFrom});
        if (PROTO_COUNT == 0) {
            return ret;
        }

        int m = 0;
        for (int k = indexFrom; k < indexTo; k++) {
            QuoteData d = ds.get(k);
            for (int p = 0; p < PROTO_COUNT; p++) {
                Function<QuoteData, Float> proto = functions[p];
                if (d != null) {
                    // Each function must return a non-null Float, because the result is unboxed
                    // into the float array.
                    ret[p][m] = proto.apply(d);
                } else {
                    ret[p][m] = Float.NaN;
                }
            }
            m++;
        }

        return ret;
    }


}
