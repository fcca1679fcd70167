/*
 * Turns quote messages pushed through QuoteMsgHandler into local updates and EventBus posts. Each
 * handler first calls the superclass, then drops the message when the stock or payload is null.
 * The static, statistics, dynamic quote, pre/post data and status handlers pass the stock through
 * NBApplication.fillStockExchange. They copy the payload into the returned stock's own sub-object,
 * creating it when absent, and post a StockItem whose integer code differs per handler. Static,
 * statistics and dynamic quote data are also saved through StockDbHelper, while broker and
 * order-book data are only forwarded as two events each.
 */
package com.soltetec.newstar.module.market;

import android.text.TextUtils;

import com.lorneza.data.Broker;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Mmp;
import com.lorneza.data.Stock;
import com.lorneza.data.Tick;
import com.lorneza.db.StockDbHelper;
import com.lorneza.socketprovider.callback.QuoteMsgHandler;
import com.soltetec.newstar.event.BrokerRecord;
import com.soltetec.newstar.event.MmpRecord;
import com.soltetec.newstar.event.StockBrokerPair;
import com.soltetec.newstar.event.StockMmpPair;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.module.NBApplication;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuotePushListener extends QuoteMsgHandler {
    @Override
    protected void onStatic(Stock stock, Stock.Static static_) {
        super.onStatic(stock, static_);
        if (stock == null || static_ == null) {
            return;
        }
        // The stock returned by fillStockExchange, not the one passed in, is what gets updated,
        // saved and posted.
        stock = NBApplication.getInstance2().fillStockExchange(stock);

        if (stock.astatic == null) {
            stock.astatic = new Stock.Static();
        }

        // An empty pushed name leaves the known name in place, so a static message without a name
        // cannot blank it.
        if (!TextUtils.isEmpty(static_.name)) {
            stock.name = static_.name;
        }
        // Payload fields are copied into the stock's Static object instead of the reference being
        // replaced.
        stock.astatic.copy(static_);
        // Stock info is updated before the static record is saved, and the event is posted only
        // after both writes.
        StockDbHelper.getInstance().updateStockInfo(stock);
        StockDbHelper.getInstance().saveStatic(stock);
        EventBus.getDefault().post(new StockItem(stock, 4));
    }

    @Override
    protected void onStatistics(Stock stock, Stock.Statistics statistics) {
        super.onStatistics(stock, statistics);
        if (stock == null || statistics == null) {
            return;
        }
        stock = NBApplication.getInstance2().fillStockExchange(stock);

        if (stock.statistics == null) {
            stock.statistics = new Stock.Statistics();
        }

        stock.statistics.copy(statistics);
        StockDbHelper.getInstance().saveStatistics(stock);
        EventBus.getDefault().post(new StockItem(stock, 5));
    }

    /**
     * Ticks get no handling beyond the superclass.
     */
    @Override
    protected void onTick(Stock stock, List<Tick> list) {
        super.onTick(stock, list);
    }

    @Override
    protected void onBroker(Stock stock, Broker broker) {
        super.onBroker(stock, broker);
        if (stock == null || broker == null) {
            return;
        }
        // Each broker message is posted twice, once keyed by market code and once paired with the
        // whole stock. Here the stock does not go through fillStockExchange.
        EventBus.getDefault().post(new BrokerRecord(stock.getMarketCode(), broker));
        EventBus.getDefault().post(new StockBrokerPair(stock, broker));
    }

    @Override
    protected void onDynaQuotation(Stock stock, DynaQuotation dynaQuotation) {
        super.onDynaQuotation(stock, dynaQuotation);
        if (stock == null || dynaQuotation == null) {
            return;
        }
        stock = NBApplication.getInstance2().fillStockExchange(stock);

        if (stock.dynaQuotation == null) {
            stock.dynaQuotation = new DynaQuotation();
        }
        stock.dynaQuotation.copy(dynaQuotation);
        StockDbHelper.getInstance().saveDynaQuotation(stock);
        EventBus.getDefault().post(new StockItem(stock, 1));

    }

    @Override
    protected void onDynaPost(Stock stock, DynaQuotation.PostData postData) {
        super.onDynaPost(stock, postData);
        if (stock == null || postData == null) {
            return;
        }
        stock = NBApplication.getInstance2().fillStockExchange(stock);

        if (stock.dynaQuotation == null) {
            stock.dynaQuotation = new DynaQuotation();
        }
        // Both levels are created on demand, so post data can be applied even when the stock has
        // no dynamic quote yet.
        if (stock.dynaQuotation.postData == null) {
            stock.dynaQuotation.postData = new DynaQuotation.PostData();
        }
        stock.dynaQuotation.postData.copy(postData);
        // Unlike onDynaQuotation, post data is only posted and is not written to StockDbHelper.
        // onDynaPre follows the same pattern.
        EventBus.getDefault().post(new StockItem(stock, 3));
    }

    @Override
    protected void onDynaPre(Stock stock, DynaQuotation.PreData preData) {
        super.onDynaPre(stock, preData);
        if (stock == null || preData == null) {
            return;
        }
        stock = NBApplication.getInstance2().fillStockExchange(stock);

        if (stock.dynaQuotation == null) {
            stock.dynaQuotation = new DynaQuotation();
        }
        if (stock.dynaQuotation.preData == null) {
            stock.dynaQuotation.preData = new DynaQuotation.PreData();
        }

        stock.dynaQuotation.preData.copy(preData);
        EventBus.getDefault().post(new StockItem(stock, 2));

    }

    @Override
    protected void onInstrumentList(Stock stock, List<String> list) {
        super.onInstrumentList(stock, list);
    }

    @Override
    protected void onInstrumentStatus(Stock stock, int i) {
        super.onInstrumentStatus(stock, i);
        // A status of 0 is ignored, so it never overwrites the stored status. Any other value
        // replaces stock.status directly.
        if (stock == null || i == 0) {
            return;
        }
        stock = NBApplication.getInstance2().fillStockExchange(stock);
        stock.status = i;
        EventBus.getDefault().post(new StockItem(stock, 7));
    }

    /**
     * Level-2 depth is posted with the same two event types as onMmp, so subscribers cannot tell
     * the two sources apart by event class.
     */
    @Override
    protected void onLevel2(Stock stock, Mmp mmp) {
        super.onLevel2(stock, mmp);
        if (stock == null || mmp == null) {
            return;
        }
        EventBus.getDefault().post(new MmpRecord(stock.getMarketCode(), mmp));
        EventBus.getDefault().post(new StockMmpPair(stock, mmp));
    }

    @Override
    protected void onMmp(Stock stock, Mmp mmp) {
        super.onMmp(stock, mmp);
        if (stock == null || mmp == null) {
            return;
        }
        EventBus.getDefault().post(new MmpRecord(stock.getMarketCode(), mmp));
        EventBus.getDefault().post(new StockMmpPair(stock, mmp));
    }
}
