/*
 * Keeps the quote list behind a three-part adapter group: the top adapter shows quote rows, the
 * middle one shows a title per quote and the bottom one a single header row. appendQuotes adds
 * quotes to both the list and a map keyed by market code and pushes the list to the top and middle
 * adapters at once. updateQuote edits the matching object in place and asks for a refresh posted
 * 100 ms later, so a burst of updates leads to one redraw. Row clicks from the top and middle
 * adapters reach the QuoteCallback.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.ngt.quotation.data.Quotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiaspectContentPresenter extends MultiaspectAdapterGroup {

    private List<Quotation> quotes = new ArrayList<>();
    /**
     * quotes indexed by market code
     */
    private Map<String, Quotation> quoteMap = new HashMap<>();

    /**
     * Both row adapters report clicks through onQuoteClicked; onQuoteSelected comes only from the
     * top adapter's add-to-optional action.
     */
    interface QuoteCallback {
        void onQuoteClicked(Quotation quotation);

        void onQuoteSelected(Quotation quotation);
    }

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds this
     * presenter.
     */
    private Handler handler = new Handler();
    /**
     * True from the moment a refresh is posted until refreshTask runs; it stops scheduleRefresh
     * from posting a second one meanwhile.
     */
    private boolean refreshScheduled;
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshContentAdapter();
            refreshLeftAdapter();
            refreshScheduled = false;
        }
    };

    private QuoteCallback callback;

    @Override
    protected RecyclerView.Adapter createTopAdapter() {
        MultiaspectContentAdapter adapter = new MultiaspectContentAdapter();
        adapter.setItemClickListener(new MultiaspectContentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Quotation quotation) {
                if (callback != null) {
                    callback.onQuoteClicked(quotation);
                }
            }

            @Override
            public void onAddedToOptional(Quotation quotation) {
                if (callback != null) {
                    callback.onQuoteSelected(quotation);
                }
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.Adapter createMiddleAdapter() {
        MultiaspectLeftTitleAdapter adapter = new MultiaspectLeftTitleAdapter();
        adapter.setListener(this::notifyQuoteClicked);
        return adapter;
    }

    private void notifyQuoteClicked(Quotation quotation) {
        if (callback != null) {
            callback.onQuoteClicked(quotation);
        }
    }

    @Override
    protected RecyclerView.Adapter createBottomAdapter() {
        return new MultiaspectTopTitleAdapter();
    }

    public void appendQuotes(List<Quotation> quotes) {
        this.quotes.addAll(quotes);
        indexQuotes(quotes);
        refreshContentAdapter();
        refreshLeftAdapter();
    }

    private void indexQuotes(List<Quotation> quotes) {
        for (Quotation quotation : quotes) {
            quoteMap.put(quotation.getMarketCode(), quotation);
        }
    }

    public void clearQuotes() {
        quotes.clear();
        quoteMap.clear();
        // Runs the refresh right away instead of posting it, so both adapters empty at once and
        // the scheduled flag is cleared.
        refreshTask.run();
    }

    private void refreshLeftAdapter() {
        if (getMiddleAdapter() instanceof MultiaspectLeftTitleAdapter) {
            ((MultiaspectLeftTitleAdapter) getMiddleAdapter()).setQuotes(quotes);
        }
    }

    private void refreshContentAdapter() {
        if (getTopAdapter() instanceof MultiaspectContentAdapter) {
            ((MultiaspectContentAdapter) getTopAdapter()).setQuotations(quotes);
        }
    }

    public void scheduleRefresh() {
        if (!refreshScheduled) {
            refreshScheduled = true;
            handler.postDelayed(refreshTask, 100);
        }
    }

    /**
     * One more than the number of quotes, so an empty list gives 1.
     */
    public int getQuoteCount() {
        return quotes.size() + 1;
    }

    public Map<String, Quotation> getQuoteMap() {
        return quoteMap;
    }

    public List<Quotation> getQuotes() {
        return quotes;
    }

    public void setCallback(QuoteCallback callback) {
        this.callback = callback;
    }

    public void updateQuote(Quotation item) {
        if (item == null) {
            return;
        }

        // The map holds the same objects as the list, so copying fields into the mapped quote
        // changes that list entry too and the refresh pushes it again; an unknown market code
        // copies nothing but still schedules a refresh.
        Quotation existed = quoteMap.get(item.getMarketCode());
        if (existed != null) {
            existed.name = item.name;
            existed.code = item.code;
            existed.market = item.market;
            existed.now = item.now;
            existed.state = item.state;
            existed.upDownPercent = item.upDownPercent;
            existed.upDown = item.upDown;

        }
        scheduleRefresh();
    }
}
