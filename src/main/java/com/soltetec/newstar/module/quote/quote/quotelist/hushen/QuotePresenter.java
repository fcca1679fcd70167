/*
 * Runs the 沪深 quote page while it is resumed. onResume registers with EventBus, subscribes the
 * three index stocks on the quote socket and sends four rank requests. onPause unregisters and
 * cancels that subscription. Socket pushes arrive as StockItem events and reach the view as
 * Quotation objects; onStockEvent forwards every event that carries a quotation, whatever its
 * stock. The rank requests are independent of each other. Each result is mapped by deliver into
 * the row type of its list and handed to the matching view callback, so the lists can arrive in
 * any order.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.hushen;

import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.nortevio.appframework.BasePresenter;
import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.ngt.quotation.data.AmplitudeRank;
import com.nortevio.ngt.quotation.data.RankResult;
import com.nortevio.ngt.quotation.data.TurnoverRateRank;
import com.nortevio.ngt.quotation.data.UpDownRank;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex;
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.utils.StockUtils;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.HSRankQuote;
import com.sina.ggt.httpprovider.data.HSRankQuoteRequest;
import com.sina.ggt.httpprovider.data.HSRankQuoteResult;
import com.sina.ggt.httpprovider.data.Result;
import com.lorneza.socketprovider.SubscriberRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the four rank lists of the 沪深 page from the HS rank service (up and down: the change
 * rank in both orders; amplitude; turnover) and, while the page is shown, pushes the quotes of the
 * index tiles (上证指数, 深证成指, 创业板指) from the quote socket.
 */
public class QuotePresenter extends BasePresenter<BaseModel, QuoteListView> {

    /** Rows asked per list; the page shows ten. */
    private static final int RANK_LIMIT = 10;

    /**
     * The live socket subscription for the index tiles; it is null while the page is paused.
     */
    private SubscriberRegistry indexSubscriber;

    public QuotePresenter(BaseModel model, QuoteListView view) {
        super(model, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws when the same subscriber is registered twice, so the check keeps a
        // repeated onResume safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        subscribeIndexes();
        // The ranks are requested again on every resume, so a returning page shows fresh lists.
        loadRanks();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (indexSubscriber != null) {
            // Cancelled and cleared so no pushes reach the page while it is hidden.
            indexSubscriber.cancelAll();
            indexSubscriber = null;
        }
    }

    private void subscribeIndexes() {
        // Drops the previous subscription before making a new one, so at most one is held.
        if (indexSubscriber != null) {
            indexSubscriber.cancelAll();
        }
        // Only the three index tiles are subscribed; the SimpleQuote wrappers are turned into
        // Stocks for the socket helper.
        List<SimpleQuote> indexes = Arrays.asList(new SimpleQuote(StockIndex.SH), new SimpleQuote(StockIndex.SZ), new SimpleQuote(StockIndex.CYB));
        indexSubscriber = QuoteSocketHelper.subscribeStocks(StockUtils.toStocksFromItems(indexes));
    }

    /**
     * Delivered on the main thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockEvent(StockItem event) {
        Stock stock = event.stock;
        // Pushes without a dynamic quotation have nothing to show and are skipped.
        if (stock == null || stock.dynaQuotation == null) {
            return;
        }
        view.onQuotationUpdated(StockConverter.toQuotation(stock));
    }

    public void loadRanks() {
        // UP and DOWN differ only in the second argument, 0 against 1. Each list asks for
        // RANK_LIMIT rows.
        requestRank(new HSRankQuoteRequest(HSRankQuoteRequest.AEI_ZFB, 0, 0, RANK_LIMIT), RankKind.UP);
        requestRank(new HSRankQuoteRequest(HSRankQuoteRequest.AEI_ZFB, 1, 0, RANK_LIMIT), RankKind.DOWN);
        requestRank(new HSRankQuoteRequest(HSRankQuoteRequest.AEI_ZHENFB, 0, 0, RANK_LIMIT), RankKind.AMPLITUDE);
        requestRank(new HSRankQuoteRequest(HSRankQuoteRequest.AEI_HSB, 0, 0, RANK_LIMIT), RankKind.TURNOVER);
    }

    private enum RankKind { UP, DOWN, AMPLITUDE, TURNOVER }

    private void requestRank(HSRankQuoteRequest request, final RankKind kind) {
        // observeOn moves onNext to the main thread, so deliver and the view callbacks run there.
        addSubscription(HttpApiFactory.getQuoteListApi().getHSStockRank(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<HSRankQuoteResult>>() {
                    @Override
                    public void onNext(Result<HSRankQuoteResult> result) {
                        // A null result, data or list is ignored, and the view keeps whatever list
                        // it already had.
                        if (result == null || result.data == null || result.data.getDatas() == null) {
                            return;
                        }
                        // kind is captured per request, which is how a response finds its list
                        // even though all four share this callback.
                        deliver(kind, result.data.getDatas());
                    }
                }));
    }

    private void deliver(RankKind kind, List<HSRankQuote> quotes) {
        switch (kind) {
            case UP:
            // UP and DOWN build the same row type and part only at the callback below.
            case DOWN: {
                List<UpDownRank> ranks = new ArrayList<>();
                for (HSRankQuote quote : quotes) {
                    UpDownRank rank = fill(new UpDownRank(), quote);
                    // All three row types read getFormatRate; only the field it is written to
                    // differs.
                    rank.upDownPercent = quote.getFormatRate();
                    ranks.add(rank);
                }
                if (kind == RankKind.UP) {
                    view.onUpRankLoaded(ranks);
                } else {
                    view.onDownRankLoaded(ranks);
                }
                break;
            }
            case AMPLITUDE: {
                List<AmplitudeRank> ranks = new ArrayList<>();
                for (HSRankQuote quote : quotes) {
                    AmplitudeRank rank = fill(new AmplitudeRank(), quote);
                    rank.amplitude = quote.getFormatRate();
                    ranks.add(rank);
                }
                view.onAmplitudeRankLoaded(ranks);
                break;
            }
            case TURNOVER: {
                List<TurnoverRateRank> ranks = new ArrayList<>();
                for (HSRankQuote quote : quotes) {
                    TurnoverRateRank rank = fill(new TurnoverRateRank(), quote);
                    rank.turnoverRatio = quote.getFormatRate();
                    ranks.add(rank);
                }
                view.onTurnoverRankLoaded(ranks);
                break;
            }
        }
    }

    /** Identity and price of a row; the market is lower-case ("sh"), as the page's labels read it. */
    private static <R extends RankResult> R fill(R rank, HSRankQuote quote) {
        // Generic over RankResult, so the three row types share one mapping for name, code, market
        // and price; the same instance is returned, which allows the one-line use above.
        rank.name = quote.getSecurityName();
        rank.code = quote.getCode();
        // Locale.ROOT keeps the lowering independent of the device language; "SH" becomes "sh".
        rank.market = quote.getExchange().toLowerCase(Locale.ROOT);
        rank.price = quote.getLsPri();
        return rank;
    }
}
