/*
 * Loads a quotation list for the hot-stock page, keeps it current from a live quote socket and
 * shows it sorted by change rate. refresh picks a default or filtered load from three filter flags
 * and cancels any earlier work first. handleQuotationResult then stores the list and, for a
 * filtered list, syncs it with the last default list. It also draws once and opens a socket
 * subscription for the listed stocks. Ticks arrive through EventBus in onNewQuotation, patch the
 * matching entry and schedule a redraw at most once per second. onStart refreshes and registers
 * for events; onStop undoes both and stops the socket.
 */
package com.soltetec.newstar.module.quote.select.hotnugget;

import android.os.Bundle;
import android.os.Handler;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.google.common.collect.Ordering;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.QuotationUtils;
import com.soltetec.newstar.support.utils.StockConverter;
import com.sina.ggt.httpprovider.data.Result;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotNuggetPresenter extends BasePresenter<HotNuggetModel, HotNuggetView> {
  /**
   * Socket subscription for the stocks in displayQuotations; null between stopSocket and the next
   * loaded list, which onNewQuotation uses to drop ticks.
   */
  private SubscriberRegistry subscriberRegistry;
  private Subscription defaultQuoteSubscription;
  private Subscription filteredQuoteSubscription;
  /**
   * True while a refreshTask is posted and not yet run, so scheduleRefresh keeps at most one
   * pending.
   */
  private boolean refreshPending;
  /**
   * Sorts by change rate from select price to now, highest first. With rate1 0.02 and rate2 0.05,
   * rate2 - rate1 is positive, compare returns 1 and o2 goes ahead of o1. Equal rates return 0 and
   * keep their order.
   */
  Ordering<Quotation> priceOrdering = Ordering.from(new Comparator<Quotation>() {
    @Override
    public int compare(Quotation o1, Quotation o2) {
      float rate1 = QuotationUtils.calculateChangeRate(o1.getSelectPrice(), o1.now);
      float rate2 = QuotationUtils.calculateChangeRate(o2.getSelectPrice(), o2.now);

      float res = rate2 - rate1;
      if (res == 0) {
        return 0;
      } else if (res > 0) {
        return 1;
      } else {
        return -1;
      }
    }
  });

  /**
   * One 0/1 flag per filter, read as a binary number by computeFilterIndex; all zeros means the
   * default list.
   */
  private int[] filterFlags = new int[]{0, 0, 0};
  /**
   * Last default list; filtered lists copy names and prices from it by market code. Stays empty
   * until a default load succeeds.
   */
  private ArrayList<Quotation> baseQuotations = new ArrayList<>();
  /**
   * The list the socket patches in place and refreshTask draws from.
   */
  private ArrayList<Quotation> displayQuotations = new ArrayList<>();
  private ArrayList<Quotation> cachedQuotations;
  // 数量相同时复用之前放入列表的对象, 否则重新创建.

  private List<Quotation> copyQuotations(List<Quotation> rawQuotations) {
    // Returns the shared cachedQuotations rather than a fresh list, so the sorted copy given to
    // the view holds objects that the next refresh overwrites in place. A null input gives a new
    // empty list.
    if (rawQuotations != null) {
      if (cachedQuotations != null && cachedQuotations.size() == rawQuotations.size()) {
        for (int i = 0; i < rawQuotations.size(); i++) {
          cachedQuotations.get(i).copy(rawQuotations.get(i));
          cachedQuotations.get(i).selectDate = rawQuotations.get(i).selectDate;
          cachedQuotations.get(i).selectPrice = rawQuotations.get(i).selectPrice;
        }
      } else {
        cachedQuotations = new ArrayList<>(rawQuotations.size());
        for (int i = 0; i < rawQuotations.size(); i++) {
          Quotation quotation = new Quotation();
          quotation.copy(rawQuotations.get(i));
          quotation.selectDate = rawQuotations.get(i).selectDate;
          quotation.selectPrice = rawQuotations.get(i).selectPrice;
          cachedQuotations.add(quotation);
        }
      }
      return cachedQuotations;
    } else {
      return new ArrayList<>();
    }
  }

  private Handler handler = new Handler();
  private Runnable refreshTask = new Runnable() {
    @Override
    public void run() {
      // Cleared first so a tick arriving after this draw can schedule the next one.
      refreshPending = false;
      if (displayQuotations == null || displayQuotations.isEmpty()) {
        // do nothing
      } else {
        // Sorting a copy leaves displayQuotations in arrival order, so onNewQuotation keeps
        // patching the unsorted originals.
        List<Quotation> sorted = priceOrdering.sortedCopy(copyQuotations(displayQuotations));
        view.showQuotations((ArrayList<Quotation>) sorted);
      }
    }
  };

  public HotNuggetPresenter(HotNuggetModel model, HotNuggetView view) {
    super(model, view);
  }

  private void loadDefaultQuotations() {
    defaultQuoteSubscription = model.loadQuotations()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultSubscriber<List<Quotation>>() {
          @Override
          public void onApiError(NBApiException e) {
            super.onApiError(e);
            view.showError();
          }

          @Override
          public void onNext(List<Quotation> quotations) {
            // Wraps the raw list in a Result with code 0 so both loads share
            // handleQuotationResult; API errors go through onApiError instead.
            Result<List<Quotation>> result = new Result<>();
            result.code = 0;
            result.data = quotations;
            // true makes this list the new baseQuotations.
            handleQuotationResult(result, true);
          }
        });
  }

  private void loadFilteredQuotations() {
    filteredQuoteSubscription = model.loadQuotations(computeFilterIndex())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultSubscriber<List<Quotation>>() {
          @Override
          public void onApiError(NBApiException e) {
            super.onApiError(e);
            view.showError();
          }

          @Override
          public void onNext(List<Quotation> quotations) {
            Result<List<Quotation>> result = new Result<>();
            result.code = 0;
            result.data = quotations;
            // false makes the list take names and prices from baseQuotations.
            handleQuotationResult(result, false);
          }
        });
  }

  /**
   * Reads filterFlags as a binary number with the first flag highest: {1, 0, 1} gives 4 + 0 + 1 =
   * 5. The index therefore runs from 0 to 7, and 0 means no filter.
   */
  private int computeFilterIndex() {
    int total = 0;
    for (int i = 0; i < filterFlags.length; i++) {
      total += Math.pow(2, filterFlags.length - i - 1) * filterFlags[i];
    }
    return total;
  }

  private void handleQuotationResult(Result<List<Quotation>> result, boolean isForDefault) {
    if (result.isSuccess()) {
      // Empty or null data shows the empty view and keeps the old displayQuotations. refresh has
      // already stopped the socket, so that old list gets no more ticks.
      if (result.data == null || result.data.isEmpty()) {
        view.showEmpty();
      } else {
        displayQuotations = (ArrayList<Quotation>) result.data;
        // This runs only for a filtered list, which takes names and prices from the last default
        // list for matching market codes.
        if (!isForDefault) {
          syncWithBaseQuotations(displayQuotations);
        }
        if (isForDefault) {
          baseQuotations = (ArrayList<Quotation>) result.data;
        }
        // Draws at once instead of waiting a second, then opens the socket for the new list.
        refreshTask.run();
        subscribeQuotes();
      }
    } else {
      view.showError();
    }
  }

  private void registerEventBus() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Coalesces ticks: the first posts a draw one second later and the rest are absorbed until it
   * runs, so a burst of 50 ticks within that second gives one redraw.
   */
  private void scheduleRefresh() {
    if (refreshPending) {
      return;
    }
    refreshPending = true;
    handler.postDelayed(refreshTask, 1000);
  }

  private void subscribeQuotes() {
    subscriberRegistry = QuoteSocketHelper.createSubscriber(
        StockConverter.fromQuotations(displayQuotations));
  }

  private void unregisterEventBus() {
    EventBus.getDefault().unregister(this);
  }

  private void unsubscribe(Subscription subscription) {
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  private void unsubscribeQuotes() {
    unsubscribe(filteredQuoteSubscription);
    unsubscribe(defaultQuoteSubscription);
  }

  /**
   * Ends the socket subscription, drops pending draws and resets refreshPending. Without the
   * reset, a removed draw would leave the flag set and scheduleRefresh would never post again.
   */
  private void stopSocket() {
    if (subscriberRegistry != null) {
      subscriberRegistry.finishAll();
    }
    subscriberRegistry = null;
    handler.removeCallbacksAndMessages(null);
    refreshPending = false;
  }

  /**
   * For each quotation, copies name, now, selectPrice, upDown and upDownPercent from every base
   * entry with the same market code, so the last match wins. Entries with no match keep their own
   * values.
   */
  private void syncWithBaseQuotations(ArrayList<Quotation> quotations) {
    if (quotations == null || baseQuotations == null) {
      return;
    }

    for (Quotation quotation : quotations) {
      for (Quotation baseQuotation : baseQuotations) {
        if (baseQuotation.getMarketCode().equals(quotation.getMarketCode())) {
          quotation.name = baseQuotation.name;
          quotation.now = baseQuotation.now;
          quotation.selectPrice = baseQuotation.selectPrice;
          quotation.upDown = baseQuotation.upDown;
          quotation.upDownPercent = baseQuotation.upDownPercent;
        }
      }
    }
  }

  /**
   * which indexes the three-slot filterFlags, so only 0, 1 or 2 are valid; any other value throws
   * ArrayIndexOutOfBoundsException. Each change reloads at once.
   */
  public void setFilter(int which, boolean isSelected) {
    filterFlags[which] = isSelected ? 1 : 0;
    refresh();
  }

  /**
   * Pending loads and the socket are stopped before a new load, so a late result from the old
   * filter or a stale tick cannot overwrite the new list.
   */
  public void refresh() {
    view.showLoading();
    unsubscribeQuotes();
    stopSocket();
    if (computeFilterIndex() == 0) {
      loadDefaultQuotations();
    } else {
      loadFilteredQuotations();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onNewQuotation(StockItem stockItem) {
    // Ticks are dropped while no socket subscription exists, such as between refresh and the new
    // list arriving.
    if (subscriberRegistry == null) {
      return;
    }
    Stock stock = stockItem.stock;
    if (stock == null) {
      return;
    }

    // The tick is converted first only to find its position; an index of -1 means the stock is not
    // shown and the tick is ignored.
    Quotation quotation = StockConverter.toQuotation(stock);
    int index = QuotationUtils.indexOfQuotation(displayQuotations, quotation);
    if (index > -1) {
      quotation = StockConverter.updateQuotation(stock, quotation);
      Quotation q = displayQuotations.get(index);
      q.name = quotation.name;
      q.upDownPercent = quotation.upDownPercent;
      q.upDown = quotation.upDown;
      // A now of 0 falls back to close, so the change rate is computed against the close rather
      // than against 0.
      q.now = quotation.now == 0 ? quotation.close : quotation.now;
      scheduleRefresh();
    }
  }

  @Override
  public void onStop() {
    // Tears down listening, loads and socket so no tick or late result reaches the view while
    // stopped.
    super.onStop();
    unregisterEventBus();
    unsubscribeQuotes();
    stopSocket();
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onStart() {
    // Each start reloads from scratch. EventBus registration follows refresh, and ticks that
    // arrive before the new list are dropped by the null subscriberRegistry check.
    super.onStart();
    refresh();
    registerEventBus();
  }
}
