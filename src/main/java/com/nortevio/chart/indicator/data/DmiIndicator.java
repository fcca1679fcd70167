package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.DmiIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;

import java.util.ArrayList;
import java.util.List;

/**
 * DMI: PDI and MDI (upward and downward movement over the true range, summed over N bars), ADX
 * (the M-period average of their spread) and ADXR (ADX averaged with its value M bars before).
 */
public class DmiIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return DmiIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        int n = params[0];
        int m = params[1];
        int size = points.size();
        float[] tr = new float[size];
        float[] dmp = new float[size];
        float[] dmm = new float[size];
        for (int i = 1; i < size; i++) {
            ChartPoint cur = points.get(i);
            ChartPoint pre = points.get(i - 1);
            tr[i] = Math.max(Math.max(cur.high - cur.low, Math.abs(cur.high - pre.close)), Math.abs(cur.low - pre.close));
            float up = cur.high - pre.high;
            float down = pre.low - cur.low;
            dmp[i] = up > 0 && up > down ? up : 0;
            dmm[i] = down > 0 && down > up ? down : 0;
        }
        float[] pdi = nan(size);
        float[] mdi = nan(size);
        float[] dx = nan(size);
        for (int i = n; i < size; i++) {
            float sumTr = 0, sumP = 0, sumM = 0;
            for (int j = i - n + 1; j <= i; j++) {
                sumTr += tr[j];
                sumP += dmp[j];
                sumM += dmm[j];
            }
            if (sumTr != 0) {
                pdi[i] = sumP * 100f / sumTr;
                mdi[i] = sumM * 100f / sumTr;
                float sum = pdi[i] + mdi[i];
                dx[i] = sum == 0 ? 0 : Math.abs(mdi[i] - pdi[i]) / sum * 100f;
            }
        }
        float[] adx = nan(size);
        for (int i = n + m - 1; i < size; i++) {
            float sum = 0;
            for (int j = i - m + 1; j <= i; j++) {
                sum += dx[j];
            }
            adx[i] = sum / m;
        }
        float[] adxr = nan(size);
        for (int i = m; i < size; i++) {
            adxr[i] = (adx[i] + adx[i - m]) / 2f;
        }
        List<IndexLine> lines = new ArrayList<>();
        lines.add(line("DMI", "PDI", pdi, 0));
        lines.add(line("DMI", "MDI", mdi, 1));
        lines.add(line("DMI", "ADX", adx, 2));
        lines.add(line("DMI", "ADXR", adxr, 3));
        return lines;
    }
}
