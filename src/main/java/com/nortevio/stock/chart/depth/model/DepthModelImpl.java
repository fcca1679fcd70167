/*
 * Keeps the latest buy and sell price levels of an order-book depth view and a tick size, and
 * reports changes to a DepthListener. updateFromTransactions is the only writer of the level
 * lists, which stay null until a non-empty list arrives for that side. Listener registration, stop
 * and the previous close are forwarded to a DepthView.
 */
package com.nortevio.stock.chart.depth.model;

import com.nortevio.stock.chart.callback.EntrustTransPresenter;
import com.nortevio.stock.chart.depth.contract.DepthListener;
import com.nortevio.stock.chart.depth.contract.DepthModelContract;
import com.nortevio.stock.chart.depth.contract.DepthView;
import com.lorneza.data.level2.EntrustPriceLevel;
import com.lorneza.data.level2.EntrustTransInfo;

import java.util.ArrayList;
import java.util.List;

public class DepthModelImpl implements DepthModelContract {
    /**
     * Each side's list is replaced by reference from the latest transaction with a non-empty list
     * for that side, never merged.
     */
    private List<EntrustPriceLevel> buyLevels;
    private List<EntrustPriceLevel> sellLevels;
    private float tickSize = 0.5f;
    private DepthView view;
    /**
     * Set to null by destroy, after which updateFromTransactions does nothing.
     */
    private DepthListener listener;

    public DepthModelImpl(DepthView view, DepthListener listener) {
        this.view = view;
        this.listener = listener;
    }

    /**
     * 创建空的档位
     */
    public List<EntrustPriceLevel> createEmptyLevels() {
        // Builds ten placeholder levels, each a separate instance with price and total volume -1
        // and an empty entrust list.
        List<EntrustPriceLevel> ret = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            EntrustPriceLevel level = new EntrustPriceLevel();
            level.setTotalVol(-1L);
            level.setPrice(-1L);
            level.setEntrustList(new ArrayList<>());
            ret.add(level);
        }
        return ret;
    }

    /**
     * Linear scan returning the first level with exactly this price, or null; levels itself must
     * not be null.
     */
    public EntrustPriceLevel findLevelByPrice(long price, List<EntrustPriceLevel> levels) {
        for (EntrustPriceLevel level : levels) {
            // getPrice returns a boxed Long, so the null check must come first or comparing with
            // the long would throw on unboxing.
            if (level.getPrice() != null && level.getPrice() == price) {
                return level;
            }
        }
        return null;
    }

    /**
     * levels1 is searched first, so a price present in both lists resolves to the levels1 entry; a
     * null list is skipped.
     */
    public EntrustPriceLevel findLevelInBothLists(long price, List<EntrustPriceLevel> levels1, List<EntrustPriceLevel> levels2) {
        if (levels1 != null) {
            for (EntrustPriceLevel level : levels1) {
                if (level.getPrice() != null && level.getPrice() == price) {
                    return level;
                }
            }
        }

        if (levels2 != null) {
            for (EntrustPriceLevel level : levels2) {
                if (level.getPrice() != null && level.getPrice() == price) {
                    return level;
                }
            }
        }
        return null;
    }

    public float getTickSize() {
        return tickSize;
    }

    @Override
    public float getPreClose() {
        return view.getPreClose();
    }

    /**
     * Gives 0 when the chosen side has no data yet or position is at or past its end, e.g. five
     * buy levels and position 5 give 0; on the buy side a null price also gives 0.
     */
    public Long getPriceAt(boolean isBuy, int position) {
        if (isBuy) {
            if (buyLevels == null || buyLevels.size() <= position) {
                return 0L;
            } else {
                return buyLevels.get(position).getPrice() != null ? buyLevels.get(position).getPrice() : 0L;
            }
        } else {
            if (sellLevels == null || sellLevels.size() <= position) {
                return 0L;
            } else {
                return sellLevels.get(position).getPrice();
            }
        }
    }

    /**
     * Transactions are applied in order, so later ones override earlier ones per side, and a null
     * or empty side keeps the previous levels. onDataUpdated and onRefreshed then fire once each,
     * even for an empty input list. Example: a first transaction with both sides and a second with
     * sells only leave buyLevels from the first and sellLevels from the second, after three
     * onLevelsUpdated calls.
     */
    public void updateFromTransactions(List<EntrustTransInfo> entrustTransInfos) {
        // With no listener nothing is stored either, so levels only change while a listener is
        // attached.
        if (listener != null) {
            if (entrustTransInfos != null && listener != null) {
                for (EntrustTransInfo trans : entrustTransInfos) {

                    if (trans.getSellPriceLevels() != null && trans.getSellPriceLevels().size() > 0) {
                        sellLevels = trans.getSellPriceLevels();
                        listener.onLevelsUpdated(false, trans.getSellPriceLevels());
                    }
                    if (trans.getBuyPriceLevels() != null && trans.getBuyPriceLevels().size() > 0) {
                        buyLevels = trans.getBuyPriceLevels();
                        listener.onLevelsUpdated(true, trans.getBuyPriceLevels());
                    }
                }
                listener.onDataUpdated();
                listener.onRefreshed();
            }
        }
    }

    public void setListener(DepthListener listener) {
        this.listener = listener;
    }

    /**
     * The size is stored before notifying, so onTickSizeChanged reads the new value; a listener
     * must be set before calling this.
     */
    public void setTickSize(float tickSize) {
        this.tickSize = tickSize;
        listener.onTickSizeChanged();
    }

    public void addListener(EntrustTransPresenter.EntrustTransListener listener) {
        view.addListener(listener);
    }

    public void stop() {
        view.stop();
    }

    public void removeListener(EntrustTransPresenter.EntrustTransListener listener) {
        view.removeListener(listener);
    }

    public void destroy() {
        view.start();
        listener = null;
    }
}
