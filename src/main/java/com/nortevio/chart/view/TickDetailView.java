/*
 * Lists up to twenty ticks in a fixed set of row views. The constructor inflates the container and
 * adds exactly twenty rows once. bindTicks later posts a Runnable that fills rows from the front
 * of the list with a time string, the timestamp field, and a price colored against lastPrice by
 * setPriceTextColor. Rows past the end of a shorter list keep whatever they showed before.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.model.CacheKey;
import com.nortevio.chart.theme.ChartTheme;

import java.util.List;

public class TickDetailView extends LinearLayout {

    private LinearLayout tickContainer;

    public TickDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.td_widget_tick_detail, this, true);
        tickContainer = findViewById(R.id.ll_root_view);

        // The row count is fixed at 20 here, matching the cap in bindTicks. Rows are inflated with
        // attachToRoot false and then added explicitly, so each becomes its own child.
        for (int i = 0; i < 20; i++) {
            tickContainer.addView(LayoutInflater.from(context)
                .inflate(R.layout.td_item_widget_tick_detail, tickContainer, false));
        }
    }

    /**
     * A price of exactly 0 shows "--" in grey. Otherwise, being equal to, higher than or lower
     * than lastPrice picks the neutral, up or down theme color; a NaN price matches none of these
     * and keeps the grey. Example: 12.5 against 12.0 shows "12.50" in the up color. String.format
     * uses the default locale here, so the decimal separator can vary.
     */
    private void setPriceTextColor(TextView priceTextView, double price, double lastPrice) {
        int color = Color.parseColor("#aaaaaa");
        if (price == 0) {
            priceTextView.setText("--");
            priceTextView.setTextColor(color);
            return;
        }

        if (lastPrice == price) {
            color = ChartTheme.defaultTheme.indicatorStyle.neutralColor;
        } else if (price > lastPrice) {
            color = ChartTheme.defaultTheme.indicatorStyle.upColor;
        } else if (price < lastPrice) {
            color = ChartTheme.defaultTheme.indicatorStyle.downColor;
        }
        String text = String.format("%.2f", price);
        priceTextView.setText(text);
        priceTextView.setTextColor(color);
    }

    /**
     * Both arguments are read when the Runnable runs on the UI thread, not at call time.
     */
    public void bindTicks(final List<CacheKey> ticks, final double lastPrice) {
        post(new Runnable() {
            @Override public void run() {
                for (int i = 0; i < ticks.size(); i++) {
                    // Only 20 rows exist, so the loop ends there; past the last row getChildAt
                    // would return null.
                    if (i >= 20) {
                        return;
                    }
                    String tickTime = ticks.get(i).symbol;
                    TextView tickTimeText =
                        (TextView) tickContainer.getChildAt(i).findViewById(R.id.tick_detail_time);
                    // Cuts the symbol text at its last colon, so "09:30:15" shows as "09:30". Text
                    // with no colon makes lastIndexOf return -1, and substring then throws.
                    tickTimeText.setText(tickTime.substring(0, tickTime.lastIndexOf(":")));

                    TextView tickNewHand =
                        (TextView) tickContainer.getChildAt(i).findViewById(R.id.tick_detail_new_hand);
                    tickNewHand.setText(String.valueOf(ticks.get(i).timestamp));

                    TextView tickPricePosition =
                        (TextView) tickContainer.getChildAt(i).findViewById(R.id.tick_detail_price_position);
                    setPriceTextColor(tickPricePosition, ticks.get(i).price, lastPrice);
                }
            }
        });
    }
}
