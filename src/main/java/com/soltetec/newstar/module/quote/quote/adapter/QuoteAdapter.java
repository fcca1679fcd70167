/*
 * Binds a mixed RecyclerView list of three row kinds: collapsible rank group headers, ranked stock
 * rows and rows of index tiles. Rank rows come from the data list given at construction. Index
 * quotes arrive separately through updateQuotation, which stores them by market code and asks
 * every index row to rebind. Tile binding then looks up each tile's stock code in that stored
 * list. Clicks on rank rows and index tiles go out through two optional listeners, and a header
 * click expands or collapses its group and sends a tracking event.
 */
package com.soltetec.newstar.module.quote.quote.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.logutil.Logger;
import com.nortevio.ngt.quotation.data.AmplitudeRank;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.data.RankResult;
import com.nortevio.ngt.quotation.data.TurnoverRateRank;
import com.nortevio.ngt.quotation.data.UpDownRank;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.theme.ThemeProvider;
import com.soltetec.newstar.module.quote.sector.GroupNode;
import com.soltetec.newstar.module.quote.sector.RankNode;
import com.soltetec.newstar.support.widget.QuoteRectangleLayout;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * convert casts without checking, so every entity of type 1 must be a GroupNode and every entity
 * of type 2 a RankNode.
 */
