/*
 * RecyclerView adapter for the optional-stock settings list, with draggable rows. Each row shows a
 * checkbox, name, code, a stick icon and a drag handle. Selection is recorded twice: in each
 * Stock's checked flag and in the checkedStocks list. Click handlers update both incrementally,
 * selectAll rewrites both, and getCheckedStocks rebuilds the list from the flags. Dragging starts
 * from the iv_drag handle. moveItem can put an item back next to top-flagged rows, and
 * setDragState swaps the handle icon and elevation during a drag.
 */
package com.soltetec.newstar.module.quote.setting.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorneza.data.Stock;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.theme.ThemeProvider;
import com.soltetec.newstar.support.widget.StockCodeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemDragAdapter extends BaseItemDraggableAdapter<Stock, ItemDragAdapter.OptionalStockSettingViewHolder>
        implements View.OnTouchListener {

    public static class OptionalStockSettingViewHolder extends BaseViewHolder {

        @BindView(R.id.check_box)
        public CheckBox checkBox;
        @BindView(com.soltetec.uranus.R.id.tv_stock_name)
        public TextView stockName;
        @BindView(R.id.v_stock_code)
        StockCodeView stockCodeView;

        @BindView(R.id.iv_stick)
        public ImageView stick;
        @BindView(R.id.iv_drag)
        public ImageView drag;

        @BindView(com.soltetec.uranus.R.id.rl_container)
        public RelativeLayout rootContainer;
        @BindView(R.id.fl_checkbox_container)
        public RelativeLayout checkboxContainer;

        /**
         * Binds the view fields through ButterKnife as soon as the holder is created, so convert
         * and onBindViewHolder can use them right away.
         */
        public OptionalStockSettingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private ThemeProvider dataCallback;

    /**
     * Mirror of the checked flags; holds the same Stock objects as the adapter data.
     */
    private List<Stock> checkedStocks = new ArrayList<>();

    OnSelectionChangedListener selectionListener;

    OnStickClickListener stickListener;

    public ItemDragAdapter(ThemeProvider dataCallback) {
        super(R.layout.item_optional_setting, new ArrayList<>());
        this.dataCallback = dataCallback;
    }


    @Override
    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        // Ties dragging to the iv_drag handle; the third argument asks for a drag to start on a
        // long press of that handle.
        enableDragItem(itemTouchHelper, R.id.iv_drag, true);
    }

    @Override
    public void setToggleDragOnLongPress(boolean toggleDragOnLongPress) {
        super.setToggleDragOnLongPress(toggleDragOnLongPress);
        // Keeps the toggle view pointed at the drag handle whenever the long-press mode changes.
        setToggleViewId(R.id.iv_drag);
    }

    private void setItemStyle(OptionalStockSettingViewHolder holder, int bgResId, int stickResId, int dragVisibility) {
        holder.rootContainer.setBackgroundResource(bgResId);
        holder.stick.setImageResource(stickResId);
        holder.drag.setVisibility(dragVisibility);
    }

    private void bindCheckboxContainerClick(OptionalStockSettingViewHolder holder, Stock item) {
        holder.checkboxContainer.setOnClickListener(v -> {
            // A tap on the container flips the checkbox by hand, then does the same bookkeeping as
            // a direct checkbox tap, where CheckBox has already toggled itself.
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
            if (holder.checkBox.isChecked()) {
                item.checked = true;
                checkedStocks.add(item);
            } else {
                item.checked = false;
                // Uses equals and removes only the first matching entry.
                checkedStocks.remove(item);
            }

            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void bindCheckBoxClick(OptionalStockSettingViewHolder holder, Stock item) {
        holder.checkBox.setOnClickListener(v -> {
            if (holder.checkBox.isChecked()) {
                item.checked = true;
                checkedStocks.add(item);
            } else {
                item.checked = false;
                checkedStocks.remove(item);
            }

            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindViewHolder(OptionalStockSettingViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Stock item = getItem(position);
        if (item == null) {
            return;
        }

        // Removes any long-click listener left on the row view.
        holder.itemView.setOnLongClickListener(null);

        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // this row's item and position.
        bindCheckBoxClick(holder, item);
        bindCheckboxContainerClick(holder, item);

        holder.stick.setOnTouchListener(this);
        holder.stick.setOnClickListener(v -> {
            // The position is the one seen at bind time; moveItem and selectAll call
            // notifyDataSetChanged, which rebinds the rows with fresh positions.
            stickListener.onStickClick(item, position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Top-flagged rows get the top background and a hidden drag handle (INVISIBLE still keeps
        // its space). Other rows show the handle. Both use the same stick icon.
        if (item.isTop) {
            setItemStyle(holder, R.drawable.ggt_bg_stock_list_top_item, R.mipmap.optional_setting_top, View.INVISIBLE);
        } else {
            setItemStyle(holder, R.drawable.ggt_bg_previous_item, R.mipmap.optional_setting_top, View.VISIBLE);
        }
    }

    public interface OnStickClickListener {
        void onStickClick(Stock stock, int position);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    /**
     * Clears the list first, so selecting all twice does not duplicate entries. For example, with
     * 3 stocks, selectAll(true) flags all 3 and leaves 3 in the list, and selectAll(false) leaves
     * it empty.
     */
    public void selectAll(boolean select) {
        checkedStocks.clear();
        for (Stock stock : getData()) {
            stock.checked = select;
        }
        if (select) {
            checkedStocks.addAll(getData());
        }
        // The rebind runs convert, which copies each flag back into its checkbox.
        notifyDataSetChanged();
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setStickListener(OnStickClickListener stickListener) {
        this.stickListener = stickListener;
    }

    /**
     * When a drag starts, the handle's original drawable is saved in its tag, but only once, so
     * repeated starts never save the "moving" icon as the original. When the drag ends, the saved
     * drawable is restored. Elevation is raised to 10 and then reset only on Lollipop and later,
     * where translationZ exists.
     */
    public void setDragState(OptionalStockSettingViewHolder holder, boolean isStart) {
        if (isStart) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.rootContainer.setTranslationZ(10.f);
            }
            if (holder.drag.getTag() == null) {
                holder.drag.setTag(holder.drag.getDrawable());
            }
            holder.drag.setImageResource(R.mipmap.optional_setting_moving);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.rootContainer.setTranslationZ(0f);
            }
            if (holder.drag.getTag() instanceof Drawable) {
                holder.drag.setImageDrawable((Drawable) holder.drag.getTag());
            }
        }
    }

    /**
     * On down, up or cancel over the stick icon, resets it to the top icon. It returns false, so
     * the click listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (v.getId()) {
                    case R.id.iv_stick:
                        ((ImageView) v).setImageResource(R.mipmap.optional_setting_top);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * If toPosition is not the last index and the next item is top-flagged, takes the item at
     * toPosition and reinserts it at fromPosition. For example, with 4 items, fromPosition 3 and
     * toPosition 1, where item 2 is top: item 1 moves to index 3. toPosition 3 never triggers
     * this, because 3 < 3 fails. Every call ends by refreshing the whole list.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (toPosition < getData().size() - 1 && getData().get(toPosition + 1).isTop) {
            Stock stock = getData().get(toPosition);
            getData().remove(toPosition);
            getData().add(fromPosition, stock);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(OptionalStockSettingViewHolder holder, Stock item) {
        // Restores the checkbox from the item's flag, so recycled rows never show another item's
        // state.
        holder.checkBox.setChecked(item.checked);
        holder.stockName.setText(item.name);
        holder.stockCodeView.updateCode(item.getCode(), item.getMarket());
    }

    /**
     * Rebuilds the list from the checked flags in data order and returns the adapter's own list
     * object, so later selection changes show up in what the caller holds.
     */
    public List<Stock> getCheckedStocks() {
        checkedStocks.clear();
        for (Stock stock : getData()) {
            if (stock.checked) {
                checkedStocks.add(stock);
            }
        }
        return checkedStocks;
    }

}
