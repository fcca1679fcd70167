/*
 * Computes PDI, MDI, ADX and ADXR from the first bar of the list up to endPos, not just the
 * window, because each value depends on earlier bars. The four full-length arrays are cut to
 * [startPos, endPos) by slice only at the end. The work runs in three passes. The first gets
 * per-bar true range and directional moves. The second uses n-bar sums for PDI, MDI and DX. The
 * third averages DX over m bars for ADX and pairs each ADX with the one m bars earlier for ADXR.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.DmiIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * DMI(N, M)：TR、+DM、-DM 取 N 日和，PDI = +DM / TR * 100，MDI = -DM / TR * 100，
 * ADX = MA(|MDI - PDI| / (MDI + PDI) * 100, M)，ADXR = (ADX + REF(ADX, M)) / 2。
 */
public class DmiIndex extends BaseIndexBuilder<QuoteData> {

    public DmiIndex() {
        super(new DmiIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<QuoteData> quotes, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quotes == null || quotes.isEmpty()) {
            return lines;
        }
        int[] periods = getIndexDefinition().getActualPeriods();
        int n = periods[0];
        int m = periods[1];
        // Arrays span indexes 0 to endPos - 1, so lookbacks before startPos are available.
        int size = endPos;
        float[] tr = new float[size];
        float[] plusDm = new float[size];
        float[] minusDm = new float[size];
        // Starts at 1 because each bar needs the previous one; index 0 keeps 0 for TR and both
        // DMs.
        for (int i = 1; i < size; i++) {
            QuoteData cur = quotes.get(i);
            QuoteData pre = quotes.get(i - 1);
            tr[i] = Math.max(Math.max(cur.high - cur.low, Math.abs(cur.high - pre.close)), Math.abs(cur.low - pre.close));
            float hd = cur.high - pre.high;
            float ld = pre.low - cur.low;
            // Only the larger positive move counts: if the high rises 2 and the low falls 1, +DM =
            // 2 and -DM = 0; equal moves give 0 to both.
            plusDm[i] = hd > 0 && hd > ld ? hd : 0;
            minusDm[i] = ld > 0 && ld > hd ? ld : 0;
        }
        float[] pdi = new float[size];
        float[] mdi = new float[size];
        float[] dx = new float[size];
        float[] adx = new float[size];
        float[] adxr = new float[size];
        for (int i = 0; i < size; i++) {
            // Index 0 has no true range, so the first full n-bar sum, over bars 1 to n, is at i =
            // n; earlier positions are NaN.
            if (i < n) {
                pdi[i] = Float.NaN;
                mdi[i] = Float.NaN;
                dx[i] = Float.NaN;
                continue;
            }
            float trSum = 0;
            float plusSum = 0;
            float minusSum = 0;
            for (int j = i - n + 1; j <= i; j++) {
                trSum += tr[j];
                plusSum += plusDm[j];
                minusSum += minusDm[j];
            }
            pdi[i] = trSum == 0 ? 0 : plusSum / trSum * 100;
            mdi[i] = trSum == 0 ? 0 : minusSum / trSum * 100;
            // DX is 0 when PDI and MDI are both 0, which avoids dividing by zero.
            dx[i] = pdi[i] + mdi[i] == 0 ? 0 : Math.abs(mdi[i] - pdi[i]) / (mdi[i] + pdi[i]) * 100;
        }
        for (int i = 0; i < size; i++) {
            // The first ADX needs m DX values starting at index n, so it appears at n + m - 1.
            // Example with n = 14 and m = 6: DX from 14, ADX from 19, ADXR from 25.
            if (i < n + m - 1) {
                adx[i] = Float.NaN;
            } else {
                float sum = 0;
                for (int j = i - m + 1; j <= i; j++) {
                    sum += dx[j];
                }
                adx[i] = sum / m;
            }
            // ADXR stays NaN until the ADX m bars back exists; the i < m check keeps i - m from
            // going negative.
            adxr[i] = i < m || Float.isNaN(adx[i - m]) ? Float.NaN : (adx[i] + adx[i - m]) / 2;
        }
        int[] colors = getIndexDefinition().getColors();
        String[] labels = getIndexDefinition().getLabels();
        lines.add(new IndexLineData(labels[0], slice(pdi, startPos, endPos), colors[0]));
        lines.add(new IndexLineData(labels[1], slice(mdi, startPos, endPos), colors[1]));
        lines.add(new IndexLineData(labels[2], slice(adx, startPos, endPos), colors[2]));
        lines.add(new IndexLineData(labels[3], slice(adxr, startPos, endPos), colors[3]));
        return lines;
    }

    /**
     * Copies the window out so each returned array holds endPos - startPos values, like the other
     * builders.
     */
    private float[] slice(float[] values, int startPos, int endPos) {
        float[] result = new float[endPos - startPos];
        System.arraycopy(values, startPos, result, 0, endPos - startPos);
        return result;
    }
}
