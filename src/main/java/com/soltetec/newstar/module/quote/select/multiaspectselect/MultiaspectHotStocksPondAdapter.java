/*
 * Shows a list of quotations framed by a header row and a footer row. Adapter positions are offset
 * by one: position 0 is the header, positions 1..n show quotations[position - 1], and n + 1 is the
 * footer. getItemViewType, getItemCount, onBindViewHolder and updateCutLine all rely on this same
 * offset. Stock rows show name, code, price and change, pass taps to an optional listener and
 * record whether the finger has been lifted. The footer is hidden while the list is empty.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.NBApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MultiaspectHotStocksPondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, which gives two rows: the header and the footer.
     */
    private List<Quotation> quotations = new ArrayList<>();

    /**
     * Package-private and may be null; in that case taps are only tracked.
     */
    QuotationClickListener listener;
    // 屏幕是否触摸结束
    private boolean isTouchReleased;

    public interface QuotationClickListener {
        void onQuotationClick(Quotation quotation);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is a stock row and 1 is the footer. Any other value, which is -1 from
        // getItemViewType, gets the header.
        if (viewType == 0) {
            View normalViewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_optional_quote_list, parent, false);
            return new NormalViewHolder(normalViewHolder);
        } else if (viewType == 1) {
            View hotStocksPondFootViewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_stocks_pond_foot, parent, false);
            return new HotStocksFootViewHolder(hotStocksPondFootViewHolder);
        } else {
            View hotStocksPondHeadViewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_stocks_pond_head, parent, false);
            return new HotStocksHeadViewHolder(hotStocksPondHeadViewHolder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            // The header occupies position 0, so position 1 maps to index 0.
            Quotation quotation = quotations.get(position - 1);

            NormalViewHolder viewNormalViewHolder = (NormalViewHolder) holder;
            viewNormalViewHolder.stockName.setText(quotation.name);
            viewNormalViewHolder.stockCode.setText(quotation.code);

            Float lastest = quotation.now;
            // The price is shown with two decimal places.
            viewNormalViewHolder.lastestPrice.setText(QuotationFormatUtil.formatPrice(lastest, false, 2));

            // A null state is treated like NORMAL. Any other state replaces the percent change
            // with the delisted text in gray.
            if (quotation.state == Quotation.STATE.NORMAL || quotation.state == null) {
                viewNormalViewHolder.priceChange.setTextColor(QuotationFormatUtil.getUpDownColor(NBApplication.getInstance2(), quotation));
                viewNormalViewHolder.priceChange.setText(QuotationFormatUtil.formatUpDownPercent(quotation));
            } else {
                viewNormalViewHolder.priceChange.setText(viewNormalViewHolder.priceChange.getContext().getResources().getString(R.string.text_optional_stock_delist));
                viewNormalViewHolder.priceChange.setTextColor(viewNormalViewHolder.priceChange.getContext().getResources().getColor(R.color.op_s_list_item_gray_text_color));
            }

            // The listener is replaced on every bind, so a recycled row always reports the
            // quotation it currently shows.
            holder.itemView.setOnClickListener(v -> onQuotationClick(quotation, v));

            // Only records press state: false on ACTION_DOWN, true on ACTION_UP or ACTION_CANCEL.
            // Returning false leaves the event to the click listener.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isTouchReleased = false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        isTouchReleased = true;
                    }
                    return false;
                }
            });

            updateCutLine(holder, position);
        } else if (holder instanceof HotStocksFootViewHolder) {
            // INVISIBLE keeps the footer's space in the layout while hiding its content.
            if (quotations.size() != 0) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onQuotationClick(Quotation quotation, View view) {
        if (listener != null) {
            listener.onQuotationClick(quotation);
        }
        // Tracking runs after the callback, and also when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 quotations the count is 5. Position 0 gives -1 (header), 4 gives 1 (footer), and
        // 1 through 3 give 0 (stock rows).
        if (position == 0) {
            return -1;
        } else if (position == quotations.size() + 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // The 2 extra rows are the header and the footer.
        return quotations.size() + 2;
    }

    // 位置 0 是头部，最后一条行情的位置是 quotations.size()
    private void updateCutLine(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because this is called only from the NormalViewHolder branch.
        NormalViewHolder existingViewHolder = (NormalViewHolder) holder;
        // The last stock row sits at position quotations.size(). With 3 quotations, position 3
        // hides its divider while positions 1 and 2 show it.
        if (position != quotations.size()) {
            existingViewHolder.cutLine.setVisibility(View.VISIBLE);
        } else {
            existingViewHolder.cutLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The package-private fields are filled by ButterKnife.bind through the matching _ViewBinding
     * class.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.soltetec.uranus.R.id.tv_stock_name)
        TextView stockName;
        @BindView(com.soltetec.uranus.R.id.tv_stock_id)
        TextView stockCode;
        @BindView(com.soltetec.uranus.R.id.tv_lastest_quoted_price)
        TextView lastestPrice;
        @BindView(com.soltetec.uranus.R.id.tv_quoted_price_change)
        TextView priceChange;
        @BindView(R.id.v_bottom_cut_line)
        View cutLine;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Carries no fields; the header layout is shown as inflated.
     */
    private static class HotStocksHeadViewHolder extends RecyclerView.ViewHolder {

        public HotStocksHeadViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Carries no fields; onBindViewHolder only toggles its visibility.
     */
    private static class HotStocksFootViewHolder extends RecyclerView.ViewHolder {

        public HotStocksFootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
