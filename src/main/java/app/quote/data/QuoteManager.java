package app.quote.data;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the quote pushes of the quote socket to the registered listeners, on the main thread.
 */
public class QuoteManager {
    private static final QuoteManager instance = new QuoteManager();
    private final List<QuoteListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface QuoteListener {
        /**
         * Every push but statistics: dataType says which, code and name the market and instrument,
         * attachment the data (list of Dyna, list of Kline, queue of Tick, Mmp, InstStatus).
         */
        void onDynaPush(QuoteRequestWrapper.RequestParams params);

        void onStatisticsPush(String market, String instrument, QuoteStatistics statistics);
    }

    public static QuoteManager getInstance() {
        return instance;
    }

    /** A listener registered twice is called once. */
    public void register(QuoteListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(QuoteListener listener) {
        listeners.remove(listener);
    }

    public void notifyPush(final QuoteRequestWrapper.RequestParams params) {
        mainHandler.post(() -> {
            for (QuoteListener listener : listeners) {
                listener.onDynaPush(params);
            }
        });
    }

    public void notifyStatistics(final String market, final String instrument, final QuoteStatistics statistics) {
        mainHandler.post(() -> {
            for (QuoteListener listener : listeners) {
                listener.onStatisticsPush(market, instrument, statistics);
            }
        });
    }
}
