/*
 * Shows a five-level sell and buy order book as thirty text cells inflated from one layout. The
 * constructor inflates the layout into this LinearLayout and then caches every cell reference in
 * initViews, so later updates need no lookups. bindOrderDepth posts a Runnable that copies prices
 * and counts from a PriceSnapshot into the value and number cells. Prices go through setPriceText,
 * which blanks non-positive values and colors the rest against the snapshot's scale field.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.model.PriceSnapshot;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.util.ChartFormat;

public class FiveOrderView extends LinearLayout {
    private TextView sell5Name;
    private TextView sell4Name;
    private TextView sell3Name;
    private TextView sell2Name;
    private TextView sell1Name;
    private TextView sell5Value;
    private TextView sell4Value;
    private TextView sell3Value;
    private TextView sell2Value;
    private TextView sell1Value;
    private TextView sell5Number;
    private TextView sell4Number;
    private TextView sell3Number;
    private TextView sell2Number;
    private TextView sell1Number;

    private TextView buy5Name;
    private TextView buy4Name;
    private TextView buy3Name;
    private TextView buy2Name;
    private TextView buy1Name;
    private TextView buy5Value;
    private TextView buy4Value;
    private TextView buy3Value;
    private TextView buy2Value;
    private TextView buy1Value;

    private TextView buy5Number;
    private TextView buy4Number;
    private TextView buy3Number;
    private TextView buy2Number;
    private TextView buy1Number;

    /**
     * Only the two attribute-set constructors exist, so creating this view needs an AttributeSet
     * argument; this one delegates with a defStyleAttr of 0.
     */
    public FiveOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated rows become children of this view. initViews
        // depends on that: findViewById searches this view's own hierarchy and would return null
        // for every cell if it ran before inflation.
        LayoutInflater.from(context).inflate(R.layout.td_widget_five_order, this, true);
        initViews();
    }

    /**
     * Must run after inflation. A layout missing one of these ids leaves that field null, and the
     * failure appears only when bindOrderDepth writes to it.
     */
    private void initViews() {
        sell5Name = findViewById(R.id.tv_sell5_name);
        sell4Name = findViewById(R.id.tv_sell4_name);
        sell3Name = findViewById(R.id.tv_sell3_name);
        sell2Name = findViewById(R.id.tv_sell2_name);
        sell1Name = findViewById(R.id.tv_sell1_name);
        sell5Value = findViewById(R.id.tv_sell5_value);
        sell4Value = findViewById(R.id.tv_sell4_value);
        sell3Value = findViewById(R.id.tv_sell3_value);
        sell2Value = findViewById(R.id.tv_sell2_value);
        sell1Value = findViewById(R.id.tv_sell1_value);
        sell5Number = findViewById(R.id.tv_sell5_number);
        sell4Number = findViewById(R.id.tv_sell4_number);
        sell3Number = findViewById(R.id.tv_sell3_number);
        sell2Number = findViewById(R.id.tv_sell2_number);
        sell1Number = findViewById(R.id.tv_sell1_number);
        buy5Name = findViewById(R.id.tv_buy5_name);
        buy4Name = findViewById(R.id.tv_buy4_name);
        buy3Name = findViewById(R.id.tv_buy3_name);
        buy2Name = findViewById(R.id.tv_buy2_name);
        buy1Name = findViewById(R.id.tv_buy1_name);
        buy5Value = findViewById(R.id.tv_buy5_value);
        buy4Value = findViewById(R.id.tv_buy4_value);
        buy3Value = findViewById(R.id.tv_buy3_value);
        buy2Value = findViewById(R.id.tv_buy2_value);
        buy1Value = findViewById(R.id.tv_buy1_value);
        buy5Number = findViewById(R.id.tv_buy5_number);
        buy4Number = findViewById(R.id.tv_buy4_number);
        buy3Number = findViewById(R.id.tv_buy3_number);
        buy2Number = findViewById(R.id.tv_buy2_number);
        buy1Number = findViewById(R.id.tv_buy1_number);
    }

    /**
     * Non-positive prices, including exactly 0, count as absent and show "--" in the theme's
     * neutral color. Otherwise the text comes from ChartFormat.formatValue with the arguments true
     * and 2, and the color from ChartFormat.compareColor against basePrice. For example, price
     * 10.5 with base 10 takes the second branch, while price 0 with any base takes the first.
     */
    public void setPriceText(TextView textView, float price, float basePrice) {
        if (price <= 0) {
            textView.setText("--");
            textView.setTextColor(ChartTheme.defaultTheme.indicatorStyle.neutralColor);
        } else {
            textView.setText(ChartFormat.formatValue(price, true, 2));
            textView.setTextColor(ChartFormat.compareColor(price, basePrice));
        }
    }

    /**
     * The Runnable goes on the view's message queue, so it runs on the UI thread even when this is
     * called from another thread. The snapshot's fields are read when the Runnable runs, not at
     * call time, so changes made to the same object in between are what appear. A null depth
     * surfaces as a NullPointerException inside run.
     */
    public void bindOrderDepth(final PriceSnapshot depth) {
        post(new Runnable() {
            @Override
            public void run() {
                // Sell levels 5 down to 1 take ma4 down to ma0, all colored against the same
                // depth.scale.
                setPriceText(sell5Value, depth.ma4, depth.scale);
                setPriceText(sell4Value, depth.ma3, depth.scale);
                setPriceText(sell3Value, depth.ma2, depth.scale);
                setPriceText(sell2Value, depth.ma1, depth.scale);
                setPriceText(sell1Value, depth.ma0, depth.scale);

                // Counts are shown with String.valueOf and no formatting, so unlike prices they
                // are never blanked or colored.
                sell5Number.setText(String.valueOf(depth.volume4));
                sell4Number.setText(String.valueOf(depth.volume3));
                sell3Number.setText(String.valueOf(depth.volume2));
                sell2Number.setText(String.valueOf(depth.volume1));
                sell1Number.setText(String.valueOf(depth.volume0));

                // Buy levels 5 down to 1 take avgPrice, close, low, high and open, in that order.
                setPriceText(buy5Value, depth.avgPrice, depth.scale);
                setPriceText(buy4Value, depth.close, depth.scale);
                setPriceText(buy3Value, depth.low, depth.scale);
                setPriceText(buy2Value, depth.high, depth.scale);
                setPriceText(buy1Value, depth.open, depth.scale);

                // Buy counts take time4 down to time0.
                buy5Number.setText(String.valueOf(depth.time4));
                buy4Number.setText(String.valueOf(depth.time3));
                buy3Number.setText(String.valueOf(depth.time2));
                buy2Number.setText(String.valueOf(depth.time1));
                buy1Number.setText(String.valueOf(depth.time0));
            }
        });
    }
}
