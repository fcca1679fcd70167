/*
 * Computes two RSI lines from closing prices, using Wilder smoothing for the periods N and M from
 * the definition's actual periods. computeChanges turns consecutive closes into per-bar gains and
 * losses over the whole quote list. smoothRsi turns these into smoothed averages and RSI values
 * for the startPos..endPos window. The averages of the last bar whose quotePrice flag is false are
 * kept in averageStates, keyed by symbol. A later call whose window starts after the period can
 * then continue from them instead of starting again from bar 0.
 */
package com.nortevio.stock.chart.indicator.builder;

import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RsiIndicator extends BaseIndexBuilder<QuoteData> {
    /**
     * Holds one running average between calls; it is NaN until smoothRsi saves a value into it.
     */
    class AverageState {
        public float average;

        public AverageState() {
            average = Float.NaN;
        }
    }

    /**
     * Keys are the symbol plus one of four suffixes, up and down for N and for M, so each symbol
     * keeps its own four states for the lifetime of this builder.
     */
    private HashMap<String, AverageState> averageStates;

    public RsiIndicator() {
        super(new com.nortevio.stock.chart.indicator.definition.RsiIndicator());
        averageStates = new HashMap<>();
    }

    /**
     * Sums values[start..end), counting NaN as 0, and divides by size rather than by how many
     * values were real; for example 1, NaN, 3 with size 3 gives 4/3.
     */
    private float averageRange(float[] values, int start, int end, int size) {
        float sum = 0;

        for (int i = start; i < end; i++) {
            sum += Float.isNaN(values[i]) ? 0 : values[i];
        }

        return sum / size;
    }

    /**
     * Returns count - start values, where rsiIndex = i - start maps each absolute bar i into the
     * result; count must not be less than start or the array allocation fails.
     */
    private float[] smoothRsi(List<QuoteData> quotes, int n, float[] ups, float[] downs, int start, int count,
                              AverageState up, AverageState down, boolean updateState) {
        float[] upAverages = new float[count - start];
        float[] downAverages = new float[count - start];
        float[] rsi = new float[count - start];

        // index of the last entry that is not a quote price
        int lastNotNanPos = -1;

        for (int i = start, rsiIndex = 0; i < count; i++, rsiIndex++) {
            // Bars before n have no full window of changes, so their averages and RSI are NaN.
            if (i < n) {
                upAverages[rsiIndex] = Float.NaN;
                downAverages[rsiIndex] = Float.NaN;
                rsi[rsiIndex] = Float.NaN;
                continue;
            }

            // Seeds with the simple mean of changes 1..n, skipping index 0, which has no previous
            // close; with n = 6 this averages ups[1] through ups[6].
            if (i == n) {
                upAverages[rsiIndex] = averageRange(ups, 1, n + 1, n);
                downAverages[rsiIndex] = averageRange(downs, 1, n + 1, n);
            }

            if (i >= n + 1) {
                float upAverage;
                float downAverage;

                // continue from the averages saved by the previous calculation
                if (i == start && start > n) {
                    upAverage = up.average;
                    downAverage = down.average;
                } else {
                    upAverage = upAverages[rsiIndex - 1];
                    downAverage = downAverages[rsiIndex - 1];
                }

                // Wilder smoothing: with n = 6, a previous up average of 2 and ups[i] = 5 the
                // result is (2*5 + 5)/6 = 2.5.
                upAverages[rsiIndex] = (upAverage * (n - 1) + ups[i]) / n;
                downAverages[rsiIndex] = (downAverage * (n - 1) + downs[i]) / n;
            }

            if (i >= n) {
                // RSI = 100 * up / (up + down); when both averages are 0, as with flat prices,
                // this gives 0/0, which is NaN.
                rsi[rsiIndex] = upAverages[rsiIndex] * 100 / (upAverages[rsiIndex] + downAverages[rsiIndex]);
            }

            // Only bars whose quotePrice flag is false may supply the averages saved for the next
            // call.
            if (!quotes.get(i).quotePrice) {
                lastNotNanPos = rsiIndex;
            }
        }

        // When no such bar is in the window, or updateState is false, the saved state is left
        // unchanged.
        if (updateState && lastNotNanPos >= 0) {
            up.average = upAverages[lastNotNanPos];
            down.average = downAverages[lastNotNanPos];

        }

        return rsi;
    }

    /**
     * ups and downs must be at least as long as quotes; index 0 gets NaN because it has no
     * previous close, and a close of 10 after 9 gives up 1, down 0.
     */
    private void computeChanges(float[] ups, float[] downs, List<QuoteData> quotes) {
        int quotesCount = quotes.size();

        for (int i = 0; i < quotesCount; i++) {
            if (i == 0) {
                ups[i] = Float.NaN;
                downs[i] = Float.NaN;
                continue;
            }

            float close = quotes.get(i).close;
            float lastClose = quotes.get(i - 1).close;

            ups[i] = Math.max(close - lastClose, 0);
            downs[i] = Math.max(lastClose - close, 0);
        }
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<QuoteData> quotes, int startPos, int endPos) {
        // Index 0 is N and index 1 is M.
        int[] lineParams = getIndexDefinition().getActualPeriods();
        int nParam = lineParams[0];
        int mParam = lineParams[1];

        // The four states for a symbol are created on first use, so the first call for a symbol
        // starts with NaN averages.
        if (averageStates.get(symbol + "_lastUpAvgN") == null) {
            averageStates.put(symbol + "_lastUpAvgN", new AverageState());
        }

        if (averageStates.get(symbol + "_lastDownAvgN") == null) {
            averageStates.put(symbol + "_lastDownAvgN", new AverageState());
        }

        if (averageStates.get(symbol + "_lastUpAvgM") == null) {
            averageStates.put(symbol + "_lastUpAvgM", new AverageState());
        }

        if (averageStates.get(symbol + "_lastDownAvgM") == null) {
            averageStates.put(symbol + "_lastDownAvgM", new AverageState());
        }

        AverageState upAvgN = averageStates.get(symbol + "_lastUpAvgN");
        AverageState downAvgN = averageStates.get(symbol + "_lastDownAvgN");

        AverageState upAvgM = averageStates.get(symbol + "_lastUpAvgM");
        AverageState downAvgM = averageStates.get(symbol + "_lastDownAvgM");

        // Changes are computed for the whole list, not just the window, because seeding reads
        // ups[1..n] and smoothing reads ups[i] at absolute indexes.
        float[] ups = new float[quotes.size()];
        float[] downs = new float[quotes.size()];
        computeChanges(ups, downs, quotes);

        float[] rsiN = smoothRsi(quotes, nParam, ups, downs, startPos, endPos, upAvgN, downAvgN, true);
        float[] rsiM = smoothRsi(quotes, mParam, ups, downs, startPos, endPos, upAvgM, downAvgM, true);

        List<IndexLineData> rsiLines = new ArrayList<>();
        // The M line comes first and takes label and color 0; the N line takes index 1.
        rsiLines.add(new IndexLineData(getIndexDefinition().getLabels()[0], rsiM, getIndexDefinition().getColors()[0]));
        rsiLines.add(new IndexLineData(getIndexDefinition().getLabels()[1], rsiN, getIndexDefinition().getColors()[1]));

        return rsiLines;
    }
}
