/*
 * Five interval items are inflated from a layout, and the popup itself listens to their clicks.
 * All items are painted in the theme's text color at construction. A caller sets a listener, calls
 * setLineType to mark the current type, and then calls show with an anchor. Both colors are read
 * from ChartTheme.current each time, so a theme change appears on the next reset or setLineType
 * call.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.theme.ChartTheme;

/**
 * Drop-down of the minute line types. Each item's tag holds its LineType value; a click reports
 * the item text and line type and closes the popup.
 */
public class LineTypePopup extends PopupWindow implements View.OnClickListener {

    public interface LineTypePopupListener {
        void onLineTypeSelected(String text, LineType lineType);
    }

    /**
     * The items in the order of their view ids; each item's tag is read as the String value of a
     * LineType, both for matching and for the click result.
     */
    private TextView[] tabs;
    private LineTypePopupListener listener;
    private CategoryInfo categoryInfo;

    public LineTypePopup(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the popup's size comes from the WRAP_CONTENT width and height set just above.
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_line_type, null));
        // Being focusable and touchable outside lets a touch outside the popup dismiss it, and the
        // transparent background keeps the layout's own look.
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View content = getContentView();
        tabs = new TextView[]{
                content.findViewById(R.id.tv_1m),
                content.findViewById(R.id.tv_5m),
                content.findViewById(R.id.tv_15m),
                content.findViewById(R.id.tv_30m),
                content.findViewById(R.id.tv_60m)
        };
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Starts every item in the normal color, since the layout's own text colors are replaced
        // here.
        reset();
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setListener(LineTypePopupListener listener) {
        this.listener = listener;
    }

    /**
     * Every item back to the normal text color.
     */
    public void reset() {
        int textColor = ChartTheme.current.imageStyle.textColor;
        for (TextView tab : tabs) {
            tab.setTextColor(textColor);
        }
    }

    /**
     * Highlights the item of lineType; a type that is not in the list highlights nothing.
     */
    public void setLineType(LineType lineType) {
        // Clearing first keeps at most one type marked when the type changes; a null type leaves
        // every item in the normal color.
        reset();
        if (lineType == null) {
            return;
        }
        for (TextView tab : tabs) {
            // Compares the type's value with the tag, so an item whose tag is null or not a
            // matching String is never marked.
            if (lineType.value.equals(tab.getTag())) {
                tab.setTextColor(ChartTheme.current.imageStyle.upColor);
            }
        }
    }

    /**
     * Below the anchor in portrait, to its left in landscape.
     */
    public void show(View anchor, boolean landscape) {
        if (landscape) {
            // The content has not been laid out before the first show, so it is measured
            // unconstrained to get its natural width for the offset.
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // A negative x shifts the popup left by its own width, and a negative y lifts it from
            // below the anchor to the anchor's top; e.g. 120 px content and a 40 px anchor give
            // (-120, -40), so the popup's top-right corner meets the anchor's top-left corner.
            showAsDropDown(anchor, -getContentView().getMeasuredWidth(), -anchor.getHeight());
        } else {
            showAsDropDown(anchor);
        }
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the tabs are registered with this listener, so the cast holds; the popup is
        // dismissed even when no listener is set.
        TextView selected = (TextView) v;
        if (listener != null) {
            listener.onLineTypeSelected(selected.getText().toString(), LineType.fromValue((String) selected.getTag()));
        }
        dismiss();
    }
}