public class QuoteAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private ThemeProvider themeResolver;
    private OnRankItemClickListener rankClickListener;
    private OnStockCodeClickListener stockClickListener;
    /**
     * Latest quote per market code, created on the first updateQuotation; while it is null,
     * findQuotation reports no quote for any tile.
     */
    private ArrayList<Quotation> quotations;

    public QuoteAdapter(List<MultiItemEntity> data, ThemeProvider themeResolver) {
        super(data);
        this.themeResolver = themeResolver;
        // These view type numbers must match the getItemType values of the entities and the cases
        // handled in convert.
        addItemType(1, R.layout.item_quote_rank_group);
        addItemType(2, R.layout.item_quote_rank_stock);
        addItemType(3, R.layout.item_quote_index_header);
    }

    public void setOnRankItemClickListener(OnRankItemClickListener listener) {
        this.rankClickListener = listener;
    }

    public void setOnStockCodeClickListener(OnStockCodeClickListener listener) {
        this.stockClickListener = listener;
    }

    /**
     * Keeps the latest quote of an index (by market code) and rebinds the index tiles.
     */
    public void updateQuotation(Quotation quotation) {
        if (quotations == null) {
            quotations = new ArrayList<>();
        }
        // Replacing the quote instead of appending keeps one entry per non-empty market code, so
        // findQuotation's first match is the newest quote.
        Quotation old = findQuotation(quotation.getMarketCode());
        if (old != null) {
            quotations.remove(old);
        }
        quotations.add(quotation);
        // Only index rows are rebound; adding the header count turns a data index into an adapter
        // position, e.g. data index 0 with one header view becomes position 1.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getItemType() == 3) {
                notifyItemChanged(i + getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Runs for every row type, so a recycled view that was last in the list gets its bottom
        // margin reset to zero.
        updateLastItemMargin(helper);

        switch (helper.getItemViewType()) {
            case 1: // group header
                bindGroupHeader(helper, item);
                break;
            case 2: // rank stock item
                bindStockItem(helper, item);
                break;
            case 3: // index container
                bindIndexContainer(helper);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reapplies the cut line state whenever a row re-enters the window: a selected rank row
        // hides its bottom line and an unselected one shows it, while rows without that view are
        // skipped.
        MultiItemEntity item = getData().get(holder.getAdapterPosition());
        View cutLine = holder.getView(R.id.v_bottom_cut_line);
        if (item instanceof RankNode && cutLine != null) {
            setCutLineVisibility(cutLine, ((RankNode) item).selected);
        }
    }

    /**
     * 是否显示item分割线
     *
     * @param cutLine 分割线
     * @param selected selected
     */
    private void setCutLineVisibility(View cutLine, boolean selected) {
        // INVISIBLE rather than GONE keeps the line's space, so the row height does not change
        // when selection toggles.
        cutLine.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Logs the rank name and selection state of each rank row after the base class has bound
        // it; binds that carry payloads also reach this method.
        MultiItemEntity item = getData().get(position);
        if (item instanceof RankNode) {
            Logger.debugWithTag(TAG, ((RankNode) item).rankResult.name + " " + ((RankNode) item).selected);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * 绑定指数行情
     */
    private void bindIndexContainer(BaseViewHolder helper) {
        // Every child of the container is cast to QuoteRectangleLayout, so the layout must hold
        // only such tiles. A tile with no stored quote keeps its previous text but still gets a
        // click handler.
        ConstraintLayout indexContainer = helper.getView(R.id.index_container);
        for (int i = 0; i < indexContainer.getChildCount(); i++) {
            QuoteRectangleLayout rectangleLayout = (QuoteRectangleLayout) indexContainer.getChildAt(i);
            final Quotation quotation = findQuotation(rectangleLayout.getStockCode());
            if (quotation != null) {
                bindQuotation(quotation, rectangleLayout);
            }
            // The listener field is read at click time, so a listener set after binding still
            // receives the click.
            rectangleLayout.setOnClickListener(v -> {
                if (stockClickListener != null) {
                    stockClickListener.onStockCodeClicked(rectangleLayout.getStockCode());
                }
            });
        }
    }

    /**
     * 绑定指数行情数据
     */
    private void bindQuotation(Quotation quotation, QuoteRectangleLayout rectangleLayout) {
        rectangleLayout.getCurrentPriceText().setText(String.valueOf(QuotationFormatUtil.formatNumber(quotation.now, false, 2)));
        rectangleLayout.getCurrentPriceText().setTextColor(getChangeColor(quotation.upDown));

        // A "+" prefix is added only for positive values, e.g. upDown 1.5 gets "+" before the
        // formatted number, while zero and negative values get no prefix here.
        double upDown = quotation.upDown;
        String upDownSign = upDown > 0 ? "+" : "";
        String upDownValue = QuotationFormatUtil.formatNumber(upDown, true, 2);
        StringBuffer upDownText = new StringBuffer(upDownSign).append(upDownValue);
        rectangleLayout.getUpDownText().setText(upDownText);
        rectangleLayout.getUpDownText().setTextColor(getChangeColor(quotation.upDown));

        double upDownPercent = quotation.upDownPercent;
        String upDownPercentSign = upDownPercent > 0 ? "+" : "";
        String upDownPercentValue = QuotationFormatUtil.formatNumber(upDownPercent, true, 2) + "%";
        StringBuffer upDownPercentText = new StringBuffer(upDownPercentSign).append(upDownPercentValue);
        rectangleLayout.getUpDownPercentText().setText(upDownPercentText);
        // The percent text is colored by upDownPercent, while the price and the change text are
        // colored by upDown.
        rectangleLayout.getUpDownPercentText().setTextColor(getChangeColor(quotation.upDownPercent));
    }

    /**
     * Linear scan by market code: returns null when nothing is stored or the code is empty, and
     * otherwise returns the first match.
     */
    private Quotation findQuotation(String stockCode) {
        if (quotations == null || quotations.isEmpty() || TextUtils.isEmpty(stockCode)) {
            return null;
        }
        for (Quotation quotation : quotations) {
            // Every stored quote must have a non-null market code, because equals is called on it.
            if (quotation.getMarketCode().equals(stockCode)) {
                return quotation;
            }
        }
        return null;
    }

    /**
     * 最后一个item增加底部间距
     */
    private void updateLastItemMargin(BaseViewHolder helper) {
        int bottomMargin = 0;
        // Only the row at the last adapter position gets the dimension margin, e.g. with 10 items
        // only position 9; every other row is set to zero.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            Context context = helper.itemView.getContext();
            bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.quote_last_bottom_margin);
        }
        // Assumes the item view's params are RecyclerView.LayoutParams; the left, top and right
        // margins are always set to zero.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        lp.setMargins(0, 0, 0, bottomMargin);
        helper.itemView.setLayoutParams(lp);
    }

    private void bindStockItem(BaseViewHolder helper, MultiItemEntity item) {
        // These view ids come from the uranus module's R class, so the stock row layout must
        // define them there.
        TextView tvStockName = helper.getView(com.soltetec.uranus.R.id.tv_stock_name);
        TextView tvStockId = helper.getView(com.soltetec.uranus.R.id.tv_stock_id);
        TextView tvLatestQuotedPrice = helper.getView(com.soltetec.uranus.R.id.tv_lastest_quoted_price);
        TextView tvQuotedPriceChange = helper.getView(com.soltetec.uranus.R.id.tv_quoted_price_change);
        ImageView ivMarketLabel = helper.getView(com.soltetec.uranus.R.id.iv);
        RankResult rankResult = ((RankNode) item).rankResult;
        bindMarketLabel(ivMarketLabel, rankResult);
        tvStockName.setText(rankResult.name);
        tvStockId.setText(rankResult.code);
        tvLatestQuotedPrice.setText(String.valueOf(QuotationFormatUtil.formatNumber(rankResult.price, false, 2)));
        // The change column shows a rank-specific value that bindRankText chooses from the node's
        // name.
        bindRankText(tvQuotedPriceChange, (RankNode) item);
        bindRankClick(helper.itemView, rankResult);
    }

    /**
     * 绑定排行文字
     */
    private void bindRankText(TextView rankText, RankNode rankNode) {
        // The rank kind is chosen by comparing the node's name with localized string resources, so
        // names must equal those strings exactly. Turnover and amplitude nodes show a plain
        // percentage, and any other name goes to the up/down binder.
        if (rankText.getContext().getResources().getString(R.string.text_turn_over_rank).equals(rankNode.name)
                || rankText.getContext().getResources().getString(R.string.text_amplitude_rank).equals(rankNode.name)) {
            bindTurnoverAmplitudeText(rankText, rankNode);
        } else {
            bindUpDownRankText(rankText, rankNode);
        }
    }

    /**
     * 绑定换手率和振幅
     */
    private void bindTurnoverAmplitudeText(TextView rankText, RankNode rankNode) {
        Context context = rankText.getContext();
        // The matching name decides which RankResult subclass is cast to; this variable ends up
        // holding either the turnover ratio or the amplitude.
        double turnoverRatio = 0.0d;
        if (context.getResources().getString(R.string.text_turn_over_rank).equals(rankNode.name)) {
            turnoverRatio = ((TurnoverRateRank) rankNode.rankResult).turnoverRatio;
        }
        if (context.getResources().getString(R.string.text_amplitude_rank).equals(rankNode.name)) {
            turnoverRatio = ((AmplitudeRank) rankNode.rankResult).amplitude;
        }
        String rankValue = QuotationFormatUtil.formatNumber(turnoverRatio, true, 2) + "%";
        rankText.setText(rankValue);
        // These values are always shown in the neutral color, whatever their sign.
        rankText.setTextColor(themeResolver.getThemeColor(R.color.ggt_stock_black_color));
    }

    /**
     * 绑定涨跌幅
     */
    private void bindUpDownRankText(TextView rankText, RankNode rankNode) {
        Context context = rankText.getContext();
        // These defaults remain for a name that matches neither up nor down rank, giving a zero
        // percent text with color 0, which as an ARGB int is fully transparent.
        double upDownPercent = 0;
        int color = 0;
        String sym = "";
        // Both branches do the same thing, and color and sign follow the percent's sign: e.g. 2.1
        // gives red with "+", -1.3 gives green with no prefix, and 0 gives black.
        if (context.getResources().getString(R.string.text_up_rank).equals(rankNode.name)) {
            upDownPercent = ((UpDownRank) rankNode.rankResult).upDownPercent;
            color = getChangeColor(((UpDownRank) rankNode.rankResult).upDownPercent);
            sym = getSignPrefix(((UpDownRank) rankNode.rankResult).upDownPercent);
        }
        if (context.getResources().getString(R.string.text_down_rank).equals(rankNode.name)) {
            upDownPercent = ((UpDownRank) rankNode.rankResult).upDownPercent;
            color = getChangeColor(((UpDownRank) rankNode.rankResult).upDownPercent);
            sym = getSignPrefix(((UpDownRank) rankNode.rankResult).upDownPercent);
        }
        String rankValue = sym + QuotationFormatUtil.formatNumber(upDownPercent, true, 2) + "%";
        rankText.setText(rankValue);
        rankText.setTextColor(color);
    }

    /**
     * 排行item点击事件
     */
    private void bindRankClick(View rankView, RankResult result) {
        // The handler captures this row's RankResult and is replaced on every rebind, so a
        // recycled view always reports its current item.
        rankView.setOnClickListener(v -> {
            if (rankClickListener != null) {
                rankClickListener.onRankItemClicked(result);
            }
        });
    }

    /**
     * Zero and negative numbers get an empty prefix.
     */
    private String getSignPrefix(double number) {
        return number > 0 ? "+" : "";
    }

    /**
     * 绑定沪深市场标签
     */
    private void bindMarketLabel(ImageView ivMark, RankResult result) {
        Drawable drawable;
        // Any market other than exactly "sh", including null, gets the sz label.
        if ("sh".equals(result.market)) {
            drawable = themeResolver.getThemeMipmap(R.mipmap.ggt_item_label_sh);
        } else {
            drawable = themeResolver.getThemeMipmap(R.mipmap.ggt_item_label_sz);
        }
        ivMark.setImageDrawable(drawable);
    }

    private void bindGroupHeader(final BaseViewHolder helper, final MultiItemEntity item) {
        TextView groupTitle = helper.getView(R.id.tv_group_title);
        final GroupNode groupNode = (GroupNode) item;
        groupTitle.setText(groupNode.title);

        ImageView ivExpanded = helper.getView(R.id.iv_state);
        Drawable drawable;
        if (groupNode.isExpanded()) {
            drawable = themeResolver.getThemeMipmap(R.mipmap.ggt_quote_main_ic_group_state_open);
        } else {
            drawable = themeResolver.getThemeMipmap(R.mipmap.ggt_quote_main_ic_group_state_close);
        }
        ivExpanded.setImageDrawable(drawable);

        helper.itemView.setOnClickListener(v -> {
            // The position is read at click time, not at bind time, because expanding or
            // collapsing earlier groups moves rows. A negative value such as NO_POSITION (-1)
            // means the holder has no valid position, so the click is ignored.
            int pos = helper.getAdapterPosition();
            if (pos < 0) {
                return;
            }

            String stateStr;
            // The base adapter's expand and collapse receive the click-time adapter position of
            // this group row.
            if (groupNode.isExpanded()) {
                collapse(pos);
                stateStr = "排行榜收起";
            } else {
                expand(pos);
                stateStr = "排行榜展开";
            }

            // One tracking event is sent per toggle, with the element content saying whether the
            // rank list was collapsed or expanded and the group title as the name parameter.
            new SensorsDataHelper
                    .SensorsDataBuilder("NativeAppClick")
                    .withTitle("行情列表页")
                    .withElementContent(stateStr)
                    .withParam("name", groupNode.title)
                    .track();

        });
    }

    /**
     * Maps a value's sign to theme colors: positive is red, negative is green, and zero is black;
     * NaN fails both comparisons and also gets black.
     */
    private int getChangeColor(double value) {
        if (value > 0) {
            return themeResolver.getThemeColor(R.color.ggt_stock_red_color);
        } else if (value < 0) {
            return themeResolver.getThemeColor(R.color.ggt_stock_green_color);
        } else {
            return themeResolver.getThemeColor(R.color.ggt_stock_black_color);
        }
    }

    /**
     * QuoteAdapter rank item click listener
     */
    public interface OnRankItemClickListener {
        /**
         * Receives the RankResult captured when the clicked row was last bound.
         */
        void onRankItemClicked(RankResult rankResult);
    }

    public interface OnStockCodeClickListener {
        /**
         * Receives the stock code read from the clicked index tile at click time.
         */
        void onStockCodeClicked(String code);
    }
}
