/*
 * Keeps four most-recent-first stock lists, for general search, research, chain and chip. Each
 * list is stored as a Gson JSON string in KvStore under its own store name and key. Each getter
 * returns a weakly cached list and rebuilds it from storage when the cache is empty or has been
 * collected. Each add method fetches its list, moves the stock to the front with
 * insertRecentStock, writes the list back, then reports the stock through uploadHotSearch.
 */
package com.soltetec.newstar.support.utils;

import com.lorneza.data.Stock;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.HttpApiFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class StockSearchHistory {

    /**
     * Weak references let the garbage collector drop a cached list, after which the getters reload
     * it from KvStore. All four start empty, so the first get reads storage.
     */
    private static WeakReference<ArrayList<Stock>> historyCache = new WeakReference<>(null);

    private static WeakReference<ArrayList<Stock>> researchCache = new WeakReference<>(null);

    private static WeakReference<ArrayList<Stock>> chainCache = new WeakReference<>(null);

    private static WeakReference<ArrayList<Stock>> chipCache = new WeakReference<>(null);

    /**
     * The order matters. The getter supplies the cached list that insertRecentStock edits in
     * place, the save persists it, and a hot-search report goes out on every add, whichever list
     * it is.
     */
    public static void addChainHistory(Stock stock) {
        List<Stock> histories = getChainHistory();
        histories = insertRecentStock(stock, histories);
        saveChainHistory(histories);
        uploadHotSearch(stock);
    }

    public static void addChipHistory(Stock stock) {
        List<Stock> histories = getChipHistory();
        histories = insertRecentStock(stock, histories);
        saveChipHistory(histories);
        uploadHotSearch(stock);
    }

    public static void addResearchHistory(Stock stock) {
        List<Stock> histories = getResearchHistory();
        histories = insertRecentStock(stock, histories);
        saveResearchHistory(histories);
        uploadHotSearch(stock);
    }

    public static void addSearchHistory(Stock stock) {
        List<Stock> histories = getSearchHistory();
        histories = insertRecentStock(stock, histories);
        saveSearchHistory(histories);
        uploadHotSearch(stock);
    }

    public static boolean isGuideImported() {
        // Returns false until setGuideImported writes true under the same store and key.
        return KvStore.getBooleanOrDefault("search_history", "key_guide_import_stock", false);
    }

    public static void clearChainHistory() {
        // Clearing the reference makes the next getChainHistory reload from KvStore, which now
        // yields the empty default.
        chainCache.clear();
        KvStore.remove("chain_search_history", "key_chain_history");
    }

    public static void clearChipHistory() {
        chipCache.clear();
        KvStore.remove("chip_search_history", "key_chip_history");
    }

    public static void clearSearchHistory() {
        historyCache.clear();
        // Unlike the other clear methods this writes an empty string instead of removing the key.
        // Both cases read back as the empty default.
        KvStore.putString("search_history", "key_history", "");
    }

    public static void clearResearchHistory() {
        researchCache.clear();
        KvStore.remove("research_search_history", "key_research_history");
    }

    /**
     * 将股票移到列表首位，列表最多保留 20 条
     */
    @NotNull
    private static List<Stock> insertRecentStock(Stock stock, List<Stock> histories) {
        // A getter hands back null when nothing is stored, because Gson parses an empty string to
        // null.
        if (histories == null) {
            histories = new ArrayList<>();
        }
        // Trimming happens before the duplicate check. With 20 entries and a new stock, the last
        // entry is dropped and the new stock goes to index 0, so the size stays at 20.
        if (histories.size() > 19) {
            histories.remove(histories.size() - 1);
        }
        // QuotationUtils.indexOfStock decides what counts as the same stock. A match is removed so
        // the stock appears only once, at the front.
        int index = QuotationUtils.indexOfStock(histories, stock);
        if (index >= 0) {
            histories.remove(index);
        }
        histories.add(0, stock);
        return histories;
    }

    public static List<Stock> getChainHistory() {
        List<Stock> histories = chainCache.get();
        if (histories != null) {
            return histories;
        }
        String text = KvStore.getStringOrDefault("chain_search_history", "key_chain_history", "");
        // With nothing stored, the default empty string parses to null. That null is cached as an
        // empty referent and returned, so callers of this getter must handle null.
        histories = NBSGsonInstrumentation.fromJson(new Gson(), text, new TypeToken<ArrayList<Stock>>() {
        }.getType());
        // The cast fits the field type, and Gson builds an ArrayList for this TypeToken.
        chainCache = new WeakReference<>((ArrayList<Stock>) histories);
        return histories;
    }

    public static List<Stock> getChipHistory() {
        List<Stock> histories = chipCache.get();
        if (histories != null) {
            return histories;
        }
        String text = KvStore.getStringOrDefault("chip_search_history", "key_chip_history", "");
        histories = NBSGsonInstrumentation.fromJson(new Gson(), text, new TypeToken<ArrayList<Stock>>() {
        }.getType());
        chipCache = new WeakReference<>((ArrayList<Stock>) histories);
        return histories;
    }

    public static List<Stock> getSearchHistory() {
        List<Stock> histories = historyCache.get();
        if (histories != null) {
            return histories;
        }
        String text = KvStore.getStringOrDefault("search_history", "key_history", "");
        histories = NBSGsonInstrumentation.fromJson(new Gson(), text, new TypeToken<ArrayList<Stock>>() {
        }.getType());
        historyCache = new WeakReference<>((ArrayList<Stock>) histories);
        return histories;
    }

    public static List<Stock> getResearchHistory() {
        List<Stock> histories = researchCache.get();
        if (histories != null) {
            return histories;
        }
        String text = KvStore.getStringOrDefault("research_search_history", "key_research_history", "");
        histories = NBSGsonInstrumentation.fromJson(new Gson(), text, new TypeToken<ArrayList<Stock>>() {
        }.getType());
        researchCache = new WeakReference<>((ArrayList<Stock>) histories);
        return histories;
    }

    private static void saveChainHistory(List<Stock> histories) {
        // The list passed in is either the one the getter just returned from the cache or a fresh
        // list from insertRecentStock. Only the fresh case needs caching here.
        if (chainCache.get() == null) {
            chainCache = new WeakReference<>((ArrayList<Stock>) histories);
        }
        // This serializes with the same ArrayList<Stock> type the getter reads with, so the stored
        // JSON round-trips.
        String result = NBSGsonInstrumentation.toJson(new Gson(), histories, new TypeToken<ArrayList<Stock>>() {
        }.getType());
        KvStore.putString("chain_search_history", "key_chain_history", result);
    }

    private static void saveChipHistory(List<Stock> histories) {
        if (chipCache.get() == null) {
            chipCache = new WeakReference<>((ArrayList<Stock>) histories);
        }
        String result = NBSGsonInstrumentation.toJson(new Gson(), histories, new TypeToken<ArrayList<Stock>>() {
        }.getType());
        KvStore.putString("chip_search_history", "key_chip_history", result);
    }

    private static void saveSearchHistory(List<Stock> histories) {
        if (historyCache.get() == null) {
            historyCache = new WeakReference<>((ArrayList<Stock>) histories);
        }
        String result = NBSGsonInstrumentation.toJson(new Gson(), histories, new TypeToken<ArrayList<Stock>>() {
        }.getType());
        KvStore.putString("search_history", "key_history", result);
    }

    public static void setGuideImported() {
        KvStore.putBoolean("search_history", "key_guide_import_stock", true);
    }

    private static void saveResearchHistory(List<Stock> histories) {
        if (researchCache.get() == null) {
            researchCache = new WeakReference<>((ArrayList<Stock>) histories);
        }
        String result = NBSGsonInstrumentation.toJson(new Gson(), histories, new TypeToken<ArrayList<Stock>>() {
        }.getType());
        KvStore.putString("research_search_history", "key_research_history", result);
    }

    public static void uploadHotSearch(Stock stock) {
        // This dereferences stock.market and stock.symbol, so stock must be non-null. The request
        // result goes to a ResultSubscriber and is not awaited.
        HttpApiFactory.getQuoteSearchApi().addHotSearch(stock.market, stock.symbol).subscribe(new ResultSubscriber<>());
    }
}
