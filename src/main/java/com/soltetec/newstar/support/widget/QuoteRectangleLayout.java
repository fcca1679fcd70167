/*
 * Compound view that shows a stock's name, current price, change and change percent. It reads the
 * name and code from XML attributes during construction, before its child views exist. In
 * onFinishInflate it inflates its own layout, finds the four text views and applies the stored
 * name to the name view. The getters return null until onFinishInflate has run. Callers fill in
 * the price and change views themselves.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltetec.newstar.R;

/**
 * quote rectangle layout
 * stock name, current price, updown and updown rate
 */
public class QuoteRectangleLayout extends FrameLayout {


    /**
     * stock name
     */
    private TextView stockNameText;

    /**
     * stock code
     */
    private String stockCode;

    /**
     * currentPrice
     */
    private TextView currentPriceText;

    /**
     * updown
     */
    private TextView upDownText;

    private TextView upDownPercentText;

    private String stockName;

    /**
     * XML inflation enters here; it delegates with defStyle 0.
     */
    public QuoteRectangleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuoteRectangleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet set, int defStyle) {
        //  get attributes
        TypedArray typedArray = context.obtainStyledAttributes(set,
                R.styleable.QuoteRectangleLayout);

        // Attributes are read by position in R.styleable.QuoteRectangleLayout, so both indexes
        // depend on the declared attribute order. getString returns null when an attribute is
        // absent from the XML.
        stockName = typedArray.getString(1);
        stockCode = typedArray.getString(0);
        typedArray.recycle();
    }

    public TextView getCurrentPriceText() {
        return currentPriceText;
    }

    public String getStockCode() {
        return stockCode;
    }

    public TextView getStockNameText() {
        return stockNameText;
    }

    public TextView getUpDownPercentText() {
        return upDownPercentText;
    }

    public TextView getUpDownText() {
        return upDownText;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs after any children declared in XML have been added, so this
        // layout's views are appended after them inside the frame.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_quote_rectangle, this, true);
        // The four ids are resolved from the uranus R class. stockNameText must be found, because
        // the last step dereferences it.
        stockNameText = findViewById(com.soltetec.uranus.R.id.tv_stock_name);
        currentPriceText = findViewById(com.soltetec.uranus.R.id.tv_current_price);
        upDownText = findViewById(com.soltetec.uranus.R.id.tv_up_down);
        upDownPercentText = findViewById(com.soltetec.uranus.R.id.tv_up_down_percent);
        // Only the name is filled in here. A null name from the attributes leaves the view with
        // empty text.
        stockNameText.setText(stockName);
    }
}
