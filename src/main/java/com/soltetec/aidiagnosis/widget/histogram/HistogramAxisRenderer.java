package com.soltetec.aidiagnosis.widget.histogram;

import com.github.mikephil.charting.f.u;

public class HistogramAxisRenderer extends u {

    public HistogramAxisRenderer(com.github.mikephil.charting.g.k_2 viewPortHandler,
                                 com.github.mikephil.charting.components.YAxis xAxis,
                                 com.github.mikephil.charting.g.h_2 trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void b(float min, float max) {
        int labelCount = b_5.C();
        // calculate the starting and entry point of the y-labels (depending on
        // zoom / contentrect bounds)
        double range = Math.abs(max - min);
        // !(range > 0) also catches NaN. With no labels, a zero or NaN range, or an infinite
        // range, the axis gets empty arrays and count 0.
        if (labelCount == 0 || !(range > 0) || Double.isInfinite(range)) {
            b_5.o = new float[0];
            b_5.p = new float[0];
            b_5.q = 0;
            return;
        }

        // Find out how much spacing (in y value space) between axis values
        double rawInterval = range / labelCount;
        double interval = com.github.mikephil.charting.g.j_2.z(rawInterval);


        // If granularity is enabled, then do not allow the interval to go below specified granularity.
        // This is used to avoid repeated values when rounding values for display.
        if (b_5.Q()) {
            interval = interval < b_5.w() ? b_5.w() : interval;
        }

        // Normalize interval
        double intervalMagnitude = com.github.mikephil.charting.g.j_2.z(Math.pow(10, (int) Math.log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or
            // 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        // if center values, no need to shift min value to the edge.
        // e.g.: if holding(centered) data: 1,2,3,4,5, then the min value is 1.
        boolean centeringEnabled = b_5.J();
        int n = centeringEnabled ? 1 : 0;

        // force label count
        if (b_5.P()) {

            // Forced count puts a stop at both ends. Example: min 0, max 100, labelCount 5 gives
            // interval 25 and stops 0, 25, 50, 75, 100.
            interval = ((float) range / (labelCount - 1));
            b_5.q = labelCount;

            // The array is reused only when its length already matches, so o always has exactly q
            // entries.
            if (b_5.o.length != labelCount) {
                b_5.o = new float[labelCount];
            }

            for (int i = 0; i < labelCount; i++) {
                b_5.o[i] = min;
                min += interval;
            }

        } else {

            // Example before centering: min 3, max 97, interval 20 gives first 20. With last at
            // 80, the loop counts 20, 40, 60 and 80, so n = 4.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            if (centeringEnabled) {
                first -= interval;
            }

            double last = interval == 0.0 ? 0.0 : com.github.mikephil.charting.g.j_2.x(Math.floor(max / interval) * interval);
            if (interval != 0.0) {
                for (double f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            // Ensure stops to match labelCount
            b_5.q = n;

            if (b_5.o.length != n) {
                b_5.o = new float[n];
            }

            for (int i = 0; i < n; i++) {
                if (first == 0.0) // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                    first = 0.0;

                b_5.o[i] = (float) first;
                first += interval;
            }
            labelCount = n;
        }

        // set decimals
        if (interval < 1) {
            // Example: interval 0.25 gives ceil(0.60) = 1 decimal; interval 0.05 gives ceil(1.30)
            // = 2.
            b_5.r = (int) Math.ceil(-Math.log10(interval));
        } else {
            b_5.r = 0;
        }

        if (centeringEnabled) {

            // p only grows, so it can be longer than labelCount. Only its first labelCount entries
            // are refreshed.
            if (b_5.p.length < labelCount) {
                // Ensure for centered stops to have labelCount
                b_5.p = new float[labelCount];
            }

            // Centered stops sit half an interval past each stop in o; interval 20 shifts each one
            // by 10.
            float offset = ((float) interval) / 2f;

            for (int i = 0; i < labelCount; i++) {
                b_5.p[i] = b_5.o[i] + offset;
            }
        }
    }
}
