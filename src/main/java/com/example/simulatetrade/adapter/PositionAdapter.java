/*
 * Feeds a RecyclerView of simulated-trade positions. setData merges incoming AllPosition rows into
 * positions, reusing the object already held in positionMap for each id, and setSortState reorders
 * that list with one of four comparators before a full refresh. Binding fills each row from its
 * stock quote, falling back to the previous close when the last price is 0. It colors the row by
 * the sign of price × hold − deal total. In normal mode a row tap animates stubView open to 50dp
 * and clears the flag of the row expanded before it; select mode passes the tap to
 * OnPositionClickListener instead. Preview mode shows three rows plus a footer that pages in ten
 * more per tap.
 */
package com.example.simulatetrade.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.nortevio.support.core.utils.DecimalUtils;
import com.nortevio.support.core.utils.DensityUtils;
import com.example.simulatetrade.R;
import com.example.simulatetrade.my.analytics.AssetUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.simulatetrade.AllPosition;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode values passed to the constructor: preview pages rows behind a footer, normal lets rows
     * expand, and select reports row taps to the item click listener.
     */
    public static int MODE_PREVIEW = 0;
    public static int MODE_NORMAL = 1;
    public static int MODE_SELECT = 2;
    /**
     * Text colors for a positive, negative and zero earnings sign, applied by applyTrendColor.
     */
    private static final int COLOR_RISE = Color.parseColor("#E63535");
    private static final int COLOR_FALL = Color.parseColor("#08AA5C");
    private static final int COLOR_FLAT = Color.parseColor("#333333");
    /**
     * Display order: rebuilt by refreshPositions and reordered in place by sortPositions, and read
     * by getItemCount and onBindViewHolder.
     */
    public List<AllPosition> positions = new ArrayList<>();
    /**
     * Keyed by getIdLoacl(), it holds the one object kept per id, so a refresh updates that object
     * and state stored on it, such as the expand flag, carries over.
     */
    public Map<String, AllPosition> positionMap = new HashMap<>();
    private SortState sortState;
    private Activity activity;
    private OnActionListener actionListener;
    private OnPositionClickListener itemClickListener;
    /**
     * View type of the preview footer row; every other row uses VIEW_TYPE_ITEM.
     */
    private int VIEW_TYPE_ITEM = 0;
    private int VIEW_TYPE_MORE = -1;
    private int mode = MODE_NORMAL;
    private boolean isHeaderShown = false;
    /**
     * Id of the row last expanded; empty until the first expansion.
     */
    private String expandedId = "";
    /**
     * Stub height in pixels when expanded, computed once in the constructor.
     */
    private int expandHeight = 0;
    /**
     * Preview paging: currentPage runs from 0 to maxPage, and each page adds ten rows after the
     * first three.
     */
    private int maxPage = 0;
    private int currentPage = 0;
    /**
     * Adapter index of the last tapped row, or -1 before any tap.
     */
    private int lastClickedPosition = -1;

    /**
     * Converts 50dp to pixels once, so the animation and the bind-time height use the same value.
     */
    public PositionAdapter(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        this.expandHeight = DensityUtils.dp2px(activity, 50);
    }

    /**
     * Picks one of three cases: an open row collapses, a closed row expands, or in select mode the
     * tap goes only to the listener. lastClickedPosition is updated in every case.
     */
    @SensorsDataInstrumented
    private void onItemClick(AllPosition position, PositionViewHolder holder, int positionIndex, View v) {
        if (mode != MODE_SELECT && position.getShowViewStub()) { //展开状态 -> 收起状态，非选择模式才可以收起
            position.setShowViewStub(false);
            animateExpand(holder.stubView, false, positionIndex);
        } else if (mode != MODE_SELECT) { //收起状态->展开状态
            // This clears the flag on the previously expanded row before the new id is stored. The
            // notify here then rebinds that row, at its current index, with height 0.
            if (!TextUtils.isEmpty(expandedId)) {
                // This local shadows the field of the same name; the field is reached through
                // this. further down.
                AllPosition lastClickedPosition = positionMap.get(expandedId);
                lastClickedPosition.setShowViewStub(false);
                int lastIndex = positions.indexOf(lastClickedPosition);
                if (lastIndex >= 0) {
                    notifyItemChanged(lastIndex);
                }
            }
            animateExpand(holder.stubView, true, positionIndex);
            expandedId = position.getIdLoacl();
            position.setShowViewStub(true);
            // Also rebinds the adapter index tapped before this one, if there was one.
            if (this.lastClickedPosition >= 0) {
                notifyItemChanged(this.lastClickedPosition);
            }
            // Rebinding applies expandHeight from the flag just set, since bindPositionHolder
            // writes the stub height directly.
            notifyItemChanged(positionIndex);
        } else if (mode == MODE_SELECT) {
            if (itemClickListener != null) {
                itemClickListener.onPositionClick(position);
            }
        }
        lastClickedPosition = positionIndex;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Orders by market value (last price × hold count). A sortOrder of 1 compares o2 to o1, giving
     * descending order; any other value gives ascending order. A row without a quote sorts before
     * rows with one.
     */
    private int compareByHoldNum(AllPosition o1, AllPosition o2) {
        // Boolean.compare puts false before true, so an unquoted row comes first whatever
        // sortOrder is, and two unquoted rows compare equal.
        if (!hasQuote(o1) || !hasQuote(o2)) {
            return Boolean.compare(hasQuote(o1), hasQuote(o2));
        }

        if (sortState.sortOrder == 1) {
            return calcMarketValue(
                    o2.getStock().dynaQuotation.lastPrice,
                    o2.getHoldNum()
            ).compareTo(
                    calcMarketValue(
                            o1.getStock().dynaQuotation.lastPrice,
                            o1.getHoldNum())
            );
        } else {
            return calcMarketValue(
                    o1.getStock().dynaQuotation.lastPrice,
                    o1.getHoldNum()
            ).compareTo(
                    calcMarketValue(
                            o2.getStock().dynaQuotation.lastPrice,
                            o2.getHoldNum())
            );
        }
    }

    /**
     * Orders by (last price − base price) × hold count. The direction follows sortOrder as in the
     * other comparators, and a row without a quote sorts before rows with one.
     */
    private int compareByProfit(AllPosition o1, AllPosition o2) {
        if (!hasQuote(o1) || !hasQuote(o2)) {
            return Boolean.compare(hasQuote(o1), hasQuote(o2));
        }

        if (sortState.sortOrder == 1) {
            return calcDiffValue(
                    o2.getStock().dynaQuotation.lastPrice,
                    o2.getHoldNum(),
                    o2.getBasePrice()
            ).compareTo(
                    calcDiffValue(
                            o1.getStock().dynaQuotation.lastPrice,
                            o1.getHoldNum(),
                            o1.getBasePrice())
            );
        } else {
            return calcDiffValue(
                    o1.getStock().dynaQuotation.lastPrice,
                    o1.getHoldNum(),
                    o1.getBasePrice()
            ).compareTo(
                    calcDiffValue(
                            o2.getStock().dynaQuotation.lastPrice,
                            o2.getHoldNum(),
                            o2.getBasePrice())
            );
        }
    }

    /**
     * Orders by the hold count parsed as an Integer, not by price. An empty count sorts before a
     * non-empty one.
     */
    private int compareByMarketValue(AllPosition o1, AllPosition o2) {
        if (TextUtils.isEmpty(o1.getHoldNum()) || TextUtils.isEmpty(o2.getHoldNum())) {
            return Boolean.compare(!TextUtils.isEmpty(o1.getHoldNum()), !TextUtils.isEmpty(o2.getHoldNum()));
        }
        if (sortState.sortOrder == 1) {
            return (new Integer(o2.getHoldNum())).compareTo(new Integer(o1.getHoldNum()));
        } else {
            return (new Integer(o1.getHoldNum())).compareTo(new Integer(o2.getHoldNum()));
        }
    }

    /**
     * Orders by the last price after DecimalUtils.roundDecimal with 2, with the same direction
     * rule and no-quote handling as the comparators above.
     */
    private int compareByPrice(AllPosition o1, AllPosition o2) {
        if (!hasQuote(o1) || !hasQuote(o2)) {
            return Boolean.compare(hasQuote(o1), hasQuote(o2));
        }

        if (sortState.sortOrder == 1) {
            return Double.valueOf(DecimalUtils.roundDecimal(o2.getStock().dynaQuotation.lastPrice, 2))
                    .compareTo(Double.valueOf(DecimalUtils.roundDecimal(o1.getStock().dynaQuotation.lastPrice, 2)));
        } else {
            return Double.valueOf(DecimalUtils.roundDecimal(o1.getStock().dynaQuotation.lastPrice, 2))
                    .compareTo(Double.valueOf(DecimalUtils.roundDecimal(o2.getStock().dynaQuotation.lastPrice, 2)));
        }
    }

    /**
     * Comparators treat a row as quoted only when both the stock and its dynaQuotation are
     * present; binding makes the same check inline.
     */
    private static boolean hasQuote(AllPosition p) {
        return p.getStock() != null && p.getStock().dynaQuotation != null;
    }

    /**
     * Returns "--" when hold or cost is empty or cost is zero, which keeps the division below from
     * dividing by zero. For example, with price 10, hold 100 and cost 900: earning = 1000 − 900 =
     * 100, and 100 / 900 × 100 gives "11.11%".
     */
    private String calcEarningsPercent(double price, String hold, String cost) {
        if (TextUtils.isEmpty(hold) || TextUtils.isEmpty(cost)
                || new BigDecimal(cost).compareTo(BigDecimal.ZERO) == 0) {
            return "--";
        }

        Double earning = Double.valueOf(price) * Double.valueOf(hold) - Double.parseDouble(cost);
        // Dividing by the absolute cost keeps the percent's sign equal to the sign of earning even
        // if cost is negative.
        String earningPercent = DecimalUtils.formatDecimal(earning / Math.abs(Double.parseDouble(cost)) * 100, 2) + "%";
        return earningPercent;
    }

    /**
     * Only the sign of trend matters; all eight text fields get one color, and a null holder is
     * ignored.
     */
    private void applyTrendColor(int trend, PositionViewHolder holder) {
        if (holder == null) {
            return;
        }

        if (trend > 0) { //涨
            holder.nameView.setTextColor(COLOR_RISE);
            holder.valueView.setTextColor(COLOR_RISE);
            holder.earnView.setTextColor(COLOR_RISE);
            holder.earnPercentView.setTextColor(COLOR_RISE);
            holder.holdSumView.setTextColor(COLOR_RISE);
            holder.holdUsefulView.setTextColor(COLOR_RISE);
            holder.priceView.setTextColor(COLOR_RISE);
            holder.costView.setTextColor(COLOR_RISE);
        } else if (trend < 0) {
            holder.nameView.setTextColor(COLOR_FALL);
            holder.valueView.setTextColor(COLOR_FALL);
            holder.earnView.setTextColor(COLOR_FALL);
            holder.earnPercentView.setTextColor(COLOR_FALL);
            holder.holdSumView.setTextColor(COLOR_FALL);
            holder.holdUsefulView.setTextColor(COLOR_FALL);
            holder.priceView.setTextColor(COLOR_FALL);
            holder.costView.setTextColor(COLOR_FALL);
        } else {
            holder.nameView.setTextColor(COLOR_FLAT);
            holder.valueView.setTextColor(COLOR_FLAT);
            holder.earnView.setTextColor(COLOR_FLAT);
            holder.earnPercentView.setTextColor(COLOR_FLAT);
            holder.holdSumView.setTextColor(COLOR_FLAT);
            holder.holdUsefulView.setTextColor(COLOR_FLAT);
            holder.priceView.setTextColor(COLOR_FLAT);
            holder.costView.setTextColor(COLOR_FLAT);
        }
    }

    /**
     * Maps sortType to a comparator: 1 market value, 2 profit, 3 hold count, 4 price. A null state
     * or any other type leaves the order unchanged.
     */
    private void sortPositions() {
        if (sortState != null && sortState.sortType == 1) {
            Collections.sort(positions, (o1, o2) -> compareByHoldNum(o1, o2));
        } else if (sortState != null && sortState.sortType == 2) {
            Collections.sort(positions, (o1, o2) -> compareByProfit(o1, o2));
        } else if (sortState != null && sortState.sortType == 3) {
            Collections.sort(positions, (o1, o2) -> compareByMarketValue(o1, o2));
        } else if (sortState != null && sortState.sortType == 4) {
            Collections.sort(positions, (o1, o2) -> compareByPrice(o1, o2));
        }
    }

    /**
     * Animates the view's height between 0 and expandHeight over 200ms, writing the same
     * LayoutParams back on each frame so the row lays out again.
     */
    private void animateExpand(View holderView, boolean isExpand, int position) {
        int start = 0;
        int end = expandHeight;
        if (isExpand) {
            start = 0;
            end = expandHeight;
        } else {
            start = expandHeight;
            end = 0;
        }
        ViewGroup.LayoutParams params = holderView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(200L)
                .addUpdateListener(animation -> {
                    params.height = (int) (animation.getAnimatedValue());
                    holderView.setLayoutParams(params);
                });
        valueAnimator.start();
    }

    private void refreshPositions(List<AllPosition> data) {
        // A null list leaves all state as it was; otherwise positions is rebuilt in the incoming
        // order, with no sort and no notify here.
        if (data == null) return;

        positions.clear();

        for (AllPosition position : data) {
            AllPosition info = positionMap.get(position.getIdLoacl());
            if (info == null) {
                positionMap.put(position.getIdLoacl(), position);
            } else {
                // Only these four fields are copied onto the held object; its other fields, such
                // as its stock and expand flag, keep their old values.
                info.setAvailableNum(position.getAvailableNum());
                info.setBasePrice(position.getBasePrice());
                info.setHoldNum(position.getHoldNum());
                info.setDealAssertTotal(position.getDealAssertTotal());
                position = info;
            }
            positions.add(position);
        }

        //计算当前最大页码
        int itemCount = positions.size();
        // Three rows show before paging and each page adds ten: 25 rows leave 22, 22 / 10 = 2 with
        // remainder 2, so maxPage is 3; 13 rows give exactly 1; 3 or fewer give 0.
        itemCount = itemCount - 3;
        maxPage = itemCount / 10;
        maxPage = itemCount % 10 == 0 ? maxPage : maxPage + 1;
        maxPage = itemCount <= 0 ? 0 : maxPage;
    }


    /**
     * The footer reads collapse once currentPage reaches maxPage, because the next tap resets to
     * page 0; before that it reads expand.
     */
    private void bindMoreHolder(MoreViewHolder holder, int positionIndex) {
        holder.itemView.setOnClickListener((View view) -> onMoreClick(view));
        if (currentPage == maxPage) { //已展开到最后一页
            holder.moreView.setText("收起");
        } else {
            holder.moreView.setText("展开");
        }
    }


    /**
     * Click listeners capture this row's AllPosition and adapter index at bind time, so they are
     * set again on every bind.
     */
    private void bindPositionHolder(PositionViewHolder holder, int positionIndex, AllPosition position) {

        holder.holdSumView.setText(position.getHoldNum() == null ? "- -" : position.getHoldNum());
        holder.holdUsefulView.setText(position.getAvailableNum() == null ? "- -" : position.getAvailableNum());

        if (position.getStock() != null && position.getStock().dynaQuotation != null) {

            holder.nameView.setText(TextUtils.isEmpty(position.getStock().name) ? "- -" : position.getStock().name);

            Double earnings; //盈亏
            // A last price of exactly 0 switches every figure, including the shown price and the
            // color, to statistics.preClosePrice.
            if (position.getStock().dynaQuotation.lastPrice == 0) { //现价为0时，按昨收来算
                holder.valueView.setText(DecimalUtils.formatDecimal(calcMarketValue(position.getStock().statistics.preClosePrice, position.getHoldNum()), 2));
                holder.earnView.setText(DecimalUtils.formatDecimal(
                        calcTotalEarnings(position.getStock().statistics.preClosePrice, position.getHoldNum(), position.getDealAssertTotal())
                        , 2));
                holder.earnPercentView.setText(calcEarningsPercent(position.getStock().statistics.preClosePrice, position.getHoldNum(), position.getDealAssertTotal()));
                holder.priceView.setText(QuotationFormatUtil.formatPrice(position.getStock().statistics.preClosePrice, false, 3));
                earnings = calcEarnings(position.getStock().statistics.preClosePrice, position.getHoldNum(), position.getDealAssertTotal());
            } else {
                holder.valueView.setText(DecimalUtils.formatDecimal(calcMarketValue(position.getStock().dynaQuotation.lastPrice, position.getHoldNum()), 2));
                holder.earnView.setText(DecimalUtils.formatDecimal(
                        calcTotalEarnings(position.getStock().dynaQuotation.lastPrice, position.getHoldNum(), position.getDealAssertTotal())
                        , 2));
                holder.earnPercentView.setText(calcEarningsPercent(position.getStock().dynaQuotation.lastPrice, position.getHoldNum(), position.getDealAssertTotal()));
                holder.priceView.setText(QuotationFormatUtil.formatPrice(position.getStock().dynaQuotation.lastPrice, false, 3));
                earnings = calcEarnings(position.getStock().dynaQuotation.lastPrice, position.getHoldNum(), position.getDealAssertTotal());
            }
            // The color follows calcEarnings, price × hold − deal total: 10 × 100 − 900 = 100
            // gives the rise color.
            if (earnings > 0) {
                applyTrendColor(1, holder);
            } else if (earnings == 0) {
                applyTrendColor(0, holder);
            } else if (earnings < 0) {
                applyTrendColor(-1, holder);
            }
            holder.costView.setText(position.getBasePrice());
        } else {
            // Without a quote the row shows the position's own stock name, zero figures and the
            // flat color.
            holder.nameView.setText(TextUtils.isEmpty(position.getStockName()) ? "- -" : position.getStockName());
            holder.valueView.setText("0");
            holder.earnView.setText("0");
            holder.earnPercentView.setText("0");

            holder.holdSumView.setText(position.getHoldNum() == null ? "- -" : position.getHoldNum());
            holder.holdUsefulView.setText(position.getAvailableNum() == null ? "- -" : position.getAvailableNum());

            holder.priceView.setText("0.000");
            holder.costView.setText(position.getBasePrice());

            applyTrendColor(0, holder);
        }

        holder.itemView.findViewById(R.id.tvAdd)
                .setOnClickListener((View view) -> onAddClick(position, view));

        holder.itemView.findViewById(R.id.tvReduce)
                .setOnClickListener((View view) -> onReduceClick(position, view));

        holder.itemView.findViewById(R.id.tvQuotation)
                .setOnClickListener((View view) -> onQuotationClick(position, view));

        holder.itemView.findViewById(R.id.tvDiagnosis)
                .setOnClickListener((View view) -> onDiagnosisClick(position, view));


        ViewGroup.LayoutParams v_params = holder.stubView.getLayoutParams();
        int fixedHeight = 0;
        if (mode != MODE_SELECT && position.getShowViewStub()) { //视图会被复用，每次绑定都要重新设置高度
            fixedHeight = expandHeight;
        }
        // In select mode the stub is always 0 high, even when the flag is set.
        v_params.height = fixedHeight;
        holder.stubView.setLayoutParams(v_params);

        holder.itemLayout.setOnClickListener((View view) -> onItemClick(position, holder, positionIndex, view));
    }

    /**
     * Steps currentPage up to maxPage, then a tap at maxPage returns to 0; with maxPage 3 the
     * pages go 0, 1, 2, 3, 0. A full notify follows because the item count changes.
     */
    @SensorsDataInstrumented
    private void onMoreClick(View view) {

        if (currentPage < maxPage) {
            currentPage++; //展开10条
        } else {
            currentPage = 0; //收起
        }

        // Sent only in preview mode and only when the new page is still below maxPage, so reaching
        // the last page or collapsing sends nothing.
        if (mode == MODE_PREVIEW && currentPage < maxPage) {
            AssetUtils.trackEvent("click_more", "position", "mysimulation");
        }
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Action codes sent to OnActionListener are 1 for tvAdd, 2 for tvReduce, 3 for tvQuotation and
     * 4 for tvDiagnosis; with no listener set, the tap is only tracked.
     */
    @SensorsDataInstrumented
    private void onAddClick(AllPosition position, View view) {
        if (actionListener != null) {
            actionListener.onAction(1, position);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onReduceClick(AllPosition position, View view) {
        if (actionListener != null) {
            actionListener.onAction(2, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onQuotationClick(AllPosition position, View view) {
        if (actionListener != null) {
            actionListener.onAction(3, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDiagnosisClick(AllPosition position, View view) {
        if (actionListener != null) {
            actionListener.onAction(4, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns 0 for an empty amount; otherwise amount must parse as an int, and price × amount
     * goes through DecimalUtils.roundDecimal with 2, e.g. 12.5 × 100 = 1250.
     */
    public Double calcMarketValue(double price, String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0d;
        }
        return DecimalUtils.roundDecimal(price * Integer.parseInt(amount), 2);
    }

    /**
     * A null state is stored, but nothing is resorted or refreshed, so the current order stays.
     */
    public void setSortState(SortState sortState) {
        this.sortState = sortState;
        if (this.sortState != null) {
            sortPositions();
            super.notifyDataSetChanged();
        }
    }

    /**
     * Computes (price − basePrice) × amount with BigDecimal: price 11, base 10 and amount 200 give
     * 200. An empty base or amount gives 0.
     */
    public Double calcDiffValue(double price, String amount, String basePrice) {
        if (TextUtils.isEmpty(basePrice) || TextUtils.isEmpty(amount)) {
            return 0d;
        }
        return DecimalUtils.roundDecimal(new BigDecimal(price).subtract(new BigDecimal(basePrice)).multiply(new BigDecimal(amount)).doubleValue(), 2);
    }

    //盈亏
    public Double calcEarnings(double price, String amount, String cost) {
        // Computes price × amount − cost, where cost is a total, not a per-share price; an empty
        // cost or amount gives 0.
        if (TextUtils.isEmpty(cost) || TextUtils.isEmpty(amount)) {
            return 0d;
        }
        return DecimalUtils.roundDecimal(new BigDecimal(price).multiply(new BigDecimal(amount)).subtract(new BigDecimal(cost)).doubleValue(), 2);
    }

    //盈亏
    public Double calcTotalEarnings(double price, String amount, String cost) {
        // Same formula and inputs as calcEarnings, so both return equal values; binding shows this
        // one and colors by the other.
        if (TextUtils.isEmpty(cost) || TextUtils.isEmpty(amount)) {
            return 0d;
        }
        return DecimalUtils.roundDecimal(new BigDecimal(price).multiply(new BigDecimal(amount)).subtract(new BigDecimal(cost)).doubleValue(), 2);
    }

    /**
     * Neither sorts nor notifies; the caller needs a notify call or setSortState afterwards for
     * the screen to change.
     */
    public void setData(List<AllPosition> data) {
        refreshPositions(data);
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setItemClickListener(OnPositionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * In preview mode with more than three rows the count is min(currentPage × 10 + 4, size + 1):
     * three rows, ten per page and the footer. For 25 rows, page 0 gives 4, page 2 gives 24 and
     * page 3 gives 26. Other modes show every row with no footer.
     */
    @Override
    public int getItemCount() {
        return positions == null ? 0 : (mode == MODE_PREVIEW ? (positions.size() > 3 ? (currentPage * 10 + 4 > positions.size() ? positions.size() + 1 : currentPage * 10 + 4) : positions.size()) : positions.size());
    }

    /**
     * The footer is the last index only under the same condition that adds it in getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        if (mode == MODE_PREVIEW && positions != null && positions.size() > 3 && position == getItemCount() - 1) {
            return VIEW_TYPE_MORE;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Dispatches by holder class; for rows the adapter index equals the index in positions,
     * because the footer is always last.
     */
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PositionViewHolder) {
            AllPosition holderPosition = positions.get(position);
            bindPositionHolder((PositionViewHolder) holder, position, holderPosition);
        } else if (holder instanceof MoreViewHolder) {
            bindMoreHolder((MoreViewHolder) holder, position);
        }
    }

    /**
     * VIEW_TYPE_MORE inflates the footer layout; any other type inflates a position row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_MORE) {
            View moreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sim_holder_more, parent, false);
            return new MoreViewHolder(moreView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sim_holder, parent, false);
            return new PositionViewHolder(v);
        }
    }

    /**
     * sortType picks the comparator as in sortPositions; sortOrder 1 means descending and any
     * other value ascending.
     */
    public static class SortState {
        public int sortType;
        public int sortOrder;

        public SortState(int sortType, int sortOrder) {
            this.sortType = sortType;
            this.sortOrder = sortOrder;
        }
    }

    /**
     * Looks up the row's views once; stubView is the view whose height animateExpand and binding
     * set.
     */
    public class PositionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView valueView;
        TextView earnView;
        TextView holdSumView;
        TextView holdUsefulView;
        TextView priceView;
        TextView costView;
        TextView earnPercentView;
        View stubView;
        View itemLayout;

        PositionViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvName);
            valueView = view.findViewById(R.id.tvValue);
            earnView = view.findViewById(R.id.tvEarn);
            earnPercentView = view.findViewById(R.id.tvEarnPercent);
            holdSumView = view.findViewById(R.id.tvHoldSum);
            holdUsefulView = view.findViewById(R.id.tvHoldUseful);
            priceView = view.findViewById(R.id.tvPrice);
            costView = view.findViewById(R.id.tvCost);
            stubView = view.findViewById(R.id.viewStub);
            itemLayout = view.findViewById(R.id.llItem);
        }
    }

    /**
     * Receives row taps in select mode only.
     */
    public interface OnPositionClickListener {
        void onPositionClick(AllPosition position);
    }

    /**
     * type is one of the action codes 1 to 4 set in bindPositionHolder.
     */
    public interface OnActionListener {
        void onAction(int type, AllPosition position);
    }

    /**
     * Holds the footer text; bindMoreHolder sets the click listener on the whole item view.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {
        TextView moreView;
        LinearLayout moreLayout;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreLayout = itemView.findViewById(R.id.ll_hold_more);
            moreView = itemView.findViewById(R.id.tvMore);
        }
    }



}
