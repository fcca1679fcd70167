/*
 * Draws one title row per quote, with name, code and a market icon, and adds a single footer row
 * after them when there is at least one quote. setQuotes replaces the rows with a copy of the
 * given list and rebinds everything. A click on a quote row goes to the listener and then to the
 * analytics click tracker.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.ngt.quotation.data.Quotation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.utils.FormatUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MultiaspectLeftTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Quotation> quotes = new ArrayList<>();
    /**
     * Footer rows use -1 and quote rows 0; onCreateViewHolder treats any type other than 0 as the
     * footer.
     */
    private int contentViewType = 0;
    private int footerViewType = -1;

    ItemClickListener listener;

    public interface ItemClickListener {
        void onQuotationClick(Quotation quotation);
    }

    public MultiaspectLeftTitleAdapter() {}

    /**
     * Only the exact market "sh" gets the sh label; any other value, null included, gets the sz
     * label.
     */
    private void setMarketIcon(ImageView tvStockLabel, String market) {
        Drawable sh = tvStockLabel.getResources().getDrawable("sh".equals(market)
                ?R.mipmap.ggt_item_label_sh: R.mipmap.ggt_item_label_sz);
        tvStockLabel.setImageDrawable(sh);
    }

    /**
     * Only called for content holders. The last quote row hides its divider with INVISIBLE, which
     * still keeps the divider's space, so the row keeps its height.
     */
    private void updateDividerVisibility(RecyclerView.ViewHolder holder, int position) {
        ((ContentViewHolder)holder).dividerView.setVisibility(
                position == quotes.size() - 1? View.INVISIBLE: View.VISIBLE
        );
    }

    /**
     * Returns null for any position outside the quote list, such as the footer position, which
     * equals the list size.
     */
    private Quotation getQuotation(int adapterPosition) {
        if (adapterPosition >= quotes.size() || adapterPosition < 0) {
            return null;
        }
        return quotes.get(adapterPosition);
    }

    @Override
    public int getItemCount() {
        // Five quotes give six rows, the sixth being the footer; no quotes give no rows, not even
        // a footer.
        if (quotes.size() > 0) {
            return quotes.size() + 1;
        } else {
            return quotes.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (quotes.size() > 0 && position == quotes.size()) {
            return footerViewType;
        } else {
            return contentViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder h = (ContentViewHolder) holder;
            Quotation quotation = getQuotation(position);

            if (quotation != null) {
                h.nameView.setText(FormatUtils.orDashIfEmpty(quotation.name));
                h.codeView.setText(quotation.code);
                setMarketIcon(h.marketView, quotation.market);

                // Set on each bind because holders are reused; the null branch clears it so a
                // reused row cannot report a stale quote.
                holder.itemView.setOnClickListener(view ->
                        onItemClick(quotation, view));
            } else {
                h.nameView.setText("--");
                h.codeView.setText("--");
                holder.itemView.setOnClickListener(null);
            }
            updateDividerVisibility(holder, position);
        }
    }

    @SensorsDataInstrumented
    private void onItemClick(Quotation quotation, View v) {
        if (listener != null) {
            listener.onQuotationClick(quotation);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == contentViewType) {
            return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orientations_content_left_title, parent, false));
        } else {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_footer, parent, false));
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView marketView;
        private final TextView codeView;
        private final View dividerView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // The name and code views come from another module's R class, the icon and divider
            // from this app's.
            nameView = itemView.findViewById(com.soltetec.uranus.R.id.tv_stock_name);
            marketView = itemView.findViewById(R.id.iv_stock_market);
            codeView = itemView.findViewById(com.soltetec.uranus.R.id.tv_stock_id);
            dividerView = itemView.findViewById(R.id.v_bottom_cut_line);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries, so later changes to the caller's list show only after the next call; a
     * null list throws from addAll.
     */
    public void setQuotes(List<Quotation> quotes) {
        this.quotes.clear();
        this.quotes.addAll(quotes);
        notifyDataSetChanged();
    }

}
